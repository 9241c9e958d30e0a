// Stand-in for com.zsxf.framework: products of a use type.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {

    public static void getData(ReqRechageBean bean, StringCallback callback) {
        RequestConfig.post("product/list", bean, callback);
    }
}
