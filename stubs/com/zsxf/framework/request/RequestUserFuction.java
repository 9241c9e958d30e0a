// Stand-in for com.zsxf.framework: the user's allowance of a product.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;

public class RequestUserFuction {

    public static void getUserFunction(ReqUserFuction bean, StringCallback callback) {
        RequestConfig.post("user/function", bean, callback);
    }
}
