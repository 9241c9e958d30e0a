// Stand-in for com.zsxf.framework: user info and account deletion by token.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser bean, StringCallback callback) {
        RequestConfig.post("user/info", bean, callback);
    }

    public static void userLogOff(ReqUser bean, StringCallback callback) {
        RequestConfig.post("user/logoff", bean, callback);
    }
}
