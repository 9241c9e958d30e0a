/*
 * Loads one article-list page, parses it into VideoInfoBean items and passes them to a Listener,
 * while driving a status TextView placed beside the RecyclerView and an optional pull-to-refresh
 * layout. load() starts a request, the callback parses and trims the items, and finish() ends each
 * attempt by clearing the loading flag, re-enabling the status view and stopping the refresh
 * animation. Before any data has arrived, failures replace the list with a clickable message;
 * after that they only show a toast. close() marks the controller closed, and once it is closed or
 * the activity is finishing, callbacks do nothing.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** 文章列表加载、下拉刷新、空态点击重试。 */
public final class ArticleListController {
    public interface Listener { void onData(List<VideoInfoBean> items); }
    private final Activity activity;
    private final RecyclerView list;
    private final RefreshLayout refresh;
    private final String url;
    private final int limit;
    private final Listener listener;
    private final TextView status;
    private boolean loading;
    private boolean closed;
    /**
     * Set after the first successful delivery and never cleared; it decides whether a later
     * failure shows a toast or takes over the screen.
     */
    private boolean hasData;

    public ArticleListController(Activity activity, RecyclerView list, RefreshLayout refresh,
                                 String href, int limit, Listener listener) {
        this.activity = activity;
        this.list = list;
        this.refresh = refresh;
        // An href that is not an absolute http or https URL becomes the empty string, which load()
        // reports as an invalid address without making a request.
        this.url = ArticleParser.webUrl(href);
        this.limit = limit;
        this.listener = listener;
        // The status view is added to the list's parent, so that parent must be a ViewGroup.
        status = new TextView(activity);
        status.setGravity(Gravity.CENTER);
        status.setTextSize(15);
        status.setPadding(24, 48, 24, 48);
        status.setVisibility(View.GONE);
        ((ViewGroup) list.getParent()).addView(status, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        status.setOnClickListener(v -> load());
        if (refresh != null) {
            // Only pull-down refresh is used, so load-more is turned off.
            refresh.setEnableLoadMore(false);
            refresh.setOnRefreshListener(r -> load());
        }
    }

    private boolean active() { return !closed && !activity.isFinishing() && !activity.isDestroyed(); }

    public void load() {
        // Calls made while a request is in flight are dropped, so a tap on the status view and a
        // pull-to-refresh cannot start two requests.
        if (!active() || loading) return;
        if (url.isEmpty()) {
            finish(false, "内容地址无效，请返回后重试");
            return;
        }
        loading = true;
        if (!hasData) show("正在加载…");
        // The status view stays disabled until finish() runs, which blocks repeated retry taps.
        status.setEnabled(false);
        try {
            RequestArticleHtml.getData(url, this, new StringCallback() {
                @Override public void onError(Call call, Exception e, int id) {
                    if (active()) finish(false, "加载失败，请检查网络，点击重试");
                }

                @Override public void onResponse(String html, int id) {
                    if (!active()) return;
                    try {
                        List<VideoInfoBean> items = ArticleParser.parseList(html, url);
                        if (items.isEmpty()) {
                            finish(false, "暂无可用内容，点击重新加载");
                            return;
                        }
                        // With a limit of 10 and 25 parsed items, only the first 10 are kept; a
                        // limit of 0 or less keeps them all. The sublist is copied into a new
                        // list.
                        if (limit > 0 && items.size() > limit) items = new ArrayList<>(items.subList(0, limit));
                        listener.onData(items);
                        hasData = true;
                        list.setVisibility(View.VISIBLE);
                        status.setVisibility(View.GONE);
                        finish(true, "");
                    } catch (Exception e) {
                        // Catches parse errors and exceptions thrown by the listener.
                        finish(false, "内容加载失败，点击重试");
                    }
                }
            });
        } catch (Exception e) {
            finish(false, "加载失败，点击重试");
        }
    }

    private void finish(boolean ok, String message) {
        loading = false;
        status.setEnabled(true);
        if (refresh != null) refresh.finishRefresh(ok);
        if (!ok) {
            if (hasData) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                show(message);
            }
        }
    }

    private void show(String text) {
        list.setVisibility(View.GONE);
        status.setText(text);
        status.setVisibility(View.VISIBLE);
    }

    public void close() {
        closed = true;
        // Cancels OkHttp requests tagged with this controller.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
