/*
 * DAO for table "DOWNLOAD_BEAN" (entity DownloadBean), written by hand in the form of greenDAO's
 * generator.
 */
package com.wellano.fish.Entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wellano.fish.Entity.DownloadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * Maps DownloadBean to table DOWNLOAD_BEAN with the text id as key; binding and reading use the
 * three columns in the order fixed by createTable.
 */
public class DownloadBeanDao extends AbstractDao<DownloadBean, String> {

    public static final String TABLENAME = "DOWNLOAD_BEAN";

    /**
     * Properties of entity DownloadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Modify = new Property(2, Date.class, "modify", false, "MODIFY");
    }

    public DownloadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS; DaoMaster.DevOpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"MODIFY\" INTEGER);"); // 2: modify
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DaoMaster.DevOpenHelper.onUpgrade passes true, so a missing table is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadBean entity) {
        // Clearing first makes every parameter skipped for a null field bind as NULL.
        stmt.clearBindings();
        // Parameter 1 is the NOT NULL key column, so an entity without an id cannot be inserted.
        if (entity.getId() != null) stmt.bindString(1, entity.getId());
        if (entity.getPath() != null) stmt.bindString(2, entity.getPath());
        // modify is written as epoch milliseconds and rebuilt with new Date(long) in readEntity.
        if (entity.getModify() != null) stmt.bindLong(3, entity.getModify().getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadBean entity) {
        // Delegates to the DatabaseStatement overload so one binding routine serves both statement
        // types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column at offset is NULL.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DownloadBean readEntity(Cursor cursor, int offset) {
        DownloadBean entity = new DownloadBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadBean entity, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2, the property ordinals added to
        // the starting column.
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModify(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadBean entity, long rowId) {
        // The key is the app-supplied text id, so the rowId SQLite returns is not used.
        return entity.getId();
    }

    @Override
    public String getKey(DownloadBean entity) {
        // A null entity yields a null key here, while hasKey requires a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
