/*
 * Records this device's number under "app_coid" on first start; the config, ad and feedback
 * requests send it as their device number.
 */
package com.wellano.fish.base;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

public class DeviceUtils {

    public static void addDevice(Activity activity) {
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("app_coid"))) {
            SPUtils.getInstance().put("app_coid", String.valueOf(DeviceUuidFactory.getInstance(activity).getDeviceUuid()));
        }
    }
}
