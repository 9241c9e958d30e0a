/*
 * greenDAO entity for one watch-history row that HistoryListActivity lists newest first by
 * createDate: the video's id, title, cover image and link. Table and columns are in
 * DownloadRecordDao.
 */
package com.wellano.fish.Entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

@Entity
public class DownloadRecord {
    @Id(autoincrement = true)
    private Long id;
    private String videoId;
    private String title;
    private String img;
    private String url;
    private Date createDate;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
}
