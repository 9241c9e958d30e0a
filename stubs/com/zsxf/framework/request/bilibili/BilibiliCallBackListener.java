// Stand-in for com.zsxf.framework: result of a play address request (success gets the reply body).
package com.zsxf.framework.request.bilibili;

public interface BilibiliCallBackListener {
    void success(String data);

    void fail(String msg);
}
