/*
 * Helpers over a DaoSession for two local tables: CollectBean rows holding like and collect flags,
 * an image and a link for a video, and DownloadBean rows holding a video's link as the path.
 * Inserts use the video id as the row id and skip ids that are already present. Update and delete
 * catch and log exceptions. The queries return either only the collected rows or all rows in
 * random order.
 */
package com.wellano.fish.util;

import android.util.Log;

import com.wellano.fish.Entity.CollectBean;
import com.wellano.fish.Entity.DownloadBean;
import com.wellano.fish.Entity.dao.CollectBeanDao;
import com.wellano.fish.Entity.dao.DaoSession;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DatabaseUtil {
    private static final String TAG = "DatabaseUtil";
    /**
     * like and collect are stored exactly as given.
     */
    public static void insert(DaoSession daoSession, VideoInfoBean videoInfoBean,int like,int collect) {
        if (videoInfoBean == null) return;
        // The duplicate check loads every row and compares ids, so its cost grows with the table.
        List<CollectBean> collectBeans = daoSession.queryBuilder(CollectBean.class).list();
        for (CollectBean existing : collectBeans) {
            if (existing.getId().equals( videoInfoBean.getVideoId())) {
                Log.e(TAG, "DatabaseUtil: 数据已存在");
                return;
            }
        }
        CollectBean collectBean =new CollectBean();
        collectBean.setModify(new Date());
        collectBean.setUrl(videoInfoBean.getLink());
        collectBean.setLiked(like);
        collectBean.setCollect(collect);
        collectBean.setImg(videoInfoBean.getCoverImage());
        collectBean.setId(videoInfoBean.getVideoId());
        // insertOrReplace returns the row id; a value of 0 or less is logged as a failure.
        long id=daoSession.insertOrReplace(collectBean);
        if (id>0){
            Log.d(TAG, "DatabaseUtil: 数据插入成功");
        }else {
            Log.e(TAG, "DatabaseUtil: 数据插入失败");
        }
    }

    public static void insertDown(DaoSession daoSession, VideoInfoBean videoInfoBean) {
        if (videoInfoBean == null) return;
        List<DownloadBean> downloadBeans = daoSession.queryBuilder(DownloadBean.class).list();
        for (DownloadBean existing : downloadBeans) {
            if (existing.getId().equals( videoInfoBean.getVideoId())) {
                Log.e(TAG, "DatabaseUtil: 数据已存在");
                return;
            }
        }
        DownloadBean downloadBean =new DownloadBean();
        downloadBean.setModify(new Date());
        // The video's link is stored as the download path.
        downloadBean.setPath(videoInfoBean.getLink());
        downloadBean.setId(videoInfoBean.getVideoId());
        long id=daoSession.insertOrReplace(downloadBean);
        if (id>0){
            Log.d(TAG, "DatabaseUtil: 数据插入成功");
        }else {
            Log.e(TAG, "DatabaseUtil: 数据插入失败");
        }
    }

    public static void update(DaoSession daoSession,CollectBean collectBean){
        try {
            daoSession.update(collectBean);
            Log.e(TAG, "DatabaseUtil: 数据更新成功");
        }catch (Exception e){
            Log.e(TAG, "DatabaseUtil: 数据更新失败"+e);
        }
    }

    public static void delete(DaoSession daoSession,CollectBean collectBean) {
        try {
            daoSession.delete(collectBean);
        }catch (Exception e){
            Log.e(TAG, "DatabaseUtil: 数据删除失败");
        }
    }

    /**
     * Returns only rows whose collect flag is 1, or null if the query throws, so callers must
     * handle null.
     */
    public static List<CollectBean> getDataByFiles(DaoSession daoSession){
        List<CollectBean> list;
        try {
            list = daoSession.queryBuilder(CollectBean.class)
                    .where(CollectBeanDao.Properties.Collect.eq(1))
                    .orderDesc()
                    .list();
            return list;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public static List<CollectBean> getAll(DaoSession daoSession) {
        List<CollectBean> list = daoSession.queryBuilder(CollectBean.class).list();
        Log.e(TAG, "DatabaseUtil: 数据查询成功"+list.size());
        for (CollectBean collectBean : list) {
            Log.d(TAG, "DatabaseUtil: 数据插查询成功"+collectBean);
        }
        // The list is shuffled in place, so each call returns the rows in a different order.
        Collections.shuffle(list);
        return list;
    }
}
