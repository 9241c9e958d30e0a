// Stand-in for com.zsxf.framework: coupon redemption.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqCoupon;

public class RequestCoupon {

    public static void checkData(ReqCoupon bean, StringCallback callback) {
        RequestConfig.post("coupon", bean, callback);
    }
}
