// Stand-in for com.zsxf.framework: result of a payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void success(Object object);

    void error(Object object);
}
