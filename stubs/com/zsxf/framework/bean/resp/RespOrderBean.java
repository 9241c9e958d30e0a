// Stand-in for com.zsxf.framework: a created order.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespOrderBean extends RespCommon {
    private OrderData data;

    public OrderData getData() { return data; }

    public static class OrderData {
        private String outTradeNo;
        private String prepayid;
        private String mwebUrl;
        private String payDomain;

        public String getOutTradeNo() { return outTradeNo; }
        public String getPrepayid() { return prepayid; }
        public String getMwebUrl() { return mwebUrl; }
        public String getPayDomain() { return payDomain; }
    }
}
