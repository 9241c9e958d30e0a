/*
 * Fetches an article's HTML by HTTP GET through OkHttpUtils, with 15 and 20 second connect and
 * read timeouts, and hands the body to a StringCallback. An id that maps to an empty URL throws
 * before any request is sent.
 */
package com.wellano.fish.util;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestArticleHtml {
    /**
     * 获取原文章html代码
     * @param articleUrl 原文章Url
     * @param responseCallback 回调接口
     */
    public static void getData(String articleUrl, StringCallback responseCallback) {
        // The callback also serves as the request tag.
        getData(articleUrl,responseCallback,responseCallback);
    }

    public static void getData(String articleUrl, Object toTag, StringCallback responseCallback) {
        String webUrl = ArticleParser.webUrl(articleUrl);
        if (webUrl.isEmpty()) {
            throw new IllegalArgumentException("Invalid article URL");
        }
        OkHttpUtils
                .get()
                .url(webUrl)
                .tag(toTag)
                .build()
                .connTimeOut(15000)
                .readTimeOut(20000)
                .execute(responseCallback);
    }
}
