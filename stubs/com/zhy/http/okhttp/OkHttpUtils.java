/*
 * Stand-in for okhttputils (com.zhy): OkHttpUtils starts the request builders and cancels calls
 * by tag. Requests go through okhttp3; a request to any host other than 127.0.0.1/localhost is
 * sent to the stand-in site instead (see RequestCall).
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A request whose body is a string, e.g. JSON with mediaType application/json. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** Cancels queued and running calls whose request tag equals the given tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
