/* List adapter of EncyclopediaListActivity: cover, title and date of each entry of a topic. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class EncyclopediaListAdapter extends RowAdapter<VideoExtBean> {
    public EncyclopediaListAdapter(Context context, List<VideoExtBean> list) {
        super(context, list, R.layout.item_encyclopedia_list);
    }

    @Override
    void bind(View row, VideoExtBean item, int position) {
        image(row, R.id.item_img, item.getCoverImage());
        text(row, R.id.item_title, item.getTitle());
        text(row, R.id.item_info, item.getDuration());
    }
}
