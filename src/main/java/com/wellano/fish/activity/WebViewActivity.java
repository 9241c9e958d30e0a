/*
 * Shows a titled web page in a WebView through a shared WebPageController. The launching intent
 * supplies a title and either a url, which is loaded at once, or a configKey, which is sent to the
 * configuration service to look up the page address first. Loading, waiting and error states all
 * go through the controller. initView creates it, so initView must run before any load or request,
 * and onDestroy closes it. The back arrow and system back both finish with the transition
 * animation.
 */
package com.wellano.fish.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.fish.R;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.util.ArticleParser;
import com.wellano.fish.util.EmptyUtils;
import com.wellano.fish.util.WebPageController;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 加载页面
 */
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "WebViewActivity";
    private ImageView ivBack;
    private PromptDialog promptDialog;
    private TextView titleView;
    private WebView webCommonView;
    /**
     * Set in initView. setData, getWebViewUrl and their callbacks all drive the screen through it.
     */
    private WebPageController page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setNavbarColor(WebViewActivity.this);
        StatusBarUtil.setStatusBar(WebViewActivity.this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), WebViewActivity.this);
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        page = new WebPageController(this, webCommonView);

        // Any exception while reading extras or starting the load is only printed. The screen then
        // keeps the layout's default title and shows no content.
        try {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (EmptyUtils.isNotEmpty(url)) {
                //不为空就直接加载
                setData(url);
            } else {
                //空就重新请求获取
                String configKey = getIntent().getStringExtra("configKey");
                getWebViewUrl(configKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(String target) {
        // setData is also reached from the network callback, which can arrive after the activity
        // has started finishing, so no load is started into a finished screen.
        if (!isFinishing() && !isDestroyed()) {
            page.load(target);
        }
    }




    @Override
    protected void onDestroy() {
        // page is only non-null once initView has reached its creation, so the check avoids
        // closing a controller that was never made.
        if (page != null) page.close();
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                supportFinishAfterTransition();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    //重新请求获取页面
    private void getWebViewUrl(String configKey) {
        // The loading state appears before the request so the user sees progress while the config
        // lookup runs; a retry also passes through here again.
        page.loading("正在加载…");

        try {
            ReqConfig bean = new ReqConfig();
            // The request carries a fixed app id and app code, a channel number read from
            // SharedPreferences with a fallback default, and the caller's configKey as the lookup
            // keyword.
            bean.setAppId("fish");
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.1.0");
            bean.setKeyword(configKey);

            RequestConfig.getData(bean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure shows a tappable error whose retry calls this method again
                    // with the same key, which starts a completely new request.
                    page.error("内容加载失败，点击重试", () -> getWebViewUrl(configKey));
                }

                @Override
                public void onResponse(String response, int id) {
                    // The response can arrive after the user has left, so nothing touches the
                    // controller then.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    try {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        // Only the first config entry is used. A null body, a missing data list or
                        // an empty list falls through to the unavailable message below.
                        if (configBean != null && configBean.getData() != null && !configBean.getData().isEmpty()) {
                            String value = ArticleParser.webUrl(configBean.getData().get(0).getConfigValue());
                            // The parsed URL only decides whether the entry is usable; the raw
                            // config value is what setData receives.
                            if (!value.isEmpty()) {
                                setData(configBean.getData().get(0).getConfigValue());
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is logged and also falls through to the retryable
                        // unavailable message.
                        Log.e(TAG, "Invalid page configuration", e);
                    }
                    page.error("内容暂不可用，点击重新加载", () -> getWebViewUrl(configKey));
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request, and offers the same
            // retry as a network failure.
            page.error("内容加载失败，点击重试", () -> getWebViewUrl(configKey));
        }

    }
}
