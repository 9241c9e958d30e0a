/* List adapter of ClassDetailActivity: cover, title and duration of each related video. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

/**
 * Shows the given list of VideoExtBean items, each with layout item_class_ex_video.
 */
public class ClassExVideoDataAdapter extends RowAdapter<VideoExtBean> {
    public ClassExVideoDataAdapter(Context context, List<VideoExtBean> list) {
        super(context, list, R.layout.item_class_ex_video);
    }

    @Override
    void bind(View row, VideoExtBean item, int position) {
        image(row, R.id.item_img, item.getCoverImage());
        text(row, R.id.item_title, item.getTitle());
        // The duration string goes into item_info exactly as returned, with no formatting in this
        // adapter.
        text(row, R.id.item_info, item.getDuration());
    }
}
