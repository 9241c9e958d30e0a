/*
 * Shows one article, fetched from a link passed in the intent, as read-only HTML in a RichEditor.
 * A status TextView is added above the editor at runtime and shows loading, empty and error
 * messages, and in those states it takes the editor's place. The loading flag stops overlapping
 * requests and decides whether a tap on the status view may retry. Callbacks that arrive after the
 * activity is finishing are dropped, and onDestroy cancels requests tagged with this activity.
 */
package com.wellano.fish.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellano.fish.R;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.util.ArticleParser;
import com.wellano.fish.util.RequestArticleHtml;
import com.wellano.fish.view.RichEditor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ArticleDetailActivity extends AppCompatActivity {
    private RichEditor reader;
    private TextView status;
    private String sourceLink;
    /**
     * True from the start of a request until its callback or a synchronous failure, and it blocks
     * both load() re-entry and retry taps.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.txt_show_title)).setText(title == null ? "文章详情" : title);

        reader = findViewById(R.id.rich_Editor);
        // Read-only; the editor is used only to render the parsed HTML.
        reader.setInputEnabled(false);
        reader.setEditorFontSize(16);

        status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        status.setPadding(24, 48, 24, 48);
        status.setTextSize(16);
        ((ViewGroup) reader.getParent()).addView(status, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        status.setOnClickListener(view -> load());               // 加载失败后点击重新尝试

        // An empty result marks the link as unusable, and load() then shows an error instead of
        // sending a request.
        sourceLink = ArticleParser.webUrl(getIntent().getStringExtra("sourceLink"));
        load();
    }

    private boolean active() {
        // Guards callbacks so no view is touched once the activity is finishing or destroyed.
        return !isFinishing() && !isDestroyed();
    }

    private void showStatus(String message) {
        reader.setVisibility(View.GONE);
        status.setText(message);
        status.setVisibility(View.VISIBLE);
        // The retry tap is enabled only when no request is running, so callers must update loading
        // before calling this.
        status.setEnabled(!loading);
    }

    private void load() {
        if (loading)
            return;
        if (sourceLink.isEmpty()) {
            showStatus("文章地址无效，请返回选择其他文章");
            return;
        }

        // Set before showStatus so the "loading" message is shown with the status view disabled.
        loading = true;
        showStatus("正在加载…");
        try {
            RequestArticleHtml.getData(sourceLink, this, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (!active())
                        return;
                    // Cleared before showStatus so the error message becomes tappable for a retry.
                    loading = false;
                    showStatus("文章加载失败，请检查网络，点击重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!active())
                        return;
                    loading = false;
                    try {
                        String richhtml = ArticleParser.parseDetail(response, sourceLink);
                        // An empty parse result counts as "not available", not as an error, but
                        // still offers a retry.
                        if (richhtml.isEmpty()) {
                            showStatus("文章暂不可用，点击重新加载");
                            return;
                        }

                        reader.setHtml(richhtml);
                        reader.setVisibility(View.VISIBLE);
                        status.setVisibility(View.GONE);
                    } catch (Exception e) {
                        showStatus("文章加载失败，点击重试");
                    }
                }
            });
        } catch (Exception e) {
            loading = false;
            showStatus("文章加载失败，点击重试");
        }
    }

    @Override
    protected void onDestroy() {
        // load() passes this activity to RequestArticleHtml.getData, and cancelTag cancels OkHttp
        // calls tagged with it.
        OkHttpUtils.getInstance().cancelTag(this); // 关闭页面时取消网络请求
        if (reader != null) {
            reader.destroy();
        }
        super.onDestroy();
    }
}
