// Stand-in for com.zsxf.framework: how an ad request ended, as AdCommonUtils reports it.
package com.zsxf.framework.ad;

public interface AdCallBackListener {
    void success(String message);

    void fail(String message);

    void error(String message);

    void onTimeout(String message);

    void close(String message);
}
