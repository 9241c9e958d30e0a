// Stand-in for com.zsxf.framework: config lookup. Also holds post, which every request of the
// stand-in uses: the bean goes as JSON to the stand-in backend (setting "standin.base").
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

import okhttp3.MediaType;

public class RequestConfig {

    public static void getData(ReqConfig bean, StringCallback callback) {
        post("config", bean, callback);
    }

    /**
     * Sends bean as JSON to base + "/api/" + endpoint and hands the reply body to callback.
     */
    public static void post(String endpoint, Object bean, StringCallback callback) {
        OkHttpUtils.postString()
                .url(System.getProperty("standin.base", "http://127.0.0.1:18080") + "/api/" + endpoint)
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);
    }
}
