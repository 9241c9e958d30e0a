/*
 * Starts Umeng statistics under the channel that the app was installed from.
 */
package com.wellano.fish.config;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.wellano.fish.util.Config;

public class InitUmConfig {

    public static void init(Context context) {
        UMConfigure.init(context, SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));
    }
}
