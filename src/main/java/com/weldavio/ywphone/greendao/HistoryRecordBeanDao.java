/*
 * Maps HistoryRecordBean objects to rows of the HISTORY_RECORD_BEAN table and back. Properties
 * fixes each field's position, and that position is used three ways: as the column order in
 * createTable, as the 1-based bind index (position plus one) in both bindValues overloads, and as
 * the cursor column offset in readKey and readEntity, so all of these must change together. The id
 * column is the primary key, and after an insert it is filled from the SQLite row id.
 */
package com.weldavio.ywphone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HISTORY_RECORD_BEAN".
*/
public class HistoryRecordBeanDao extends AbstractDao<HistoryRecordBean, Long> {

    public static final String TABLENAME = "HISTORY_RECORD_BEAN";

    /**
     * Properties of entity HistoryRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and the last is the SQL column name; the key
         * is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OriginalText = new Property(1, String.class, "originalText", false, "ORIGINAL_TEXT");
        public final static Property TranslateText = new Property(2, String.class, "translateText", false, "TRANSLATE_TEXT");
        public final static Property NowIdTime = new Property(3, Long.class, "nowIdTime", false, "NOW_ID_TIME");
        public final static Property IsMine = new Property(4, boolean.class, "isMine", false, "IS_MINE");
    }


    public HistoryRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORIGINAL_TEXT\" TEXT," + // 1: originalText
                "\"TRANSLATE_TEXT\" TEXT," + // 2: translateText
                "\"NOW_ID_TIME\" INTEGER," + // 3: nowIdTime
                "\"IS_MINE\" INTEGER NOT NULL );"); // 4: isMine
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Overload for greenDAO's Database statements; the SQLiteStatement overload below binds the
     * same values and must be kept identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryRecordBean entity) {
        // Statements are reused across entities, so clearing first makes every skipped null field
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property position plus one: id at position 0 binds to 1 and
            // isMine at 4 binds to 5.
            stmt.bindLong(1, id);
        }
 
        String originalText = entity.getOriginalText();
        if (originalText != null) {
            stmt.bindString(2, originalText);
        }
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(3, translateText);
        }
 
        Long nowIdTime = entity.getNowIdTime();
        if (nowIdTime != null) {
            stmt.bindLong(4, nowIdTime);
        }
        // The boolean is stored as 0 or 1 in a NOT NULL column, so it is bound every time rather
        // than skipped.
        stmt.bindLong(5, entity.getIsMine() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String originalText = entity.getOriginalText();
        if (originalText != null) {
            stmt.bindString(2, originalText);
        }
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(3, translateText);
        }
 
        Long nowIdTime = entity.getNowIdTime();
        if (nowIdTime != null) {
            stmt.bindLong(4, nowIdTime);
        }
        stmt.bindLong(5, entity.getIsMine() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset plus 0; the isNull check keeps a NULL id from being read as
        // a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryRecordBean readEntity(Cursor cursor, int offset) {
        // The offset lets this read a row that starts partway along the cursor: with offset 3, id
        // is column 3 and isMine is column 7, where a stored 1 gives true and a 0 gives false.
        HistoryRecordBean entity = new HistoryRecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // originalText
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // translateText
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // nowIdTime
            cursor.getShort(offset + 4) != 0 // isMine
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryRecordBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column mapping as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOriginalText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTranslateText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNowIdTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsMine(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryRecordBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so is SQLite's row id: inserting with a null id and
        // getting row id 12 sets the entity's id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryRecordBean entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryRecordBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write keys and column values back into existing entity objects,
        // as updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
}
