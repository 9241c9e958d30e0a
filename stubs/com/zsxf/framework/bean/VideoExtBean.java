// Stand-in for com.zsxf.framework: one entry of a class (a video, or an article link). "bilibili"
// as author means the play address is asked for by sourceLink.
package com.zsxf.framework.bean;

public class VideoExtBean {
    private String videoId;
    private String title;
    private String link;
    private String author;
    private String sourceLink;
    private String coverImage;
    private String duration;
    private String upVote;

    public String getVideoId() { return videoId; }
    public String getTitle() { return title; }
    public String getLink() { return link; }
    public String getAuthor() { return author; }
    public String getSourceLink() { return sourceLink; }
    public String getCoverImage() { return coverImage; }
    public String getDuration() { return duration; }
    public String getUpVote() { return upVote; }
}
