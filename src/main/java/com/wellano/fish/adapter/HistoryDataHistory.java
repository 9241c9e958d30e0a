/* List adapter of HistoryListActivity: cover, title and time of each watched video. */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.View;
import android.text.format.DateFormat;

import com.wellano.fish.R;
import com.wellano.fish.Entity.DownloadRecord;

import java.util.List;

/**
 * Shows the given DownloadRecord rows in the order of the list passed in, each with layout
 * item_history.
 */
public class HistoryDataHistory extends RowAdapter<DownloadRecord> {
    public HistoryDataHistory(Context context, List<DownloadRecord> list) {
        super(context, list, R.layout.item_history);
    }

    @Override
    void bind(View row, DownloadRecord item, int position) {
        image(row, R.id.item_img, item.getImg());
        text(row, R.id.item_title, item.getTitle());
        // A null createDate shows as an empty string; otherwise the pattern uses HH, a 24-hour
        // field, so half past two in the afternoon prints as 14:30.
        text(row, R.id.item_info, item.getCreateDate() == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", item.getCreateDate()));
    }
}
