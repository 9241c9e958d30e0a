/*
 * Requests ad placement settings from a remote ad service and shows the returned splash,
 * interstitial, banner, native or rewarded video ad. Each public method fills a ReqPlatAdBean and
 * sends it with RequestPlatAd.getAdsenseData. The reply is unwrapped and parsed with Gson. When
 * the platform is "toponad", the method initialises ATSDK and hands off to AdToponUtils or the
 * local showTopOnVideoAd; otherwise it passes the returned parameters to
 * AdCommonUtils.sendAdRequest. The splash flow ends by opening MainActivity through
 * goToMainActivity, which first detaches listeners from the splash ad kept in a static field. The
 * last interstitial is also kept statically so that destroy can detach its listeners later.
 */
package com.wellano.fish.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.wellano.fish.App;
import com.wellano.fish.activity.MainActivity;
import com.wellano.fish.base.DeviceUuidFactory;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

public class PlatFormAdUtil {

    /**
     * Last interstitial handed back by AdToponUtils in getScreenAd, whether it loaded or reported
     * no ad. Each TopOn interstitial request replaces it, and destroy reads it. Being static, it
     * outlives the activity that created it.
     */
    private static ATInterstitial mInterstitialAd;

    /**
     * Set by every AdToponUtils splash callback in getStartAd and read by goToMainActivity, which
     * detaches its listeners before leaving the launch screen.
     */
    private static ATSplashAd splashAd;


    private static final String TAG = "PlatFormAdUtil";

    /**
     * 奖励广告
     */
    private static void showTopOnVideoAd(Activity context, String key, AdListener listener) {
        // A one-element array lets the anonymous listener below change the value. It records
        // whether onReward fired before the ad closed.
        final boolean[] flag = {false};
        // A new ad object is made on each call. It shows itself from onRewardedVideoAdLoaded, so
        // the caller only waits for the AdListener result.
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(context, key);
        //广告Listener
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded:");
                // AD对象加载成功，可以在当前页面或者其他合适的页面进行展示
                if (mRewardVideoAd.isAdReady()) {
                    // Shown as soon as it loads, but only if isAdReady confirms it. If isAdReady
                    // returns false, nothing is shown and the listener gets error.
                    mRewardVideoAd.show(context);
                } else {
                    listener.error();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());

                // AD对象广告加载失败，支持重新加载
                listener.error();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayStart:");

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayEnd:");

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                listener.error();

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.e(TAG, "onRewardedVideoAdClosed:");

                // Closing decides the outcome. It reports success only if onReward set the flag
                // first; for example, a user who closes before the reward point gets error.
                if (flag[0]) {
                    listener.success();
                } else {
                    listener.error();
                }

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.e(TAG, "onReward:");
                // Only marks the reward as earned. The listener is told later, when the ad closes.
                flag[0] = true;

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayClicked:");
            }
        });

        // Loading starts here, and everything after this happens in the listener callbacks above.
        mRewardVideoAd.load();


    }

    //启动页广告位
    public static void getStartAd(Activity activity, FrameLayout container) {
        // Any exception while building or sending the request falls to the catch below, which
        // still moves on to MainActivity.
        try {
            final ReqPlatAdBean bean = new ReqPlatAdBean();
            // The request names the ad type, app, version and placement code. The channel falls
            // back to "huawei" when no "app_channel_no" is stored.
            bean.setAdType("splash");
            bean.setAppId("fish");
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.1.0");
            bean.setAdsenseCode("1166774696025260032");
            bean.setToken(ResponseUtils.getUserToken());

            // The device number prefers a stored "app_coid" and falls back to the device UUID as
            // text. For example, an empty or missing coid sends the UUID.
            String oaid = String.valueOf(DeviceUuidFactory.getInstance(activity).getDeviceUuid());
            String coid = SPUtils.getInstance().getString("app_coid");
            if (!StringUtils.isEmpty(coid)) {
                bean.setDeviceNo(coid);
            } else {
                bean.setDeviceNo(oaid);
            }
            RequestPlatAd.getAdsenseData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    // A network failure skips the ad and goes straight on to MainActivity.
                    goToMainActivity(activity, container);

                }

                @Override
                public void onResponse(String response, int id) {
                    // getRealResponse unwraps the raw body, and only the unwrapped text is checked
                    // and parsed.
                    final String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean bean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        if (bean != null && bean.getData() != null) {
                            ReqAdParamBean params = bean.getData();
                            // The splash is sent with download popups and permission requests
                            // turned off.
                            params.setDownloadPopup(false);
                            params.setReqPermission(false);
                            // The platform name is compared ignoring case, so any casing of
                            // "toponad" takes this branch.
                            if (StringUtils.equalsIgnoreCase(bean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);//设置GDPR
                                // The SDK gets the returned app id, plus the remark as key, or
                                // adKey when the remark is empty. For example, remark "" and adKey
                                // "k1" passes "k1".
                                ATSDK.init(activity,
                                        bean.getData().getAdAppId(),
                                        StringUtils.isEmpty(bean.getData().getRemark()) ? bean.getData().getAdKey() : bean.getData().getRemark());
                                // Each of the four callbacks stores the splash ad, so
                                // goToMainActivity can detach its listeners, then moves on to
                                // MainActivity.
                                new AdToponUtils(activity, activity, TAG).showSplashAd(bean.getData().getAdCodeId(),
                                        bean.getData().getAdPosition(), container, bean.getData().getAdSetting(),new AdToponUtils.StartListener() {
                                            @Override
                                            public void onAdLoaded(ATSplashAd splashAd) {
                                                PlatFormAdUtil.splashAd = splashAd;
                                                goToMainActivity(activity,container);
                                            }
                                            @Override
                                            public void onNoAdError(ATSplashAd splashAd) {
                                                PlatFormAdUtil.splashAd = splashAd;
                                                goToMainActivity(activity,container);
                                            }
                                            @Override
                                            public void onAdLoadTimeout(ATSplashAd splashAd) {
                                                PlatFormAdUtil.splashAd = splashAd;
                                                goToMainActivity(activity,container);
                                            }

                                            @Override
                                            public void onAdDismiss(ATSplashAd splashAd) {
                                                PlatFormAdUtil.splashAd = splashAd;
                                                goToMainActivity(activity,container);
                                            }
                                        });

                                // Returning here keeps the TopOn path from also sending the
                                // request through AdCommonUtils.
                                return;
                            }

                            // Other platforms go through AdCommonUtils with the container. The
                            // trailing false fills the slot that getScreenAd and getBannerAd fill
                            // with reqPermission.
                            AdCommonUtils.sendAdRequest(params, activity, activity, container, new AdCallBackListener() {
                                @Override
                                public void success(String message) {
                                    // Only this callback checks container for null. close is left
                                    // empty here, so leaving depends on the other four callbacks.
                                    if (container != null) {
                                        container.removeAllViews();
                                    }
                                    goToMainActivity(activity,container);
                                    show("splash success");
                                }

                                @Override
                                public void fail(String message) {
                                    container.removeAllViews();
                                    goToMainActivity(activity,container);

                                    show("splash fail is= " + message);

                                }

                                @Override
                                public void error(String message) {
                                    container.removeAllViews();
                                    goToMainActivity(activity,container);
                                    show("splash error");

                                }

                                @Override
                                public void onTimeout(String message) {
                                    container.removeAllViews();
                                    goToMainActivity(activity,container);

                                    show("splash timeout");

                                }

                                @Override
                                public void close(String message) {

                                }
                            }, false);

                        }else {
                            // A success reply without data moves on without an ad.
                            goToMainActivity(activity,container);

                        }
                    } else {

                        // A non-success reply is parsed again for its code, which selects the
                        // fallback.
                        RespPlatAdBean failBean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        // Code "66" shows a locally built "customad" splash with no server
                        // parameters. Every callback, close included, clears the container and
                        // moves on.
                        if ("66".equals(failBean.getCode())) {
                            ReqAdParamBean params = new ReqAdParamBean();
                            params.setDownloadPopup(false);
                            params.setReqPermission(false);
                            params.setAdType("splash");
                            params.setAdPlatform("customad");
                            AdCommonUtils.sendAdRequest(params, activity, activity, container, new AdCallBackListener() {
                                @Override
                                public void success(String message) {
                                    container.removeAllViews();
                                    goToMainActivity(activity,container);
                                }
                                @Override
                                public void fail(String message) {
                                    container.removeAllViews();
                                    goToMainActivity(activity,container);

                                }
                                @Override
                                public void error(String message) {
                                    container.removeAllViews();
                                    goToMainActivity(activity,container);
                                }
                                @Override
                                public void onTimeout(String message) {
                                    container.removeAllViews();
                                    goToMainActivity(activity,container);
                                }
                                @Override
                                public void close(String message) {
                                    container.removeAllViews();

                                    goToMainActivity(activity,container);

                                }
                            });


                        } else if ("77".equals(failBean.getCode())) {

                            // Code "77" reuses the data sent with the failure reply as the ad
                            // parameters, keeping its popup and permission settings as sent.
                            RespPlatAdBean bean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                            if (bean != null && bean.getData() != null) {

                                ReqAdParamBean params = bean.getData();
                                AdCommonUtils.sendAdRequest(params, activity, activity, container, new AdCallBackListener() {
                                    @Override
                                    public void success(String message) {
                                        goToMainActivity(activity,container);
                                    }

                                    @Override
                                    public void fail(String message) {

                                        goToMainActivity(activity,container);
                                    }

                                    @Override
                                    public void error(String message) {
                                        goToMainActivity(activity,container);
                                    }

                                    @Override
                                    public void onTimeout(String message) {
                                        goToMainActivity(activity,container);
                                    }

                                    @Override
                                    public void close(String message) {
                                        goToMainActivity(activity,container);

                                    }
                                });
                            }else {

                                // With no data, or with any code other than "66" or "77", the app
                                // moves on without an ad.
                                goToMainActivity(activity,container);
                            }
                        } else {
                            goToMainActivity(activity,container);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            Log.d(TAG, "getPlatformAd" + e.getMessage());

            goToMainActivity(activity, container);
        }
    }


    /**
     * Shows an interstitial for the optional adPosition and reports nothing back to the caller. It
     * shows nothing when InitAdConfig.isOpenFlag() is false or the user is VIP.
     */
    public static void getScreenAd(Activity activity, String adPosition, boolean reqPermission) {
        try {
            // 看广告去除标志
            if (!InitAdConfig.isOpenFlag()) {
                return;
            }
            if (ResponseUtils.isVipUser()) {
                return;
            }
            final ReqPlatAdBean bean = new ReqPlatAdBean();
            bean.setAppCode("1.1.0");
            bean.setAppId("fish");
            bean.setAdType("inscreen");
            // Unlike the splash, the channel here falls back to "xiaomi".
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "xiaomi"));
            bean.setAdsenseCode("1166774696025260033");
            bean.setToken(ResponseUtils.getUserToken());
            // An empty adPosition leaves the position unset in the request.
            if (!StringUtils.isEmpty(adPosition)) {
                bean.setAdPosition(adPosition);
            }
            String oaid = String.valueOf(DeviceUuidFactory.getInstance(activity).getDeviceUuid());
            String coid = SPUtils.getInstance().getString("app_coid");
            if (!StringUtils.isEmpty(coid)) {
                bean.setDeviceNo(coid);
            } else {
                bean.setDeviceNo(oaid);
            }
            RequestPlatAd.getAdsenseData(bean, new StringCallback() {
                // A network failure is ignored, so no interstitial appears.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    final String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean bean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        if (bean != null && bean.getData() != null) {
                            ReqAdParamBean params = bean.getData();
                            // The parameters allow a download popup and turn off the permission
                            // request, but the call below still passes the caller's reqPermission
                            // separately.
                            params.setReqPermission(false);
                            params.setDownloadPopup(true);
                            if (StringUtils.equalsIgnoreCase(bean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);//设置GDPR
                                // Unlike getStartAd, the remark is passed as the key with no adKey
                                // fallback.
                                ATSDK.init(activity,
                                        bean.getData().getAdAppId(),
                                        bean.getData().getRemark());
                                // Both callbacks keep the interstitial, so destroy can later
                                // detach its listeners.
                                new AdToponUtils(activity, activity, TAG).showATInterstitialAd(bean.getData().getAdCodeId(),
                                        bean.getData().getAdPosition(), new AdToponUtils.InterstitialListener() {
                                            @Override
                                            public void onAdLoaded(ATInterstitial atInterstitial) {
                                                mInterstitialAd = atInterstitial;
                                            }

                                            @Override
                                            public void onNoAdError(ATInterstitial atInterstitial) {
                                                mInterstitialAd = atInterstitial;
                                            }
                                        });
                                return;
                            }

                            // The application context goes first and the activity second, with
                            // null for the container. Results are only logged.
                            AdCommonUtils.sendAdRequest(params, App.context, activity, null, new AdCallBackListener() {
                                @Override
                                public void success(String message) {
                                    show(message);

                                }

                                @Override
                                public void fail(String message) {

                                    show(message);

                                }

                                @Override
                                public void error(String message) {
                                    show(message);

                                }

                                @Override
                                public void onTimeout(String message) {
                                    show(message);
                                }

                                @Override
                                public void close(String message) {

                                }
                            }, reqPermission);
                        }
                    } else {
                        // Failure replies are read as RespCommon only for their code. Any code
                        // other than "66" shows nothing.
                        RespCommon commonBean = new Gson().fromJson(realResponse, RespCommon.class);

                        // 66: 显示自家推广插屏
                        if ("66".equals(commonBean.getCode())) {
                            ReqAdParamBean params = new ReqAdParamBean();
                            params.setDownloadPopup(false);
                            params.setReqPermission(false);
                            params.setAdType("inscreen");
                            params.setAdPlatform("customad");
                            // The custom interstitial is sent with a null callback and false, so
                            // no result comes back here.
                            AdCommonUtils.sendAdRequest(params, activity, activity, null, null, false);
                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Loads a banner into container under the same ad-switch and VIP gates as getScreenAd. The
     * request carries no token or device number, and any non-success reply is ignored.
     */
    public static void getBannerAd(Activity activity, String adPosition, FrameLayout container, boolean reqPermission) {
        try {
            // 看广告去除标志
            if (!InitAdConfig.isOpenFlag()){
                return;
            }
            if (ResponseUtils.isVipUser()) {
                return;
            }
            final ReqPlatAdBean bean = new ReqPlatAdBean();
            bean.setAppCode("1.1.0");
            bean.setAppId("fish");
            bean.setAdType("banner");
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "xiaomi"));
            bean.setAdsenseCode("1166774696025260033");

            if (!StringUtils.isEmpty(adPosition)) {
                bean.setAdPosition(adPosition);
            }
            RequestPlatAd.getAdsenseData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    final String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // The unwrapped reply is logged in full at error level before it is checked.
                    Log.e("聚合SDK banner", realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean bean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        if (bean != null && bean.getData() != null) {
                            ReqAdParamBean params = bean.getData();
                            params.setReqPermission(false);
                            params.setDownloadPopup(true);
                            if (StringUtils.equalsIgnoreCase(bean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);//设置GDPR
                                ATSDK.init(activity,
                                        bean.getData().getAdAppId(),
                                        bean.getData().getRemark());
                                // TopOn banners go straight into the container through
                                // AdToponUtils and skip AdCommonUtils.
                                new AdToponUtils(activity, activity, TAG).showBanner(bean.getData().getAdCodeId(),container);
                                return;
                            }
                            // 穿山甲Banner广告尺寸
                            if ("csjad".equals(params.getAdPlatform())) {
                                // For "csjad" the banner size is fixed at 340 by 90 before the
                                // request. Other platforms keep the size that came back in the
                                // data.
                                params.setWidth(340);
                                params.setHeight(90);
                            }

                            // Every outcome is only logged through show; the caller gets no
                            // result.
                            AdCommonUtils.sendAdRequest(params, App.context, activity, container, new AdCallBackListener() {
                                @Override
                                public void success(String message) {
                                    show(message);

                                }

                                @Override
                                public void fail(String message) {

                                    show(message);

                                }

                                @Override
                                public void error(String message) {
                                    show(message);

                                }

                                @Override
                                public void onTimeout(String message) {
                                    show(message);
                                }

                                @Override
                                public void close(String message) {

                                }
                            }, reqPermission);
                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ad result messages to the log under the class tag at error level.
     */
    private static void show(String message) {
        Log.e(TAG, "show: " + message);
    }


    //原生信息流
    public static void getNativeAd(Activity activity, FrameLayout container) {


        // Native ads have no ad-switch or VIP gate, no token or device number, and no result
        // callback. Failures only reach the log.
        try {
            final ReqPlatAdBean bean = new ReqPlatAdBean();
            bean.setAdType("native");
            bean.setAppId("fish");
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.1.0");
            bean.setAdsenseCode("1166774696025260033");
            RequestPlatAd.getAdsenseData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    final String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean bean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        if (bean != null && bean.getData() != null) {
                            ReqAdParamBean params = bean.getData();

                            // 穿山甲信息流广告尺寸
                            if ("csjad".equals(params.getAdPlatform())) {
                                // For "csjad" the native size is fixed at 320 by 120; other
                                // platforms keep the returned size.
                                params.setWidth(320);
                                params.setHeight(120);
                            }

                            // This shorter overload passes no listener and no permission flag.
                            AdCommonUtils.sendAdRequest(params, activity, activity, container, null);

                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

            Log.d(TAG, "getPlatformAd" + e.getMessage());

        }
    }


    /**
     * Tells getVideoAd's caller how a video ad ended. success also stands for "no ad needed" when
     * ads are off or the user is VIP. close comes only from the AdCommonUtils path, never from
     * showTopOnVideoAd.
     */
    public interface AdListener {
        void success();

        void error();

        void close();

    }

    //获取视频广告
    public static void getVideoAd(Activity activity, AdListener listener) {
        try {
            // If ads are off or the user is VIP, the method reports success at once, so callers go
            // on as if the video had been watched.
            if (!InitAdConfig.isOpenFlag()){
                listener.success();
                return;
            }
            if (ResponseUtils.isVipUser()) {
                listener.success();
                return;
            }
            final ReqPlatAdBean bean = new ReqPlatAdBean();
            bean.setAdType("video");
            bean.setAppId("fish");
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.1.0");
            bean.setAdsenseCode("1166774696025260033");
            RequestPlatAd.getAdsenseData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error is logged and reported as error.
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    listener.error();
                }

                @Override
                public void onResponse(String response, int id) {
                    final String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean bean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        if (bean != null && bean.getData() != null) {
                            ReqAdParamBean retparams = bean.getData();

                            // This match is case-sensitive, unlike the other methods, so only
                            // exactly "toponad" takes the TopOn video path.
                            if ("toponad".equals(retparams.getAdPlatform())) {
                                ATSDK.setPersonalizedAdStatus(1);//设置GDPR
                                ATSDK.init(activity,
                                        bean.getData().getAdAppId(),
                                        bean.getData().getRemark());
                                // showTopOnVideoAd loads and shows the video. It reports success
                                // or error when the video closes, depending on whether the reward
                                // fired, and error when it fails to load or play.
                                showTopOnVideoAd(activity, bean.getData().getAdCodeId(), listener);
                                return;
                            }

                            AdCommonUtils.sendAdRequest(retparams, activity, activity, null, new AdCallBackListener() {
                                @Override
                                public void success(String message) {
                                    // Success reaches the listener only when the returned
                                    // parameters mark the reward valid; otherwise the callback is
                                    // dropped.
                                    if (retparams.isRewardValid()) {
                                        listener.success();
                                    }
                                }

                                @Override
                                public void fail(String message) {
                                    listener.error();
                                }

                                @Override
                                public void error(String message) {
                                    listener.error();
                                }

                                @Override
                                public void onTimeout(String message) {
                                    listener.error();
                                }

                                @Override
                                public void close(String message) {
                                    listener.close();

                                }
                            }, false);
                        } else {
                            // A success reply without data, or any failure reply, reports error.
                            listener.error();
                        }
                    } else {
                        listener.error();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

            Log.d(TAG, "getPlatformAd" + e.getMessage());

        }
    }


    /**
     * Waits one second on the calling thread's Looper, which new Handler() binds to. It then
     * detaches the stored splash ad's listeners, starts MainActivity, clears container and
     * finishes the activity. container must not be null, since removeAllViews is called on it.
     */
    public static void goToMainActivity(Activity activity, FrameLayout container) {
        new Handler().postDelayed(()->{
            if (splashAd != null) {
                splashAd.setAdListener(null);
                splashAd.setAdDownloadListener(null);
                splashAd.setAdSourceStatusListener(null);
            }
            activity.startActivity(new Intent(activity, MainActivity.class));
            container.removeAllViews();
            activity.finish();
        },1000);

    }

    /**
     * Detaches listeners from the last stored interstitial. The field is not cleared, so a repeat
     * call detaches the same object again.
     */
    public static void destroy(){
        if (mInterstitialAd != null){
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
        }
    }
}
