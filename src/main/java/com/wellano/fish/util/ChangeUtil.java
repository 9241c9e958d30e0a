/*
 * Sends a like or collect change for one video to the server, using the current user's token and
 * the fixed app id "fish".
 */
package com.wellano.fish.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.wellano.fish.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqVideoCollectBean;
import com.zsxf.framework.request.RequestGetVideo;

import okhttp3.Call;

public class ChangeUtil {
    public static void changeLike(Activity context,String videoId,String type){
        ReqVideoCollectBean reqVideoCollectBean=new ReqVideoCollectBean();
        reqVideoCollectBean.setToken(ResponseUtils.getUserToken());
        reqVideoCollectBean.setType(type);
        reqVideoCollectBean.setVideoId(videoId);
        reqVideoCollectBean.setAppId("fish");
        // Exceptions thrown while building or sending the request are only logged, with no toast.
        try {
            // A failure gets a long toast; a success is only logged and a non-success reply is
            // ignored, so the caller never gets a result.
            RequestGetVideo.updateCollect(reqVideoCollectBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("changeLike", "onError: "+e );
                    Toast.makeText(context, "点赞失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by getRealResponse before the success check.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)){
                        Log.e("onResponse", "onResponse: "+response );
                    }
                }

            });
        } catch (Exception e) {
            Log.e("Exception", "changeLike: "+e );
            e.printStackTrace();
        }
    }
}
