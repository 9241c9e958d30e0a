// Stand-in for com.zsxf.framework: Alipay. No payment service is served, so every payment answers
// unpaid through the listener.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.util.Log;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class AlipayUtils {
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    public void startPay(RespOrderBean order, RechageBean product) {
        listener.error("unpaid");
    }

    /** Would confirm a paid order; payments never succeed here, so it only logs. */
    public static void notifyOrder(String prepayId) {
        Log.i("AlipayUtils", "notifyOrder " + prepayId);
    }
}
