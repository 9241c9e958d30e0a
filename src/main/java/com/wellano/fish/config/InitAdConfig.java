/*
 * Reads the switches that StartActivity and SetActivity store in SPUtils. As with the other
 * config switches, only the exact value "0" means on.
 */
package com.wellano.fish.config;

import com.blankj.utilcode.util.SPUtils;

public class InitAdConfig {

    /** Ads are shown when the backend's "app.ad.switch" is "0". */
    public static boolean isOpenFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.ad.switch"));
    }

    /** Paid content and VIP recharge are on when the pay type cached with the ad switch is "0". */
    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch"));
    }

    /** Recommendations stay on until the user turns them off in the settings, which stores "1". */
    public static boolean isOpenRecommendFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.recommend.switch", "0"));
    }
}
