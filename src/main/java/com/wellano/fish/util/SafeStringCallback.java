/*
 * Any exception thrown by a subclass's onSuccess is passed on to onError, with a null call.
 */
package com.wellano.fish.util;

import com.zhy.http.okhttp.callback.StringCallback;

public abstract class SafeStringCallback extends StringCallback {
    @Override
    public final void onResponse(String response, int id) {
        try {
            onSuccess(response, id);
        } catch (Exception e) {
            onError(null, e, id);
        }
    }

    public abstract void onSuccess(String response, int id);
}
