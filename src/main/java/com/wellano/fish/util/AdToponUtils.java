/*
 * Shows TopOn (AnyThink) splash, interstitial and banner placements and hands each outcome to the
 * caller's listener together with the ad object, so that the caller can detach it later.
 */
package com.wellano.fish.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * Each show method builds a new ad object per call and hands it to the caller's listener; nothing
 * here keeps a reference to it afterwards.
 */
public class AdToponUtils {
    private final Activity activity;
    private final Context context;
    /**
     * Prefix of the Log.d lines written for failed loads.
     */
    private final String tag;

    public AdToponUtils(Activity activity, Context context, String tag) {
        this.activity = activity;
        this.context = context;
        this.tag = tag;
    }

    /**
     * Every callback receives the same ATSplashAd, so the caller can release it whichever way the
     * splash ends.
     */
    public interface StartListener {
        void onAdLoaded(ATSplashAd splashAd);

        void onNoAdError(ATSplashAd splashAd);

        void onAdLoadTimeout(ATSplashAd splashAd);

        void onAdDismiss(ATSplashAd splashAd);
    }

    /**
     * Only load and failure are reported; closing an interstitial reaches no listener.
     */
    public interface InterstitialListener {
        void onAdLoaded(ATInterstitial atInterstitial);

        void onNoAdError(ATInterstitial atInterstitial);
    }

    /** Loads the splash ad and shows it in container once loaded. */
    public void showSplashAd(String codeId, String position, ViewGroup container, String adSetting, StartListener listener) {
        // The one-element array lets the anonymous listener refer to the ad built in the same
        // statement; holder[0] is assigned before loadAd is called, so the callbacks see it set.
        final ATSplashAd[] holder = new ATSplashAd[1];
        holder[0] = new ATSplashAd(context, codeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // Showing waits for isAdReady, but the listener hears onAdLoaded whether or not
                // the ad was shown, and also when isTimeout is true.
                if (holder[0].isAdReady()) {
                    holder[0].show(activity, container);
                }
                listener.onAdLoaded(holder[0]);
            }

            @Override
            public void onAdLoadTimeout() {
                listener.onAdLoadTimeout(holder[0]);
            }

            @Override
            public void onNoAdError(AdError adError) {
                // The error details go only to the log; the listener receives just the ad.
                Log.d(tag, "splash " + position + ": " + adError.getFullErrorInfo());
                listener.onNoAdError(holder[0]);
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo) {
                listener.onAdDismiss(holder[0]);
            }
        });
        holder[0].loadAd();
    }

    /** Loads the interstitial and shows it as soon as it is ready. */
    public void showATInterstitialAd(String codeId, String position, InterstitialListener listener) {
        // The interstitial variable is effectively final, which lets the listener below call
        // isAdReady and show on it.
        ATInterstitial interstitial = new ATInterstitial(context, codeId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (interstitial.isAdReady()) {
                    interstitial.show(activity);
                }
                // As with the splash, onAdLoaded is reported even when the ad was not ready and
                // nothing was shown.
                listener.onAdLoaded(interstitial);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.d(tag, "interstitial " + position + ": " + adError.getFullErrorInfo());
                listener.onNoAdError(interstitial);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
            }
        });
        interstitial.load();
    }

    /** Puts a banner into container; a banner that fails to load is taken out again. */
    public void showBanner(String codeId, ViewGroup container) {
        ATBannerView bannerView = new ATBannerView(context);
        bannerView.setPlacementId(codeId);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.d(tag, "banner: " + adError.getFullErrorInfo());
                // On failure only this banner is taken out, leaving the container empty because it
                // was cleared before adding.
                container.removeView(bannerView);
            }
        });
        // Clearing first drops a banner from an earlier call, so repeated calls leave at most one
        // banner in the container.
        container.removeAllViews();
        container.addView(bannerView);
        // The view is added before loading, so a loaded banner appears in place and onBannerLoaded
        // has nothing to do.
        bannerView.loadAd();
    }
}
