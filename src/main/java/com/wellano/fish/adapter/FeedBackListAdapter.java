/* List adapter of FeedBackResultActivity: each sent feedback, its time and the reply to it. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;

import com.wellano.fish.R;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

/**
 * Shows the given list of FeedBackBean items, each with layout item_feedback.
 */
public class FeedBackListAdapter extends RowAdapter<FeedBackBean> {
    public FeedBackListAdapter(Context context, List<FeedBackBean> list) {
        super(context, list, R.layout.item_feedback);
    }

    @Override
    void bind(View row, FeedBackBean item, int position) {
        text(row, R.id.item_title, item.getFeed_back());
        text(row, R.id.item_info, item.getCreate_time());
        // A null reply shows the views_no_reply string; any other reply, even an empty one, is
        // passed as the format argument of views_reply.
        text(row, R.id.item_reply, item.getReply() == null ? context.getString(R.string.views_no_reply) : context.getString(R.string.views_reply, item.getReply()));
    }
}
