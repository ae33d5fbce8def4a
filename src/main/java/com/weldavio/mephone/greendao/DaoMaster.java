/*
 * Wires the five record DAOs into one greenDAO schema at version 7. The constructor registers each
 * DAO class so its config goes into daoConfigMap, and newSession hands that map to a DaoSession,
 * which builds the live DAOs. The static create and drop helpers run each DAO's own DDL in a fixed
 * order, and the nested open helpers call them when the database is created or upgraded. A caller
 * opens a writable database through a helper, wraps it in DaoMaster, then asks it for sessions.
 */
package com.weldavio.mephone.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.weldavio.ywphone.greendao.HistoryRecordBeanDao;
import com.weldavio.ywphone.greendao.PhoneRecordBeanDao;
import com.weldavio.ywphone.greendao.QuickBeanDao;
import com.weldavio.ywphone.greendao.TcRecordBeanDao;
import com.weldavio.ywphone.greendao.TcRecordDetailsBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and to the base master; a database file stored with a lower
     * version makes the helper call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each CREATE fails on a table that already exists; passing true
        // makes the whole call repeatable.
        HistoryRecordBeanDao.createTable(db, ifNotExists);
        PhoneRecordBeanDao.createTable(db, ifNotExists);
        QuickBeanDao.createTable(db, ifNotExists);
        TcRecordBeanDao.createTable(db, ifNotExists);
        TcRecordDetailsBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a table that is absent is skipped instead of raising an error.
        HistoryRecordBeanDao.dropTable(db, ifExists);
        PhoneRecordBeanDao.dropTable(db, ifExists);
        QuickBeanDao.dropTable(db, ifExists);
        TcRecordBeanDao.dropTable(db, ifExists);
        TcRecordDetailsBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening through DevOpenHelper means a schema version mismatch wipes every table before
        // the session is made.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration is matched by a daoConfigMap lookup in DaoSession, so a class left out
        // here makes that lookup return null there.
        registerDaoClass(HistoryRecordBeanDao.class);
        registerDaoClass(PhoneRecordBeanDao.class);
        registerDaoClass(QuickBeanDao.class);
        registerDaoClass(TcRecordBeanDao.class);
        registerDaoClass(TcRecordDetailsBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice within one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a database with no tables yet, so creating without IF NOT EXISTS
            // cannot collide.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost; dropping with IF EXISTS first lets the plain CREATE in
            // onCreate succeed even if some tables were never made.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
