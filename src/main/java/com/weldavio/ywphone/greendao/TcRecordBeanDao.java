/*
 * Maps TcRecordBean objects to the four-column table TC_RECORD_BEAN, with createTime as the key in
 * _id and name, totalTime and audioPath as free text. bindValues writes an entity's non-null
 * fields into a cleared statement. readEntity and readKey rebuild objects from a cursor starting
 * at the given offset, and updateKeyAfterInsert writes the rowid back into createTime. Every one
 * of these relies on the same column order, so Properties, createTable and both read and write
 * paths change together.
 */
package com.weldavio.ywphone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldavio.ywphone.greendaoBean.TcRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for TC_RECORD_BEAN, one row per face-to-face session, keyed by createTime. Its lines live in
 * TC_RECORD_DETAILS_BEAN under APPLY_ID = this key.
 */
public class TcRecordBeanDao extends AbstractDao<TcRecordBean, Long> {

    /**
     * Must match the literal name written inside createTable and dropTable, which do not use this
     * constant.
     */
    public static final String TABLENAME = "TC_RECORD_BEAN";

    /**
     * Properties of entity TcRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /** totalTime is display text ("65s"), so its column is TEXT. */
        public final static Property CreateTime = new Property(0, Long.class, "createTime", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property TotalTime = new Property(2, String.class, "totalTime", false, "TOTAL_TIME");
        /**
         * audioPath is stored exactly as given; nothing here checks that the file exists.
         */
        public final static Property AudioPath = new Property(3, String.class, "audioPath", false, "AUDIO_PATH");
    }

    public TcRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public TcRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable TEXT, so a bean whose only set field is the key
        // still inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"TC_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: createTime
                "\"NAME\" TEXT," + // 1: name
                "\"TOTAL_TIME\" TEXT," + // 2: totalTime
                "\"AUDIO_PATH\" TEXT);"); // 3: audioPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TC_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TcRecordBean entity) {
        // Bind indexes are the Properties ordinals plus one, 1 to 4. A null field is left unbound
        // and stored as NULL.
        stmt.clearBindings();
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(1, createTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindString(3, totalTime);
        }
 
        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(4, audioPath);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TcRecordBean entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement, so a change to
        // one must be made to both.
        stmt.clearBindings();
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(1, createTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindString(3, totalTime);
        }
 
        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(4, audioPath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and a NULL _id becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TcRecordBean readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, so a row with NULL name, totalTime or audioPath reads back
        // with those fields null.
        TcRecordBean entity = new TcRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // totalTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // audioPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TcRecordBean entity, int offset) {
        // Refreshes an existing object with the same mapping as the constructing overload, so keep
        // the two in step.
        entity.setCreateTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAudioPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TcRecordBean entity, long rowId) {
        // If createTime was null before insert, it now holds the rowid, such as 1 for the first
        // row of an empty table.
        entity.setCreateTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TcRecordBean entity) {
        // Tolerates a null entity and returns null, whereas hasKey throws NullPointerException on
        // null.
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TcRecordBean entity) {
        // True once createTime is set, either by the caller or by updateKeyAfterInsert.
        return entity.getCreateTime() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that these entities accept writes through setters, which updateKeyAfterInsert
        // and the in-place readEntity depend on.
        return true;
    }
    
}
