/* Banner adapter of the home page: shows each DataBean's picture. */
package com.wellano.fish.adapter;

import com.bumptech.glide.Glide;
import com.wellano.fish.bean.DataBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Hands the list to BannerImageAdapter, which supplies the holder and its imageView for each page.
 */
public class ImageAdapter extends BannerImageAdapter<DataBean> {
    public ImageAdapter(List<DataBean> list) {
        super(list);
    }

    @Override
    public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
        // Glide.with on the holder's view ties the load to that view's screen, and the picture
        // fills the holder's imageView.
        Glide.with(holder.itemView).load(data.imageRes).into(holder.imageView);
    }
}
