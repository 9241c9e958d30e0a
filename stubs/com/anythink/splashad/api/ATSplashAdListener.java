/*
 * Stand-in for the TopOn (AnyThink) ad SDK: what a splash ad reports. The stand-in reports
 * onNoAdError after loadAd().
 */
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(AdError adError);

    void onAdDismiss(ATAdInfo adInfo);
}
