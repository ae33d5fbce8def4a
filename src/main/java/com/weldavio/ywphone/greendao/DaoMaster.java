/*
 * Defines the greenDAO schema for five entity tables at schema version 8. createAllTables and
 * dropAllTables run each DAO's create or drop statement in the same fixed order. The constructor
 * registers the five DAO classes so newSession can build a DaoSession from their configs.
 * OpenHelper creates all tables on a fresh database, and DevOpenHelper handles a version change by
 * dropping every table and creating them again, so stored rows do not survive an upgrade.
 */
package com.weldavio.ywphone.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both helpers; raising it makes an existing database go through onUpgrade on its
     * next open.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Called from onCreate with ifNotExists false, so each table is created with a plain
        // create statement.
        HistoryRecordBeanDao.createTable(db, ifNotExists);
        PhoneRecordBeanDao.createTable(db, ifNotExists);
        QuickBeanDao.createTable(db, ifNotExists);
        TcRecordBeanDao.createTable(db, ifNotExists);
        TcRecordDetailsBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true, as onUpgrade passes, lets the drop succeed when a table is absent.
        HistoryRecordBeanDao.dropTable(db, ifExists);
        PhoneRecordBeanDao.dropTable(db, ifExists);
        QuickBeanDao.dropTable(db, ifExists);
        TcRecordBeanDao.dropTable(db, ifExists);
        TcRecordDetailsBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens the database writable through DevOpenHelper, so a session built here uses the
     * drop-and-recreate upgrade path.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each DAO class must be registered here for newSession to find its config in
        // daoConfigMap.
        super(db, SCHEMA_VERSION);
        registerDaoClass(HistoryRecordBeanDao.class);
        registerDaoClass(PhoneRecordBeanDao.class);
        registerDaoClass(QuickBeanDao.class);
        registerDaoClass(TcRecordBeanDao.class);
        registerDaoClass(TcRecordDetailsBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key for this session; the overload below lets
        // the caller choose another scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Both constructors tie the helper to SCHEMA_VERSION, which is what triggers onUpgrade
            // when the number changes.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade. */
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
            dropAllTables(db, true);
            // Recreates the tables through onCreate right after the drop, leaving them empty at
            // the new version.
            onCreate(db);
        }
    }

}
