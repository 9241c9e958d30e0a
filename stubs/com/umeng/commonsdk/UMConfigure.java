/*
 * Stand-in for the Umeng common SDK: initialisation takes the channel and starts nothing, as
 * statistics are not collected or sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, String channel) {
    }
}
