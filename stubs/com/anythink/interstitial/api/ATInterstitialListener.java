/*
 * Stand-in for the TopOn (AnyThink) ad SDK: what an interstitial ad reports. The stand-in
 * reports onInterstitialAdLoadFail after load().
 */
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClose(ATAdInfo adInfo);
}
