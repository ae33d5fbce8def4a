/*
 * Opens the app's greenDAO database and, whenever its schema version changes, carries the data of
 * the listed tables over into the recreated schema instead of losing it.
 */
package com.weldavio.ywphone.utills;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.weldavio.ywphone.greendao.DaoMaster;
import com.weldavio.ywphone.greendao.HistoryRecordBeanDao;
import com.weldavio.ywphone.greendao.PhoneRecordBeanDao;
import com.weldavio.ywphone.greendao.QuickBeanDao;
import com.weldavio.ywphone.greendao.TcRecordBeanDao;
import com.weldavio.ywphone.greendao.TcRecordDetailsBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * 自定义OpenHelper：数据库升级时迁移各表数据
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener supplies the drop-all and create-all steps that MigrationHelper runs around
        // its copy; only tables whose DAO classes appear in the list below keep their rows, so a
        // new entity must be added there to survive upgrades.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }
                , QuickBeanDao.class, PhoneRecordBeanDao.class, HistoryRecordBeanDao.class, TcRecordBeanDao.class, TcRecordDetailsBeanDao.class);
    }
}
