/*
 * DAO for table "DOWNLOAD_RECORD" (entity DownloadRecord), written by hand in the form of
 * greenDAO's generator.
 */
package com.wellano.fish.Entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wellano.fish.Entity.DownloadRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * Maps DownloadRecord to table DOWNLOAD_RECORD; unlike the other two DAOs, its Long key is
 * assigned by SQLite on insert rather than by the app.
 */
public class DownloadRecordDao extends AbstractDao<DownloadRecord, Long> {

    public static final String TABLENAME = "DOWNLOAD_RECORD";

    /**
     * Properties of entity DownloadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, not ID; the remaining ordinals 1 to 5 follow the column
         * order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property CreateDate = new Property(5, Date.class, "createDate", false, "CREATE_DATE");
    }

    public DownloadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite hand out increasing ids and not reuse
        // those of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"TITLE\" TEXT," + // 2: title
                "\"IMG\" TEXT," + // 3: img
                "\"URL\" TEXT," + // 4: url
                "\"CREATE_DATE\" INTEGER);"); // 5: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadRecord entity) {
        stmt.clearBindings();
        // A new record with a null id leaves parameter 1 NULL, and SQLite then picks the next row
        // id itself.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getVideoId() != null) stmt.bindString(2, entity.getVideoId());
        if (entity.getTitle() != null) stmt.bindString(3, entity.getTitle());
        if (entity.getImg() != null) stmt.bindString(4, entity.getImg());
        if (entity.getUrl() != null) stmt.bindString(5, entity.getUrl());
        // createDate is stored as epoch milliseconds, which HistoryListActivity's newest-first
        // order compares as plain integers.
        if (entity.getCreateDate() != null) stmt.bindLong(6, entity.getCreateDate().getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key with getLong and returns null when the column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownloadRecord readEntity(Cursor cursor, int offset) {
        DownloadRecord entity = new DownloadRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadRecord entity, int offset) {
        // Each field comes from offset plus its ordinal, so offset 0 reads _id from column 0 and
        // CREATE_DATE from column 5.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A NULL CREATE_DATE gives a null date, which HistoryDataHistory shows as an empty string.
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadRecord entity, long rowId) {
        // Copies the generated id into the entity: if SQLite assigns row 3, the record's id
        // becomes 3, so a later update or delete on the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadRecord entity) {
        // Returns null both for a null entity and for a record not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadRecord entity) {
        // False for a record whose id is still null, that is, one SQLite has not yet numbered.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
