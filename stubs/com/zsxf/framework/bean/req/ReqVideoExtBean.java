// Stand-in for com.zsxf.framework: request of a page of the entries of one class.
package com.zsxf.framework.bean.req;

public class ReqVideoExtBean {
    private String videoId;
    private String appId;
    private String pageSize;
    private String pageIndex;

    public void setVideoId(String videoId) { this.videoId = videoId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
}
