/* Grid adapter of ClassDataActivity: cover and title of each video of the class. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class ClassDataAdapter extends RowAdapter<VideoExtBean> {
    public ClassDataAdapter(Context context, List<VideoExtBean> list) {
        super(context, list, R.layout.item_class_data);
    }

    @Override
    void bind(View row, VideoExtBean item, int position) {
        image(row, R.id.item_img, item.getCoverImage());
        text(row, R.id.item_title, item.getTitle());
    }
}
