// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not served here), on the greenDAO 3.3.0 API:
// each DAO table is copied to a temp table, all tables are dropped and created again through the
// listener, the columns the old and new tables share are copied back, and the temp tables dropped.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (!exists(db, table)) continue;
            String temp = table + "_TEMP";
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            tables.add(table);
        }
        // A null listener throws a NullPointerException here, unlike the library, which then drops
        // and creates the tables through the DAO classes' static methods.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            if (!tables.contains(table)) continue;
            String temp = table + "_TEMP";
            List<String> oldColumns = columns(db, temp);
            StringBuilder shared = new StringBuilder();
            for (String column : config.allColumns) {
                if (!oldColumns.contains(column)) continue;
                if (shared.length() > 0) shared.append(',');
                shared.append('"').append(column).append('"');
            }
            if (shared.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + shared + ") SELECT " + shared + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean exists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int name = c.getColumnIndex("name");
            while (c.moveToNext()) names.add(c.getString(name));
        }
        return names;
    }
}
