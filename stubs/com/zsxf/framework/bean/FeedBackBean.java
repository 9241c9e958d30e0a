// Stand-in for com.zsxf.framework: one sent feedback with the reply to it (a row of RespFeedBackListBean).
package com.zsxf.framework.bean;

public class FeedBackBean {
    private String phone_num;
    private String feed_back;
    private String reply;
    private String create_time;

    public String getPhone_num() { return phone_num; }
    public String getFeed_back() { return feed_back; }
    public String getReply() { return reply; }
    public String getCreate_time() { return create_time; }
}
