/*
 * greenDAO entity for one downloaded video: its id, the stored path (DatabaseUtil keeps the link
 * there) and the time it was added. Table and columns are in DownloadBeanDao.
 */
package com.wellano.fish.Entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

@Entity
public class DownloadBean {
    /** The video id of the backend, used as the row key. */
    @Id
    private String id;
    private String path;
    private Date modify;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Date getModify() { return modify; }
    public void setModify(Date modify) { this.modify = modify; }
}
