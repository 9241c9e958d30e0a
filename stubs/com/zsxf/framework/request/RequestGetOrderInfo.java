// Stand-in for com.zsxf.framework: order creation.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

public class RequestGetOrderInfo {

    public static void getData(ReqOrderBean bean, StringCallback callback) {
        RequestConfig.post("order", bean, callback);
    }
}
