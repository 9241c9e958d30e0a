/*
 * Shows the app's about page, with its version, contact email and contact number, and links out to
 * a mail app and a QQ group. On creation the contact fields get fixed fallback text, then three
 * config requests run in the background. Two of them overwrite the fallback text when the server
 * returns a value, and one caches the group key in SPUtils. The group row reads that cached key on
 * each click, so a click after the fetch succeeds uses the server's key, and a click before it
 * uses the built-in default.
 */
package com.wellano.fish.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.wellano.fish.R;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.util.SafeStringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;

    private TextView about_contact_qq;
    private TextView about_contact_email;
    private TextView about_app_version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        about_contact_email = findViewById(R.id.about_contact_email);
        about_contact_email.setOnClickListener(this);
        about_contact_qq = findViewById(R.id.about_contact_qq);

        about_app_version = findViewById(R.id.about_app_version);
        // Fixed version text, the same value sent as appCode in both config requests below.
        about_app_version.setText("1.1.0");
        initData();

        // The key is read from SPUtils at click time, not at creation, so it picks up whatever
        // getAppQQGroupConfig has stored by then.
        findViewById(R.id.my_line_qq).setOnClickListener(view -> joinQQGroup(SPUtils.getInstance().getString("app.qq.group.switch","jIpJeOd8X160KXJZaLxDjBGn509gEuAK")));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                supportFinishAfterTransition();
                break;
            }
            // Opens a compose screen addressed to whatever text the email field shows now, which
            // may be the server value set by getContactInfo.
            case R.id.about_contact_email:
                try {
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", about_contact_email.getText().toString().trim(), null));
                    startActivity(i);
                } catch (Exception e) {
                    // Reached when no app can handle the mailto intent; the toast shows the
                    // address so the user can copy it by hand.
                    ToastUtils.showShort("未安装邮件应用，请复制邮箱地址联系：" + about_contact_email.getText());
                }
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Placeholder values shown until, or in place of, the server's values; failed or empty
        // config responses leave them as they are.
        about_contact_email.setText("contact@mail.example");
        about_contact_qq.setText("QQ123456789");
        getContactInfo("app.contact.url", about_contact_email);
        getContactInfo("app.contact.qq.url", about_contact_qq);
        // The group key is fetched only to be cached for the click handler, and nothing on screen
        // is updated from it.
        getAppQQGroupConfig();
    }

    /****************
     *
     * 发起添加群流程，呼起手Q客户端申请加群
     *
     * @param key 由官网生成的群key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as-is to an already URL-encoded query string, so it must not need
        // further encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            // Startup failures are reported with a toast and a false return, so callers never see
            // the exception.
            ToastUtils.showShort("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    private void getAppQQGroupConfig() {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("fish");
            reqConfig.setKeyword("app.qq.group.switch");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.1.0");
            RequestConfig.getData(reqConfig, new SafeStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onSuccess(String response, int id) {
                    String realRes = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realRes)) {
                        ConfigBean bean = new Gson().fromJson(realRes, ConfigBean.class);
                        // Stored when the response succeeds but holds no config rows, so an empty
                        // result replaces any earlier cached key with "-1" rather than keeping it.
                        String configValue = "-1";
                        // Only the first config row is used; later rows are ignored.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            configValue = bean.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put("app.qq.group.switch", configValue);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 动态获取联系方式
     */
    private void getContactInfo(String keyword, TextView myText) {
        // Without a target view there is nothing to update, so no request is sent.
        if (myText == null) return;
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("fish");
            // The channel default here differs from the one in getAppQQGroupConfig; the stored
            // "app_channel_no" value, when present, is used by both.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.1.0");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new SafeStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onSuccess(String response, int id) {
                    String realRes = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realRes)) {
                        ConfigBean bean = new Gson().fromJson(realRes, ConfigBean.class);
                        // The view is changed only when at least one row comes back; otherwise the
                        // placeholder from initData stays visible.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            myText.setText(bean.getData().get(0).getConfigValue());
                        }
                    }

                }
            });
        } catch (Exception e) {

        }

    }

}
