// Stand-in for com.zsxf.framework: request to check a mobile number for a welfare product.
package com.zsxf.framework.bean.req;

public class ReqCheckMobile {
    private String mobile;
    private String productId;
    private String appId;

    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setAppId(String appId) { this.appId = appId; }
}
