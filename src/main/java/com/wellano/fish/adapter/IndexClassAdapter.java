/* Grid adapter of the home page's classes: cover and title of each class. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class IndexClassAdapter extends RowAdapter<VideoInfoBean> {
    public IndexClassAdapter(Context context, List<VideoInfoBean> list) {
        super(context, list, R.layout.item_index_class);
    }

    @Override
    void bind(View row, VideoInfoBean item, int position) {
        image(row, R.id.item_img, item.getCoverImage());
        text(row, R.id.item_title, item.getTitle());
    }
}
