/*
 * Holds one DAO for each of the five entity types for a single session. The constructor takes the
 * DaoConfig map built by DaoMaster, clones each config, sets up its identity scope with the
 * requested type, builds the DAO from that config and registers it under its entity class. clear
 * empties all five identity caches, and the getters return the DAO instances made in the
 * constructor.
 */
package com.weldavio.ywphone.greendao;

import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.greendaoBean.PhoneRecordBean;
import com.weldavio.ywphone.greendaoBean.QuickBean;
import com.weldavio.ywphone.greendaoBean.TcRecordBean;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyRecordBeanDaoConfig;
    private final DaoConfig phoneRecordBeanDaoConfig;
    private final DaoConfig quickBeanDaoConfig;
    private final DaoConfig tcRecordBeanDaoConfig;
    private final DaoConfig tcRecordDetailsBeanDaoConfig;

    private final HistoryRecordBeanDao historyRecordBeanDao;
    private final PhoneRecordBeanDao phoneRecordBeanDao;
    private final QuickBeanDao quickBeanDao;
    private final TcRecordBeanDao tcRecordBeanDao;
    private final TcRecordDetailsBeanDao tcRecordDetailsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so its identity scope is kept apart from the
        // master's map and from other sessions made from it.
        historyRecordBeanDaoConfig = daoConfigMap.get(HistoryRecordBeanDao.class).clone();
        // DaoMaster.newSession() passes IdentityScopeType.Session here; the overload passes the
        // caller's type.
        historyRecordBeanDaoConfig.initIdentityScope(type);

        phoneRecordBeanDaoConfig = daoConfigMap.get(PhoneRecordBeanDao.class).clone();
        phoneRecordBeanDaoConfig.initIdentityScope(type);

        quickBeanDaoConfig = daoConfigMap.get(QuickBeanDao.class).clone();
        quickBeanDaoConfig.initIdentityScope(type);

        tcRecordBeanDaoConfig = daoConfigMap.get(TcRecordBeanDao.class).clone();
        tcRecordBeanDaoConfig.initIdentityScope(type);

        tcRecordDetailsBeanDaoConfig = daoConfigMap.get(TcRecordDetailsBeanDao.class).clone();
        tcRecordDetailsBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope set, since each DAO takes
        // its config at construction.
        historyRecordBeanDao = new HistoryRecordBeanDao(historyRecordBeanDaoConfig, this);
        phoneRecordBeanDao = new PhoneRecordBeanDao(phoneRecordBeanDaoConfig, this);
        quickBeanDao = new QuickBeanDao(quickBeanDaoConfig, this);
        tcRecordBeanDao = new TcRecordBeanDao(tcRecordBeanDaoConfig, this);
        tcRecordDetailsBeanDao = new TcRecordDetailsBeanDao(tcRecordDetailsBeanDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic entity calls reach the
        // right table.
        registerDao(HistoryRecordBean.class, historyRecordBeanDao);
        registerDao(PhoneRecordBean.class, phoneRecordBeanDao);
        registerDao(QuickBean.class, quickBeanDao);
        registerDao(TcRecordBean.class, tcRecordBeanDao);
        registerDao(TcRecordDetailsBean.class, tcRecordDetailsBeanDao);
    }
    
    /**
     * Drops the cached entities of all five scopes; database rows are not touched, and later loads
     * read from the database again.
     */
    public void clear() {
        historyRecordBeanDaoConfig.clearIdentityScope();
        phoneRecordBeanDaoConfig.clearIdentityScope();
        quickBeanDaoConfig.clearIdentityScope();
        tcRecordBeanDaoConfig.clearIdentityScope();
        tcRecordDetailsBeanDaoConfig.clearIdentityScope();
    }

    public HistoryRecordBeanDao getHistoryRecordBeanDao() {
        return historyRecordBeanDao;
    }

    /**
     * Returns the same instance on every call; RecordFragment reaches it through
     * MyApplication.getDaoSession().
     */
    public PhoneRecordBeanDao getPhoneRecordBeanDao() {
        return phoneRecordBeanDao;
    }

    public QuickBeanDao getQuickBeanDao() {
        return quickBeanDao;
    }

    public TcRecordBeanDao getTcRecordBeanDao() {
        return tcRecordBeanDao;
    }

    public TcRecordDetailsBeanDao getTcRecordDetailsBeanDao() {
        return tcRecordDetailsBeanDao;
    }

}
