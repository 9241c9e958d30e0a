/*
 * DAO for table "COLLECT_BEAN" (entity CollectBean), written by hand in the form of greenDAO's
 * generator.
 */
package com.wellano.fish.Entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wellano.fish.Entity.CollectBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * Maps CollectBean to table COLLECT_BEAN with the text id as key; each DaoSession builds one
 * instance, and the binds and reads below depend on the column order fixed in createTable.
 */
public class CollectBeanDao extends AbstractDao<CollectBean, String> {

    public static final String TABLENAME = "COLLECT_BEAN";

    /**
     * Properties of entity CollectBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match both the column order in createTable and the cursor offsets used
         * in readEntity; only Id is flagged as primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Liked = new Property(2, int.class, "liked", false, "LIKED");
        public final static Property Collect = new Property(3, int.class, "collect", false, "COLLECT");
        public final static Property Img = new Property(4, String.class, "img", false, "IMG");
        public final static Property Modify = new Property(5, Date.class, "modify", false, "MODIFY");
    }

    public CollectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so a repeat call leaves an
        // existing table alone; DaoMaster.DevOpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"LIKED\" INTEGER NOT NULL ," + // 2: liked
                "\"COLLECT\" INTEGER NOT NULL ," + // 3: collect
                "\"IMG\" TEXT," + // 4: img
                "\"MODIFY\" INTEGER);"); // 5: modify
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DaoMaster.DevOpenHelper.onUpgrade passes true, so a missing table does not make the drop
        // fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectBean entity) {
        // Parameters skipped below for null fields end up NULL only because every binding is
        // cleared first.
        stmt.clearBindings();
        // Bind indices are 1-based, one more than each property's ordinal; a null id leaves
        // parameter 1 NULL, which the NOT NULL key column refuses, so the id must be set before
        // insert.
        if (entity.getId() != null) stmt.bindString(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        // liked and collect are primitives and always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getLiked());
        stmt.bindLong(4, entity.getCollect());
        if (entity.getImg() != null) stmt.bindString(5, entity.getImg());
        // Dates are stored as epoch milliseconds: a Date of 1000 ms is written as 1000 and comes
        // back as new Date(1000).
        if (entity.getModify() != null) stmt.bindLong(6, entity.getModify().getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectBean entity) {
        // Wraps the platform statement so both overloads share the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column at offset; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public CollectBean readEntity(Cursor cursor, int offset) {
        CollectBean entity = new CollectBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectBean entity, int offset) {
        // Each field is read at offset plus its ordinal, so the same reader works when this
        // entity's columns start later in a wider cursor.
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLiked(cursor.getInt(offset + 2));
        entity.setCollect(cursor.getInt(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModify(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected final String updateKeyAfterInsert(CollectBean entity, long rowId) {
        // The text key is set by the app, so the SQLite rowId is ignored and the entity is left
        // unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(CollectBean entity) {
        // Tolerates a null entity, unlike hasKey below, which dereferences it.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CollectBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
