// Stand-in for com.zsxf.framework: the ad loader. No ad network is served, so nothing is shown and
// every request ends as "no fill" through the listener.
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class AdCommonUtils {

    public static void sendAdRequest(ReqAdParamBean params, Context context, Activity activity, ViewGroup container, AdCallBackListener listener) {
        sendAdRequest(params, context, activity, container, listener, false);
    }

    /**
     * Shows nothing in container and tells the listener (when there is one) that no ad filled.
     */
    public static void sendAdRequest(ReqAdParamBean params, Context context, Activity activity, ViewGroup container, AdCallBackListener listener, boolean reqPermission) {
        Log.i("AdCommonUtils", "no fill: " + (params == null ? null : params.getAdType() + "/" + params.getAdPlatform()));
        if (listener != null) {
            listener.fail("no fill");
        }
    }
}
