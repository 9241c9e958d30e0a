/*
 * Stand-in for okhttputils (com.zhy): one built request. execute() sends it asynchronously on
 * okhttp's threads and delivers the result on the Android main thread. A URL whose host is not
 * 127.0.0.1/localhost gets the scheme, host and port of the system property "standin.site"
 * (default: "standin.base", default http://127.0.0.1:18080), keeping its path and query.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private long connTimeOut, readTimeOut;

    public RequestCall(String url, Object tag, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(rewrite(HttpUrl.get(url))).tag(tag);
        request = (body == null ? builder.get() : builder.post(body)).build();
    }

    private static HttpUrl rewrite(HttpUrl url) {
        if (url.host().equals("127.0.0.1") || url.host().equals("localhost")) return url;
        HttpUrl site = HttpUrl.get(System.getProperty("standin.site",
                System.getProperty("standin.base", "http://127.0.0.1:18080")));
        return url.newBuilder().scheme(site.scheme()).host(site.host()).port(site.port()).build();
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    /**
     * A null callback throws a NullPointerException on the main thread here once the answer
     * arrives; the library puts in a default callback instead.
     */
    public void execute(StringCallback callback) {
        OkHttpClient.Builder client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        if (connTimeOut > 0) client.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) client.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        Handler main = new Handler(Looper.getMainLooper());
        client.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The id given is always 0 here, while the library passes the id set on the
                // request builder.
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    // A call cancelled by then still reaches onResponse here; the library reports
                    // it through onError instead.
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onResponse(body, 0));
                    } else {
                        main.post(() -> callback.onError(call, new IOException("HTTP " + response.code()), 0));
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
