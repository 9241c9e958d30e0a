// Stand-in for com.zsxf.framework: request naming the signed-in user by token.
package com.zsxf.framework.bean.req;

public class ReqUser {
    private String appId;
    private String token;

    public void setAppId(String appId) { this.appId = appId; }
    public void setToken(String token) { this.token = token; }
}
