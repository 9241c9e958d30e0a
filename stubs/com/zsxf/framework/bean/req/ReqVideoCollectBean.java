// Stand-in for com.zsxf.framework: request to record a like/collect of a video.
package com.zsxf.framework.bean.req;

public class ReqVideoCollectBean {
    private String token;
    private String type;
    private String videoId;
    private String appId;

    public void setToken(String token) { this.token = token; }
    public void setType(String type) { this.type = type; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public void setAppId(String appId) { this.appId = appId; }
}
