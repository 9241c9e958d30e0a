// Stand-in for com.zsxf.framework: video classes, their entries, and likes/collects.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoCollectBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;

public class RequestGetVideo {

    public static void getData(ReqVideoBean bean, StringCallback callback) {
        RequestConfig.post("video/list", bean, callback);
    }

    public static void geVideoExt(ReqVideoExtBean bean, StringCallback callback) {
        RequestConfig.post("video/ext", bean, callback);
    }

    public static void updateCollect(ReqVideoCollectBean bean, StringCallback callback) {
        RequestConfig.post("video/collect", bean, callback);
    }
}
