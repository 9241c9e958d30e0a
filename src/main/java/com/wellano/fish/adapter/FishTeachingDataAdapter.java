/* List adapter of ClassFragment: cover, title and subtitle of each video class. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * Shows the given list of VideoInfoBean classes, each with layout item_fish_teaching.
 */
public class FishTeachingDataAdapter extends RowAdapter<VideoInfoBean> {
    public FishTeachingDataAdapter(Context context, List<VideoInfoBean> list) {
        super(context, list, R.layout.item_fish_teaching);
    }

    @Override
    void bind(View row, VideoInfoBean item, int position) {
        image(row, R.id.item_img, item.getCoverImage());
        text(row, R.id.item_title, item.getTitle());
        // The subtitle placed in item_info is read from getDuration and shown unchanged.
        text(row, R.id.item_info, item.getDuration());
    }
}
