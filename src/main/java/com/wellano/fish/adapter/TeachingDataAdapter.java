/* Grid adapter of TeachingActivity: cover and title of each video. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

/**
 * Each video fills one item_teaching row; taps reach the screen through RowAdapter's position
 * listener, and the rows are the screen's own list, changed in place.
 */
public class TeachingDataAdapter extends RowAdapter<VideoExtBean> {
    public TeachingDataAdapter(Context context, List<VideoExtBean> list) {
        super(context, list, R.layout.item_teaching);
    }

    @Override
    void bind(View row, VideoExtBean item, int position) {
        // The cover goes to Glide as it is, while text shows a missing title as empty.
        image(row, R.id.item_img, item.getCoverImage());
        text(row, R.id.item_title, item.getTitle());
    }
}
