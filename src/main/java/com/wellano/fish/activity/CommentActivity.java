/*
 * Shows a web page in a WebView driven by WebPageController, under a title bar. A non-empty url
 * extra is loaded directly. Otherwise the keyword extra is sent in a config request, and the first
 * returned config value becomes the page address. Failures show an error state whose tap retries
 * the same keyword lookup, and the controller is closed when the activity is destroyed.
 */
package com.wellano.fish.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.wellano.fish.R;
import com.wellano.fish.util.ArticleParser;
import com.wellano.fish.util.WebPageController;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.util.BaseStatusBarUtil;
import com.zsxf.framework.util.EmptyUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "CommentActivity";
    private String appId = "";
    private WebPageController page;
    private WebView webCommonView;
    private TextView titleView;
    private ImageView ivBack;
    private String channelNo = "";
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();

        // The up arrow is enabled only when the theme supplies an action bar; otherwise
        // getSupportActionBar returns null and this is skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_web_view);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        BaseStatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        channelNo = getIntent().getStringExtra("channelNo");
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        page = new WebPageController(this, webCommonView);
        try {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            String keyword = getIntent().getStringExtra("keyword");
            // The title is optional; a missing or empty extra keeps the layout's own text.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (EmptyUtils.isNotEmpty(url)) {
                setData(url);
            } else {
                getWebViewUrl(keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also reached from network callbacks, which may arrive after the user has left; a finishing
     * or destroyed activity skips loading.
     */
    private void setData(String url) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        page.load(url);
    }

    @Override
    protected void onDestroy() {
        // page is assigned in initView, so the null check covers an onCreate that failed before
        // that point.
        if (page != null) {
            page.close();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Shows a loading state, then requests the config for keyword with appId "fish", the channel
     * number stored under "app_channel_no" (with a fixed fallback) and a fixed app code. Each
     * error path offers a retry that calls this method again with the same keyword, so every tap
     * sends a fresh request.
     */
    private void getWebViewUrl(String keyword) {
        page.loading("正在加载…");
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("fish");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.1.0");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    page.error("内容加载失败，点击重试", () -> getWebViewUrl(keyword));
                }

                @Override
                public void onResponse(String response, int id) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    try {
                        response = ResponseBaseUtils.getRealResponse(response);
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);
                        // The reply is accepted only if it has at least one config entry and
                        // ArticleParser.webUrl finds a non-empty address in the first value; the
                        // first value itself is what gets loaded.
                        if (configBean != null && configBean.getData() != null && !configBean.getData().isEmpty() && !ArticleParser.webUrl(configBean.getData().get(0).getConfigValue()).isEmpty()) {
                            setData(configBean.getData().get(0).getConfigValue());
                            return;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Invalid page configuration", e);
                    }
                    // Reached on malformed JSON, empty data or an unusable value, all of which
                    // share this retry state.
                    page.error("内容暂不可用，点击重新加载", () -> getWebViewUrl(keyword));
                }
            });
        } catch (Exception e) {
            page.error("内容加载失败，点击重试", () -> getWebViewUrl(keyword));
        }
    }
}
