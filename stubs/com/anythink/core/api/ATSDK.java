/*
 * Stand-in for the TopOn (AnyThink) ad SDK: the SDK setup calls. The stand-in serves no ads, so
 * there is nothing to set up.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
