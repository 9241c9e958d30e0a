/*
 * Lays a full-size status overlay over a WebView and drives it from page-load events: it shows a
 * loading message, hides it when the current main page finishes, and turns into a tap-to-retry
 * error on failures or after 25 seconds. load checks a URL, records it as currentUrl and builds
 * the retry action that later errors and the timeout reuse. The WebViewClient callbacks check
 * currentUrl and the failed flag so stale events cannot hide an error. close sets closed, which
 * blocks later overlay updates, and destroys the WebView, so it should be the last call.
 */
package com.wellano.fish.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class WebPageController {
    private final Activity activity;
    private final WebView web;
    private final TextView status;
    private final Handler handler = new Handler();
    private boolean closed;
    /**
     * failed stays true from an error until the next page start or load, so onPageFinished, which
     * can still arrive after a failure, leaves the error showing.
     */
    private boolean failed; private String currentUrl; private Runnable retry;

    /**
     * Posted by loading and cancelled by a finished page, error or close, so it fires only 25000
     * ms after the latest loading call with nothing in between.
     */
    private final Runnable timeout =
            () -> error("加载超时，点击重试", retry);

    public WebPageController(Activity activity, WebView web) {
        this.activity = activity;
        this.web = web;

        // Wrap the web view in a frame so a status overlay can sit on top of it.
        ViewGroup parent = (ViewGroup) web.getParent();
        // Slot and layout params are read before removal so the holder takes the web view's exact
        // place and size; the web view must already have a parent.
        int index = parent.indexOfChild(web);
        ViewGroup.LayoutParams layoutParams = web.getLayoutParams();
        parent.removeView(web);
        FrameLayout holder = new FrameLayout(activity);
        parent.addView(holder, index, layoutParams);
        holder.addView(web,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

        status = new TextView(activity);
        status.setGravity(Gravity.CENTER);
        status.setPadding(32, 48, 32, 48);
        status.setTextSize(16);
        status.setBackgroundColor(Color.WHITE);
        // Added after the web view, so it draws on top, and its opaque white background hides the
        // page underneath.
        holder.addView(status, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        status.setVisibility(View.GONE);
        status.setOnClickListener(v -> {
            // Taps only arrive while the overlay is enabled: loading disables it, and error
            // enables it only when a retry action exists.
            if (retry != null) retry.run();
        });

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    String url) {
                // URLs that webUrl accepts stay in the WebView; any other is offered to another
                // app through ACTION_VIEW.
                if (!ArticleParser.webUrl(url).isEmpty()) return false;
                try {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                    Toast.makeText(activity,
                            "未找到可打开此链接的应用",
                            Toast.LENGTH_SHORT).show();
                }
                // True cancels the in-view navigation even when no app could open the link.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                    Bitmap favicon) {
                // Redirects and followed links also start here, so currentUrl tracks the page
                // actually loading and the overlay reappears.
                failed = false;
                currentUrl = url;
                loading("正在加载…");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If a load of A redirects to B, currentUrl becomes B, A's finish is ignored and
                // only B's hides the overlay.
                if (closed || failed || !url.equals(currentUrl)) return;
                handler.removeCallbacks(timeout);
                status.setVisibility(View.GONE);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int code,
                    String reason, String url) {
                // This older callback carries no frame information, so only errors for the current
                // URL count.
                if (url.equals(currentUrl)) {
                    error("网页加载失败，请检查网络，点击重试", retry);
                }
            }

            @Override
            public void onReceivedError(WebView view,
                    WebResourceRequest request,
                    WebResourceError error) {
                // Failed images or scripts leave the page visible; only main-frame failures show
                // the error.
                if (request.isForMainFrame()) {
                    error("网页加载失败，请检查网络，点击重试", retry);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view,
                    WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    error("网页暂不可用，点击重试", retry);
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {
                // cancel aborts the connection instead of proceeding past the certificate error.
                handler.cancel();
                WebPageController.this.error("网页连接失败，点击重试", retry);
            }
        });
    }

    public void loading(String message) {
        if (closed) return;
        status.setText(message);
        status.setEnabled(false);
        status.setVisibility(View.VISIBLE);
        handler.removeCallbacks(timeout);
        // Each call restarts the 25000 ms window.
        handler.postDelayed(timeout, 25000);
    }

    public void error(String message, Runnable retryAction) {
        // Skips overlay updates once closed or while the activity is finishing or destroyed.
        if (closed || activity.isFinishing() || activity.isDestroyed()) return;
        handler.removeCallbacks(timeout);
        failed = true;
        // A null action disables tapping and drops any earlier retry, as in load's rejected-URL
        // case.
        retry = retryAction;
        status.setText(message);
        status.setEnabled(retryAction != null);
        status.setVisibility(View.VISIBLE);
    }

    public void load(String url) {
        if (closed) return;
        String safe = ArticleParser.webUrl(url);
        if (safe.isEmpty()) {
            error("内容地址暂不可用，请返回后重试", null);
            return;
        }
        // Captures the checked URL so retries reload that exact address.
        retry = () -> load(safe);
        failed = false;
        currentUrl = safe;
        loading("正在加载…");
        web.loadUrl(safe);
    }

    public void close() {
        closed = true;
        // A null token removes every pending post, including timeout, so nothing fires after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        web.stopLoading();
        web.destroy();
    }
}
