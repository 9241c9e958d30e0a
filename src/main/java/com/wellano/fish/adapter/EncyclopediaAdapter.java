/* List adapter of EncyclopediaFragment: cover and title of each encyclopedia topic. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * Shows the given list of VideoInfoBean topics, each with layout item_encyclopedia.
 */
public class EncyclopediaAdapter extends RowAdapter<VideoInfoBean> {
    public EncyclopediaAdapter(Context context, List<VideoInfoBean> list) {
        super(context, list, R.layout.item_encyclopedia);
    }

    @Override
    void bind(View row, VideoInfoBean item, int position) {
        // Only the cover and the title are set; this row layout gets no third field from bind.
        image(row, R.id.item_img, item.getCoverImage());
        text(row, R.id.item_title, item.getTitle());
    }
}
