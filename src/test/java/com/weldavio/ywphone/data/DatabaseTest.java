/*
 * Writes a version-7 database file by hand, then opens it through the app's DAO session to check
 * that the schema upgrade keeps its data.
 */
package com.weldavio.ywphone.data;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.greendaoBean.QuickBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /** An older schema is upgraded in place: rows stay, dropped columns go, new tables appear. */
    @Test
    public void upgradeKeepsRows() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ywphone.db"), null);
        old.execSQL("CREATE TABLE \"QUICK_BEAN\" (\"_id\" INTEGER PRIMARY KEY, \"CONTENT\" TEXT, \"OLD\" TEXT)");
        old.execSQL("INSERT INTO QUICK_BEAN VALUES (?, ?, ?)", new Object[]{5L, "你好", "x"});
        // The extra OLD column and version 7 mark the file as old; the DaoSession opened below
        // upgrades it in place.
        old.setVersion(7);
        old.close();

        List<QuickBean> rows = MyApplication.getDaoSession().getQuickBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("你好", rows.get(0).getContent());
        // The old _id of 5 comes back as createTime, and the TcRecordBean table now exists and is
        // empty.
        assertEquals(5L, (long) rows.get(0).getCreateTime());
        assertEquals(0, MyApplication.getDaoSession().getTcRecordBeanDao().count());
    }
}
