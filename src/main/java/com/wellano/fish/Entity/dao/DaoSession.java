/*
 * greenDAO session over the app's three tables, written by hand in the form of greenDAO's
 * generator. App keeps one; DatabaseUtil and HistoryListActivity query and write through it.
 */
package com.wellano.fish.Entity.dao;

import com.wellano.fish.Entity.CollectBean;
import com.wellano.fish.Entity.DownloadBean;
import com.wellano.fish.Entity.DownloadRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        registerDao(CollectBean.class, new CollectBeanDao(config(daoConfigMap, CollectBeanDao.class, type), this));
        registerDao(DownloadBean.class, new DownloadBeanDao(config(daoConfigMap, DownloadBeanDao.class, type), this));
        registerDao(DownloadRecord.class, new DownloadRecordDao(config(daoConfigMap, DownloadRecordDao.class, type), this));
    }

    /** A session's own copy of a DAO's config, with its identity scope. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }
}
