/*
 * List adapter of the article pages (SkillActivity, FindItemFragment): cover, title and date of
 * each article.
 */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class DynamicAdapter extends RowAdapter<VideoInfoBean> {
    public DynamicAdapter(Context context, List<VideoInfoBean> list) {
        super(context, list, R.layout.item_dynamic);
    }

    @Override
    void bind(View row, VideoInfoBean item, int position) {
        image(row, R.id.item_img, item.getCoverImage());
        text(row, R.id.item_title, item.getTitle());
        text(row, R.id.item_info, item.getDuration());
    }
}
