/*
 * Builds one set of the five DAOs over a shared database for a single unit of work. Each DAO gets
 * a private copy of the master's config with an identity scope of the requested type, so entity
 * caches belong to one session and clear() empties them all at once. Each DAO is also registered
 * against its entity class, which lets the base session route generic calls for an entity to the
 * right DAO.
 */
package com.weldavio.mephone.greendao;

import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.greendaoBean.PhoneRecordBean;
import com.weldavio.ywphone.greendaoBean.QuickBean;
import com.weldavio.ywphone.greendaoBean.TcRecordBean;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;

import com.weldavio.ywphone.greendao.HistoryRecordBeanDao;
import com.weldavio.ywphone.greendao.PhoneRecordBeanDao;
import com.weldavio.ywphone.greendao.QuickBeanDao;
import com.weldavio.ywphone.greendao.TcRecordBeanDao;
import com.weldavio.ywphone.greendao.TcRecordDetailsBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clear() can reach each DAO's identity scope after construction.
     */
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

        // Cloning leaves the master's shared map unchanged, so the identity scope set on the next
        // line belongs to this session only; if DaoMaster did not register the class, get returns
        // null and this line throws.
        historyRecordBeanDaoConfig = daoConfigMap.get(HistoryRecordBeanDao.class).clone();
        historyRecordBeanDaoConfig.initIdentityScope(type);

        phoneRecordBeanDaoConfig = daoConfigMap.get(PhoneRecordBeanDao.class).clone();
        phoneRecordBeanDaoConfig.initIdentityScope(type);

        quickBeanDaoConfig = daoConfigMap.get(QuickBeanDao.class).clone();
        quickBeanDaoConfig.initIdentityScope(type);

        tcRecordBeanDaoConfig = daoConfigMap.get(TcRecordBeanDao.class).clone();
        tcRecordBeanDaoConfig.initIdentityScope(type);

        tcRecordDetailsBeanDaoConfig = daoConfigMap.get(TcRecordDetailsBeanDao.class).clone();
        tcRecordDetailsBeanDaoConfig.initIdentityScope(type);

        // The configs must be initialised first, since each DAO takes its config when it is built.
        // The DAOs now live in ywphone.greendao and take only that DaoSession, so none is passed.
        historyRecordBeanDao = new HistoryRecordBeanDao(historyRecordBeanDaoConfig);
        phoneRecordBeanDao = new PhoneRecordBeanDao(phoneRecordBeanDaoConfig);
        quickBeanDao = new QuickBeanDao(quickBeanDaoConfig);
        tcRecordBeanDao = new TcRecordBeanDao(tcRecordBeanDaoConfig);
        tcRecordDetailsBeanDao = new TcRecordDetailsBeanDao(tcRecordDetailsBeanDaoConfig);

        // Maps each entity class to its DAO; an entity type left out here cannot be handled by the
        // base session's generic methods such as insert(Object).
        registerDao(HistoryRecordBean.class, historyRecordBeanDao);
        registerDao(PhoneRecordBean.class, phoneRecordBeanDao);
        registerDao(QuickBean.class, quickBeanDao);
        registerDao(TcRecordBean.class, tcRecordBeanDao);
        registerDao(TcRecordDetailsBean.class, tcRecordDetailsBeanDao);
    }
    
    /**
     * Empties the identity scope of all five DAOs, so the next load of any row builds a new entity
     * from the database instead of returning a cached one.
     */
    public void clear() {
        historyRecordBeanDaoConfig.clearIdentityScope();
        phoneRecordBeanDaoConfig.clearIdentityScope();
        quickBeanDaoConfig.clearIdentityScope();
        tcRecordBeanDaoConfig.clearIdentityScope();
        tcRecordDetailsBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the instances built in the constructor, so every call during the life of
     * this session gets the same DAO.
     */
    public HistoryRecordBeanDao getHistoryRecordBeanDao() {
        return historyRecordBeanDao;
    }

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
