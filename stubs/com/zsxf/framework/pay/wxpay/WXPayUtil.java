// Stand-in for com.zsxf.framework: WeChat app pay. Not served: the order stays unpaid.
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.util.Log;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {

    /** Would register the app with WeChat; there is no WeChat here, so it only logs. */
    public static void registerApp(Context context) {
        Log.i("WXPayUtil", "registerApp: WeChat pay not available");
    }

    public static void startPay(RespOrderBean order, RechageBean product) {
        Log.w("WXPayUtil", "WeChat pay not available, order unpaid: "
                + (order.getData() == null ? null : order.getData().getOutTradeNo()));
    }
}
