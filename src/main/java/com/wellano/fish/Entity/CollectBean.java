/*
 * greenDAO entity for one locally kept video: its id, link, cover image, like and collect flags
 * and the time of the last change. Written by DatabaseUtil; table and columns are in CollectBeanDao.
 */
package com.wellano.fish.Entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

@Entity
public class CollectBean {
    /** The video id of the backend, used as the row key. */
    @Id
    private String id;
    private String url;
    /** 1 when liked. */
    private int liked;
    /** 1 when collected; DatabaseUtil.getDataByFiles lists only these rows. */
    private int collect;
    private String img;
    private Date modify;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getLiked() { return liked; }
    public void setLiked(int liked) { this.liked = liked; }
    public int getCollect() { return collect; }
    public void setCollect(int collect) { this.collect = collect; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public Date getModify() { return modify; }
    public void setModify(Date modify) { this.modify = modify; }
}
