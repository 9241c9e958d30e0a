/*
 * Runs the launch screen: a consent dialog comes first, and only after the user agrees does it
 * initialise configuration and start the remote lookups. The "app.ad.switch" lookup decides the
 * next step. It either hands the screen to PlatFormAdUtil to show a start ad, or moves to
 * MainActivity after a short delay. Every failure in that lookup falls back to the same delayed
 * move. Several other config keys are fetched in parallel and cached in SPUtils for later screens;
 * navigation does not wait for them. getPlatformAd sends each splash-ad outcome through the same
 * exit, and onDestroy detaches the listeners of any TopOn splash ad it stored.
 */
package com.wellano.fish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.wellano.fish.App;
import com.wellano.fish.R;
import com.wellano.fish.base.DeviceUuidFactory;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitUmConfig;
import com.wellano.fish.util.AdToponUtils;
import com.wellano.fish.util.EmptyUtils;
import com.wellano.fish.util.PlatFormAdUtil;
import com.wellano.fish.util.SafeStringCallback;
import com.wellano.fish.view.YsDialog;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

/**
 * Launch activity that gates every network and SDK start-up behind YsDialog and ends by replacing
 * itself with MainActivity.
 */
public class StartActivity extends AppCompatActivity {
    private static final String TAG = "StartActivity";

    /**
     * Holds this activity so that anonymous callbacks, where this means the callback, can pass the
     * Context to helpers.
     */
    private Context context;
    /**
     * Same instance as context, kept for helpers that need an Activity rather than a Context.
     */
    private Activity activity;

    /**
     * Set by every AdToponUtils listener callback; onDestroy uses it to detach the ad's listeners.
     */
    private ATSplashAd splashAd;

    /**
     * Host view for whichever splash ad is shown; each ad outcome empties it before leaving the
     * screen.
     */
    private FrameLayout mSplashContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        StatusBarUtil.transparencyBar(this);

        mSplashContainer = findViewById(R.id.start_splash_container);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        context = this;
        activity = this;

        // Nothing is initialised until the dialog reports success; error() exits the app, so
        // declining never triggers a request.
        YsDialog.showYsDialog(this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });

    }

    /**
     * Initialises configuration, then starts the ad-switch lookup and seven config lookups. All of
     * them are asynchronous, so their responses can arrive in any order.
     */
    private void initData() {

        //umeng
        InitUmConfig.init(this);
        // Runs before checkSplashAd, so the ad path starts only after App.initConfig has run.
        App.initConfig();

        checkSplashAd();

        // Each getConfig call caches its value in SPUtils under the same key string it requests.
        getConfig("app.qq.group.switch");
        getConfig("app.frequently.switch");
        getConfig("app.wx.group.switch");
        getConfig("app.pay.preferential");
        getConfig("app.filing.switch");
        getConfig("app.vip.service.protocol");
        getConfig("app.renewal.agreement");
    }

    //获取广告开关，决定是否显示
    private void checkSplashAd() {
        // Only this lookup drives navigation; the getConfig lookups never leave the screen.
        getConfigData("app.ad.switch");
    }

    private void goToMainActivity() {
        // Waits 1500 ms before opening the main screen. new Handler() binds to the looper of the
        // thread that calls it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toMainActivity();
            }
        }, 1500);
    }


    /**
     * finish() removes this screen from the back stack, so pressing back in MainActivity does not
     * return to the splash.
     */
    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key event, so back cannot close the launch screen while it
        // decides where to go; all other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the ad switch for keyWord and caches three values from the first returned entry. It
     * then either starts the start ad or schedules the move to MainActivity.
     */
    private void getConfigData(String keyWord) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("fish");
            // Falls back to the channel "Umeng" when no channel number has been stored.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.1.0");
            reqConfig.setKeyword(keyWord);

            // The device number is the stored "app_coid" when that is non-empty, otherwise the
            // device UUID.
            String androidId = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());

            String coid = SPUtils.getInstance().getString("app_coid");
            if (!StringUtils.isEmpty(coid)) {
                androidId = coid;
            }
            reqConfig.setDeviceNo(androidId);
            RequestConfig.getData(reqConfig, new SafeStringCallback() {
                @Override
                public void onSuccess(String response, int id) {
                    Log.d(TAG, response);
                    String tempResp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(tempResp)) {
                        ConfigBean configBean = new Gson().fromJson(tempResp, ConfigBean.class);
                        // Defaults apply when the data list is null or empty: switch "-1", ad type
                        // "csjad", pay type "-1".
                        String result = "-1";
                        String at = "csjad";
                        String pt = "-1";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            // Only the first config entry is read; any further entries are
                            // ignored.
                            result = configBean.getData().get(0).getConfigValue();
                            String adType = configBean.getData().get(0).getAdType();
                            pt = configBean.getData().get(0).getPayType();
                            // An empty adType keeps the "csjad" default instead of storing a
                            // blank.
                            if (!EmptyUtils.isEmpty(adType)) {
                                at = adType;
                            }
                        }
                        // All three values are written even when they are defaults, so later reads
                        // see "-1" rather than stale values from a previous launch.
                        SPUtils.getInstance().put("app.ad.switch", result);
                        SPUtils.getInstance().put("app.ad.type", at);
                        SPUtils.getInstance().put("app.pay.switch", pt);
                        Log.d(TAG, "getAppAdSwitch resutl= " + result);
                        // Only the exact string "0" shows the start ad. In that branch this method
                        // schedules no navigation itself. Any other value, including the default
                        // "-1", goes to the main screen after the delay.
                        if ("0".equals(result)) {
                            //开始
                            PlatFormAdUtil.getStartAd(activity, mSplashContainer);
                        } else {
                            goToMainActivity();
                        }

                    } else {
                        // A response that ResponseUtils rejects falls back to the main screen, and
                        // the cached ad values are left untouched.
                        goToMainActivity();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                    // A network failure also falls back to the delayed move, so the app never
                    // stays on the splash because of an error.
                    goToMainActivity();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request take the same fallback.
            goToMainActivity();
        }
    }


    /**
     * Fetches one config key and caches the first entry's configValue under that key, or "" when
     * no entry comes back. Failures are ignored, so the previously cached value stays.
     */
    private void getConfig(String key) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("fish");
            reqConfig.setKeyword(key);
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.1.0");

            String androidId = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());

            String coid = SPUtils.getInstance().getString("app_coid");
            if (!StringUtils.isEmpty(coid)) {
                androidId = coid;
            }
            reqConfig.setDeviceNo(androidId);
            RequestConfig.getData(reqConfig, new SafeStringCallback() {
                @Override
                public void onSuccess(String response, int id) {
                    String tempResp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(tempResp)) {
                        ConfigBean configBean = new Gson().fromJson(tempResp, ConfigBean.class);
                        String result = "";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            result = configBean.getData().get(0).getConfigValue();
                        }

                        // Written before the special cases below, so for "app.pay.preferential"
                        // the remark replaces this value whenever an entry exists.
                        SPUtils.getInstance().put(key, result);
                        // For "app.frequently.switch", the entry's remark is also stored under the
                        // separate key "frequently".
                        if (StringUtils.equals(key, "app.frequently.switch")) {
                            if(configBean.getData().size()>0){
                                SPUtils.getInstance().put("frequently", configBean.getData().get(0).getRemark());
                            }
                        }
                        // For "app.pay.preferential", the cached value becomes the remark instead
                        // of the configValue.
                        if (StringUtils.equals(key, "app.pay.preferential")) {
                            if(configBean.getData().size()>0){
                                SPUtils.getInstance().put(key, configBean.getData().get(0).getRemark());
                            }
                        }
                    }
                }

                // Errors are ignored, so the key keeps whatever SPUtils held before and start-up
                // carries on.
                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the splash placement for this app and shows it through the TopOn SDK or
     * AdCommonUtils, depending on the returned platform. Every outcome, including a failed
     * request, ends in goToMainActivity.
     */
    private void getPlatformAd() {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("splash");
            reqPlatAdBean.setAppId("fish");
            reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqPlatAdBean.setAppCode("1.1.0");

            String androidId = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());

            String coid = SPUtils.getInstance().getString("app_coid");
            if(!StringUtils.isEmpty(coid)){
                androidId = coid;
            }
            reqPlatAdBean.setDeviceNo(androidId);
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new SafeStringCallback() {
                @Override
                public void onSuccess(String response, int id) {
                    String tempResp = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + tempResp);
                    if (ResponseUtils.isSuccess(tempResp)) {
                        RespPlatAdBean respAdBean = new Gson().fromJson(tempResp, RespPlatAdBean.class);
                        // If the body has no data there is nothing to show, so the screen moves on
                        // immediately.
                        if (respAdBean == null || respAdBean.getData() == null) {
                            goToMainActivity();
                        } else {
                            ReqAdParamBean adParamBean = respAdBean.getData();
                            // Turns off the download popup and the permission request for this
                            // splash request before handing the bean on.
                            adParamBean.setDownloadPopup(false);
                            adParamBean.setReqPermission(false);
                            // The platform name is compared case-insensitively, so "toponad" and
                            // "TopOnAd" both take the TopOn path.
                            if (StringUtils.equalsIgnoreCase(respAdBean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);
                                // Uses adKey as the SDK key, falling back to the entry's remark
                                // when adKey is empty.
                                ATSDK.init(context, respAdBean.getData().getAdAppId(), StringUtils.isEmpty(respAdBean.getData().getAdKey()) ? respAdBean.getData().getRemark() : respAdBean.getData().getAdKey());

                                AdToponUtils adToponUtils = new AdToponUtils(activity, context, "StartActivity");
                                adToponUtils.showSplashAd(respAdBean.getData().getAdCodeId(), respAdBean.getData().getAdPosition(), mSplashContainer, respAdBean.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                    @Override
                                    public void onAdLoaded(ATSplashAd splashAd) {
                                        // Loaded, no-ad, timeout and dismiss all end the same way:
                                        // store the ad for onDestroy, clear the container, then
                                        // move on. A successful load therefore also starts the
                                        // 1500 ms move.
                                        StartActivity.this.splashAd = splashAd;
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onNoAdError(ATSplashAd splashAd) {
                                        StartActivity.this.splashAd = splashAd;
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdLoadTimeout(ATSplashAd splashAd) {
                                        StartActivity.this.splashAd = splashAd;
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdDismiss(ATSplashAd splashAd) {
                                        StartActivity.this.splashAd = splashAd;
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            } else {
                                // Any platform other than TopOn uses AdCommonUtils. All five
                                // callbacks clear the container and leave the screen.
                                AdCommonUtils.sendAdRequest(adParamBean, context, activity, mSplashContainer, new AdCallBackListener() {
                                    @Override
                                    public void success(String data) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void fail(String data) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void error(String data) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onTimeout(String data) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void close(String data) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            }
                        }
                    } else {
                        goToMainActivity();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    // Network failure for the placement request falls back to the main screen.
                    goToMainActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
            // Exceptions thrown while building or sending the request also end on the main screen.
            goToMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only if a TopOn callback stored an ad. It clears the ad, download and source-status
        // listeners, so no callback reaches this destroyed activity.
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }
}
