/*
 * Maps TcRecordDetailsBean objects to rows of one SQLite table through greenDAO's AbstractDao,
 * with createTime as the primary key stored in the "_id" column. Writing goes through bindValues,
 * which fills statement positions 1 to 8 in the same order as the Properties ordinals and the
 * CREATE TABLE columns. Reading goes through readEntity and readKey, which take columns offset+0
 * to offset+7 in that order. After an insert, updateKeyAfterInsert copies the new SQLite row id
 * back into createTime. All four places must change together when a column is added or moved.
 */
package com.weldavio.ywphone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TcRecordDetailsBeanDao extends AbstractDao<TcRecordDetailsBean, Long> {

    /**
     * Same name as the quoted table name in the createTable and dropTable SQL; the two must stay
     * equal.
     */
    public static final String TABLENAME = "TC_RECORD_DETAILS_BEAN";

    /**
     * Properties of entity TcRecordDetailsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks createTime as the primary key. Ordinal 0 is bind index 1 and cursor
         * column offset+0.
         */
        public final static Property CreateTime = new Property(0, Long.class, "createTime", true, "_id");
        public final static Property ApplyId = new Property(1, Long.class, "applyId", false, "APPLY_ID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property StarTime = new Property(3, Long.class, "starTime", false, "STAR_TIME");
        /**
         * endTime is a primitive long, so its column is NOT NULL. It is always bound and read
         * without an isNull check.
         */
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
        public final static Property OriginalText = new Property(5, String.class, "originalText", false, "ORIGINAL_TEXT");
        public final static Property TranslatedText = new Property(6, String.class, "translatedText", false, "TRANSLATED_TEXT");
        /**
         * textType is a primitive int with the same treatment as endTime: a NOT NULL column,
         * always bound, never checked for null.
         */
        public final static Property TextType = new Property(7, int.class, "textType", false, "TEXT_TYPE");
    }

    public TcRecordDetailsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TcRecordDetailsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS ", so running it again
        // on an existing table does not fail. With false the prefix is empty.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column an alias of SQLite's rowid. An insert that
        // leaves it NULL therefore gets a new row id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"TC_RECORD_DETAILS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: createTime
                "\"APPLY_ID\" INTEGER," + // 1: applyId
                "\"ID\" TEXT," + // 2: id
                "\"STAR_TIME\" INTEGER," + // 3: starTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"ORIGINAL_TEXT\" TEXT," + // 5: originalText
                "\"TRANSLATED_TEXT\" TEXT," + // 6: translatedText
                "\"TEXT_TYPE\" INTEGER NOT NULL );"); // 7: textType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TC_RECORD_DETAILS_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TcRecordDetailsBean entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Without clearing, a value from the previous entity would stay at that index instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long createTime = entity.getCreateTime();
        // A null createTime leaves position 1 unbound (NULL), so SQLite assigns the row id that
        // updateKeyAfterInsert later copies back.
        if (createTime != null) {
            stmt.bindLong(1, createTime);
        }
 
        Long applyId = entity.getApplyId();
        if (applyId != null) {
            stmt.bindLong(2, applyId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        Long starTime = entity.getStarTime();
        if (starTime != null) {
            stmt.bindLong(4, starTime);
        }
        // Primitive field, so it is bound without a null check.
        stmt.bindLong(5, entity.getEndTime());
 
        String originalText = entity.getOriginalText();
        if (originalText != null) {
            stmt.bindString(6, originalText);
        }
 
        String translatedText = entity.getTranslatedText();
        if (translatedText != null) {
            stmt.bindString(7, translatedText);
        }
        stmt.bindLong(8, entity.getTextType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TcRecordDetailsBean entity) {
        // Same binding as the DatabaseStatement overload, but for the Android SQLiteStatement
        // type. Both must bind identical indexes.
        stmt.clearBindings();
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(1, createTime);
        }
 
        Long applyId = entity.getApplyId();
        if (applyId != null) {
            stmt.bindLong(2, applyId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        Long starTime = entity.getStarTime();
        if (starTime != null) {
            stmt.bindLong(4, starTime);
        }
        stmt.bindLong(5, entity.getEndTime());
 
        String originalText = entity.getOriginalText();
        if (originalText != null) {
            stmt.bindString(6, originalText);
        }
 
        String translatedText = entity.getTranslatedText();
        if (translatedText != null) {
            stmt.bindString(7, translatedText);
        }
        stmt.bindLong(8, entity.getTextType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset. A NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TcRecordDetailsBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order exactly. offset lets the entity's
        // columns start later in a wider cursor row.
        TcRecordDetailsBean entity = new TcRecordDetailsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // applyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // starTime
            cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // originalText
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // translatedText
            cursor.getInt(offset + 7) // textType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TcRecordDetailsBean entity, int offset) {
        // Refreshes an existing object in place, using the same column order and null handling as
        // the constructing readEntity.
        entity.setCreateTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplyId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStarTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setOriginalText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTranslatedText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTextType(cursor.getInt(offset + 7));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TcRecordDetailsBean entity, long rowId) {
        // Because _id is the rowid alias, the row id is the stored key. For example, inserting
        // with createTime null and getting row id 5 leaves createTime equal to 5.
        entity.setCreateTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TcRecordDetailsBean entity) {
        if(entity != null) {
            // Returns null for a null entity instead of dereferencing it.
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TcRecordDetailsBean entity) {
        // True only when createTime is set, meaning the entity carries a key value for the row.
        return entity.getCreateTime() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh these entities by key.
        return true;
    }
    
}
