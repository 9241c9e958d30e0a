/*
 * Fetches the signed-in user from the backend and stores name, avatar, type and VIP end date in
 * ResponseUtils, raising the user-data flag so that screens show the new state on resume.
 */
package com.wellano.fish.util;

import android.util.Log;

import com.google.gson.Gson;
import com.wellano.fish.bean.ResponseUtils;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import okhttp3.Call;

public class LoginUtils {
    private static final String TAG = "LoginUtils";

    /** Does nothing without a stored token; failures are only logged. */
    public static void getUserInfo() {
        if (!ResponseUtils.isLogin()) {
            return;
        }
        ReqUser user = new ReqUser();
        user.setAppId("fish");
        user.setToken(ResponseUtils.getUserToken());
        RequestGetUserInfo.getUserInfo(user, new SafeStringCallback() {
            @Override
            public void onSuccess(String response, int id) {
                response = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(response)) {
                    RespUserInfoBean.UserInfo data = new Gson().fromJson(response, RespUserInfoBean.class).getData();
                    if (data != null) {
                        ResponseUtils.setUserName(data.getUserName());
                        ResponseUtils.setUserAvatar(data.getAvatar());
                        ResponseUtils.setUserType(data.getUserType());
                        ResponseUtils.setExpiresDate(data.getEndDate());
                        ResponseUtils.setUserDataUpdate("1");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "getUserInfo: " + e);
            }
        });
    }
}
