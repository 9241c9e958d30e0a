// Stand-in for com.zsxf.framework: request to redeem a coupon code.
package com.zsxf.framework.bean.req;

public class ReqCoupon {
    private String coupon;
    private String appId;

    public void setCoupon(String coupon) { this.coupon = coupon; }
    public void setAppId(String appId) { this.appId = appId; }
}
