// Stand-in for com.zsxf.framework: the extras a video page was opened with.
package com.zsxf.framework.bean;

public class IntentParamsBean {
    private String fromType;
    private String sourceUrl;
    private String sourceItemDesc;
    private String coverImage;
    private String sourceTitle;
    private String sourceViews;
    private String sourceDuration;
    private String sourceItemName;
    private String sourceItemId;

    public void setFromType(String fromType) { this.fromType = fromType; }
    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public String getSourceItemDesc() { return sourceItemDesc; }
    public void setSourceItemDesc(String sourceItemDesc) { this.sourceItemDesc = sourceItemDesc; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public String getSourceTitle() { return sourceTitle; }
    public void setSourceTitle(String sourceTitle) { this.sourceTitle = sourceTitle; }
    public String getSourceViews() { return sourceViews; }
    public void setSourceViews(String sourceViews) { this.sourceViews = sourceViews; }
    public void setSourceDuration(String sourceDuration) { this.sourceDuration = sourceDuration; }
    public void setSourceItemName(String sourceItemName) { this.sourceItemName = sourceItemName; }
    public void setSourceItemId(String sourceItemId) { this.sourceItemId = sourceItemId; }
}
