// Stand-in for com.zsxf.framework: check of a mobile number for a welfare product.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqCheckMobile;

public class RequestCheckMoblieConfig {

    public static void getData(ReqCheckMobile bean, StringCallback callback) {
        RequestConfig.post("mobile/check", bean, callback);
    }
}
