// Stand-in for com.zsxf.framework: request of the products of a use type ("0" VIP, "1" welfare).
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String useType;
    private String appId;

    public void setUseType(String useType) { this.useType = useType; }
    public void setAppId(String appId) { this.appId = appId; }
}
