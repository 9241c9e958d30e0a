/*
 * Settings screen whose tappable rows all go through one click handler that, by view id, closes
 * the screen, offers rating or feedback, clears caches, deletes the account, signs out, or opens
 * policy pages in CommentActivity with a title and a lookup key. The deletion and sign-out rows
 * are shown only while ResponseUtils reports a login. Both of those paths end in loginOut, which
 * hides the rows, clears the login state, drops the WeChat authorization and closes the screen.
 * Cache clearing and account deletion disable their own row while busy, so repeated taps return
 * early. A switch writes a recommendation preference, and a filing label shows text from
 * preferences and opens a web page.
 */
package com.wellano.fish.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.SelectDialog;
import com.wellano.fish.R;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.wellano.fish.util.AppCacheCleaner;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * The activity is its own click listener; initView registers it on each row, and onClick picks the
 * action by view id.
 */
public class SetActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Account deletion row; its enabled flag also serves as the in-flight guard for logOff.
     */
    private LinearLayout remove_container;
    /**
     * Sign-out row, always shown or hidden together with remove_container.
     */
    private LinearLayout login_out_container;
    /**
     * Built in onCreate before initView; logOff uses it to show the loading state and error
     * messages.
     */
    private PromptDialog promptDialog;
    private TextView unregistered;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //提示框
        promptDialog = new PromptDialog(this);
        // The layout must be inflated before initView, because every findViewById there would
        // otherwise return null and the listener setup would throw.
        setContentView(R.layout.activity_set_main);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.comment_container).setOnClickListener(this);
        findViewById(R.id.clear_cache_container).setOnClickListener(this);
        remove_container = findViewById(R.id.remove_container);
        remove_container.setOnClickListener(this);
        login_out_container = findViewById(R.id.login_out_container);
        login_out_container.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView version_txt = findViewById(R.id.version_txt);
        version_txt.setText("1.1.0");
        findViewById(R.id.ll_zc).setOnClickListener(this);
        findViewById(R.id.ll_xy).setOnClickListener(this);
        findViewById(R.id.ll_list_privacy).setOnClickListener(this);
        findViewById(R.id.ll_list_sdk).setOnClickListener(this);

        // Visibility is decided once, when the screen is built; loginOut hides both rows again
        // before finishing.
        if (ResponseUtils.isLogin()) {
            //如果登录成功
            remove_container.setVisibility(View.VISIBLE);
            login_out_container.setVisibility(View.VISIBLE);
        } else {
            remove_container.setVisibility(View.GONE);
            login_out_container.setVisibility(View.GONE);
        }

        SwitchCompat switcher = findViewById(R.id.switcher);
        boolean openRecommendFlag = InitAdConfig.isOpenRecommendFlag();
        if (openRecommendFlag) {
            switcher.setChecked(true);
        } else {
            switcher.setChecked(false);
        }
        // The click fires after the switch has toggled, so isChecked is the new state: checked
        // stores "0", unchecked stores "1". The initial state comes from
        // InitAdConfig.isOpenRecommendFlag, not from reading this key back here.
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switcher.isChecked()) {
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                } else {
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });

        unregistered = findViewById(R.id.Unregistered);
        String filing = SPUtils.getInstance().getString("app.filing.switch");
        // A missing or empty preference value falls back to the fixed label.
        if (!StringUtils.isEmpty(filing)) {
            unregistered.setText(filing);
        } else {
            unregistered.setText("未备案");
        }

        unregistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws when no app can handle ACTION_VIEW for the URL; the catch
                // turns that into a toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SetActivity.this, "未找到可打开网页的应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.comment_container:
                toComment();
                break;
            case R.id.clear_cache_container:
                clearCache();
                break;
            case R.id.remove_container:
                // Login is checked again at tap time; only the confirm button calls logOff, and
                // the cancel callback does nothing.
                if (ResponseUtils.isLogin()) {
                    SelectDialog.show(this, "温馨提示", "您确定要注销吗？", "确定",
                            (dialog, which) -> logOff(),
                            "取消",
                            (dialog, which) -> {
                            }
                    ).setCanCancel(true);
                }
                break;
            case R.id.login_out_container:
                logOut();
                break;
            // The four policy rows share CommentActivity and differ only in the displayed title
            // and the key passed as "keyword".
            case R.id.ll_zc:
                startActivity(new Intent(this, CommentActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("keyword", "app.privacy.url"));
                break;
            case R.id.ll_xy:
                startActivity(new Intent(this, CommentActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("keyword", "app.protocol.url"));
                break;
            case R.id.ll_list_privacy:
                startActivity(new Intent(this, CommentActivity.class)
                        .putExtra("title", "个人信息清单")
                        .putExtra("keyword", "app.personal.info"));
                break;
            case R.id.ll_list_sdk:
                startActivity(new Intent(this, CommentActivity.class)
                        .putExtra("title", "SDK共享清单")
                        .putExtra("keyword", "app.sdk.table"));
                break;
        }
    }

    /**
     * Sends the account deletion request with the user token and app id "fish". Every callback
     * path turns the row back on, and only a response that passes isSuccess leads to loginOut.
     * Anything else shows an error.
     */
    public void logOff() {
        // A second tap while a request is pending returns here, so only one request is in flight.
        if (!remove_container.isEnabled()) {
            return;
        }
        remove_container.setEnabled(false);
        promptDialog.showLoading("正在注销…");
        try {
            ReqUser reqUser = new ReqUser();
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setAppId("fish");
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Once the activity is finishing or destroyed, the callback skips all UI work;
                    // the row stays disabled, but the screen is already going away.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    remove_container.setEnabled(true);
                    promptDialog.showError("注销失败，请检查网络后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    remove_container.setEnabled(true);
                    // Exceptions from unwrapping or checking the response are swallowed and fall
                    // through to the generic error below.
                    try {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            // The loading dialog is dismissed before loginOut finishes the
                            // activity.
                            promptDialog.dismiss();
                            loginOut();
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                    promptDialog.showError("注销失败，请稍后重试");
                }
            });
        } catch (Exception e) {
            remove_container.setEnabled(true);
            promptDialog.showError("注销失败，请稍后重试");
        }
    }

    /**
     * Does nothing when not logged in; otherwise asks for confirmation first.
     */
    public void logOut() {
        if (ResponseUtils.isLogin()) {
            tipLoginOut("您确定要退出吗？");
        }
    }

    private void tipLoginOut(String message) {
        SelectDialog.show(this, "温馨提示", message, "确定",
                (dialog, which) -> loginOut(),
                "取消",
                (dialog, which) -> {}
        ).setCanCancel(true);
    }

    /**
     * Shared end of sign-out and successful deletion. It clears the local login state, sets the
     * user-data update flag to "1" and requests removal of the WeChat authorization with a
     * listener that ignores every outcome. It then finishes right away, without waiting for that
     * removal to complete.
     */
    public void loginOut() {
        remove_container.setVisibility(View.GONE);
        login_out_container.setVisibility(View.GONE);
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

        finish();
    }

    /**
     * Deletes the internal and external cache directories on a background thread, then reports on
     * the UI thread.
     */
    public void clearCache() {
        View view = findViewById(R.id.clear_cache_container);
        if (!view.isEnabled()) {
            return;
        }
        // The row stays disabled until the worker reports back, which blocks overlapping runs.
        view.setEnabled(false);
        new Thread(() -> {
            boolean clearCurrentCache = AppCacheCleaner.clear(getCacheDir());
            boolean clearExternalCache = AppCacheCleaner.clear(getExternalCacheDir());
            // View and Toast calls must happen on the UI thread; the lifecycle check skips them if
            // the screen closed meanwhile.
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                view.setEnabled(true);
                // The success text appears only when both directories report true; for example,
                // internal true and external false shows the partial-failure message.
                Toast.makeText(this, clearCurrentCache & clearExternalCache ? "缓存已清理" : "部分缓存清理失败，请重试", Toast.LENGTH_SHORT).show();
            });
        }, "clear-app-cache").start();
    }

    /**
     * When InitAdConfig.isOpenFlag is true, a dialog offers rating or the feedback screen;
     * otherwise it goes straight to FeedBackActivity.
     */
    public void toComment() {
        if (InitAdConfig.isOpenFlag()) {
            SelectDialog.show(this, "温馨提示", "动动手给应用打个分吧！", "立即评价",
                    (dialog, which) -> EvaluateDialogUtil.showEvaluateDialog(this, null),
                    "我要吐槽",
                    (dialog, which) -> startActivity(new Intent(this, FeedBackActivity.class))
            ).setCanCancel(true);
        } else {
            startActivity(new Intent(this, FeedBackActivity.class));
        }
    }

}
