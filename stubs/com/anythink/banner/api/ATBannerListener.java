/*
 * Stand-in for the TopOn (AnyThink) ad SDK: what a banner ad reports. The stand-in reports
 * onBannerFailed after loadAd().
 */
package com.anythink.banner.api;

import com.anythink.core.api.AdError;

public interface ATBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);
}
