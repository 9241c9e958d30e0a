// Stand-in for com.zsxf.framework: sending feedback and listing what was sent.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.bean.req.ReqFeedBackList;

public class RequsetFeedBack {

    public static void addData(ReqFeedBack bean, StringCallback callback) {
        RequestConfig.post("feedback/add", bean, callback);
    }

    public static void getData(ReqFeedBackList bean, StringCallback callback) {
        RequestConfig.post("feedback/list", bean, callback);
    }
}
