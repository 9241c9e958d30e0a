/*
 * Stand-in for okhttputils (com.zhy): the callback of a request, called on the main thread with
 * the response body, or with the failure (an IOException, or "HTTP <code>" for a non-2xx answer).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
