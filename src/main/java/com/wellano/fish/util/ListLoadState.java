/*
 * Drives the loading UI for a list whose data is fetched elsewhere. The caller calls begin()
 * before a request and success() or error() after it, and the adapter's item count decides whether
 * a status message replaces the list or only a toast is shown. A status TextView is added to the
 * list's parent, and tapping it or pulling to refresh runs the retry callback. After close(), or
 * once the activity is finishing, begin() returns false and the other calls do nothing.
 */
package com.wellano.fish.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/** 列表的首次加载、刷新、错误提示与空态重试。 */
public final class ListLoadState {
    private final Activity activity;
    private final RecyclerView list;
    private final RefreshLayout refresh;
    private final TextView status;
    private boolean loading;
    private boolean closed;

    public ListLoadState(Activity activity, RecyclerView list, RefreshLayout refresh, Runnable retry) {
        this.activity = activity;
        this.list = list;
        this.refresh = refresh;
        status = new TextView(activity);
        status.setGravity(Gravity.CENTER);
        status.setTextSize(15);
        status.setPadding(24, 48, 24, 48);
        status.setVisibility(View.GONE);
        ((ViewGroup) list.getParent()).addView(status, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        status.setOnClickListener(v -> retry.run());
        if (refresh != null) refresh.setOnRefreshListener(r -> retry.run());
    }

    public boolean active() { return !closed && !activity.isFinishing() && !activity.isDestroyed(); }

    public boolean begin() {
        // Returns false while a load is running or the screen is gone, and then the caller should
        // skip its request. The list must already have an adapter.
        if (!active() || loading) return false;
        loading = true;
        // The loading text appears only when the list is empty and cannot be clicked; a refresh
        // over existing items keeps them visible.
        if (list.getAdapter().getItemCount() == 0) show("正在加载…", false);
        return true;
    }

    public void success() {
        if (!active()) return;
        loading = false;
        // Both refresh and load-more are finished, so whichever animation is running stops.
        if (refresh != null) { refresh.finishRefresh(true); refresh.finishLoadMore(true); }
        if (list.getAdapter().getItemCount() == 0) show("暂无内容，点击重新加载", true);
        else { status.setVisibility(View.GONE); list.setVisibility(View.VISIBLE); }
    }

    public void error() {
        if (!active()) return;
        loading = false;
        if (refresh != null) { refresh.finishRefresh(false); refresh.finishLoadMore(false); }
        // When items are already shown, an error keeps them on screen and only shows a toast.
        if (list.getAdapter().getItemCount() == 0) show("加载失败，请检查网络，点击重试", true);
        else Toast.makeText(activity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    private void show(String text, boolean clickable) {
        list.setVisibility(View.GONE);
        status.setText(text);
        status.setEnabled(clickable);
        status.setVisibility(View.VISIBLE);
    }

    public void close() { closed = true; }

    /**
     * The page to hold after requestedPage failed: the one before it, or after a failed refresh
     * the last of the rows still shown (at least 1), so that no page is asked for twice.
     */
    public static int pageAfterFailure(int requestedPage, int rows, int pageSize) {
        return requestedPage > 1 ? requestedPage - 1 : Math.max(1, (rows + pageSize - 1) / pageSize);
    }
}
