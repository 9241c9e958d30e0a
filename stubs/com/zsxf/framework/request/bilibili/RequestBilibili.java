// Stand-in for com.zsxf.framework: asks the stand-in backend for the play address of a video by its
// source link; the reply ({"code","data": address}) goes to the listener.
package com.zsxf.framework.request.bilibili;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.request.RequestConfig;

import java.util.Collections;

import okhttp3.Call;

public class RequestBilibili {

    public static void getPlayUrl(String sourceLink, BilibiliCallBackListener listener) {
        RequestConfig.post("video/play", Collections.singletonMap("sourceLink", sourceLink), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.fail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                listener.success(response);
            }
        });
    }
}
