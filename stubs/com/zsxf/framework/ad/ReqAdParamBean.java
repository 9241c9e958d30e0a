// Stand-in for com.zsxf.framework: an ad placement as the backend returns it ("data" of RespPlatAdBean).
package com.zsxf.framework.ad;

public class ReqAdParamBean {
    private String adType;
    private String adPlatform;
    private String adAppId;
    private String adKey;
    private String remark;
    private String adCodeId;
    private String adPosition;
    private String adSetting;
    private boolean downloadPopup;
    private boolean reqPermission;
    private boolean rewardValid;
    private int width;
    private int height;

    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public String getAdPlatform() { return adPlatform; }
    public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
    public String getAdAppId() { return adAppId; }
    public String getAdKey() { return adKey; }
    public String getRemark() { return remark; }
    public String getAdCodeId() { return adCodeId; }
    public String getAdPosition() { return adPosition; }
    public String getAdSetting() { return adSetting; }
    public void setDownloadPopup(boolean downloadPopup) { this.downloadPopup = downloadPopup; }
    public void setReqPermission(boolean reqPermission) { this.reqPermission = reqPermission; }
    public boolean isRewardValid() { return rewardValid; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
}
