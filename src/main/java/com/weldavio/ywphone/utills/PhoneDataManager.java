/*
 * Holds the transcript of the current call in memory and writes call records and transcript lines
 * through greenDAO. Transcript updates from addMiddleData run in order on one worker thread under
 * translateLock, with idIndexMap linking each originalId to its position so repeated results for
 * one utterance rewrite the same row. After each update the listener gets the row's index so the
 * screen can scroll there. addPhoneRecord and refreshPhoneTime write on the caller's thread;
 * destroy empties the transcript and stops the worker, which setDefaultData restarts.
 */
package com.weldavio.ywphone.utills;

import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.greendao.HistoryRecordBeanDao;
import com.weldavio.ywphone.greendao.PhoneRecordBeanDao;
import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.greendaoBean.PhoneRecordBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhoneDataManager {
    private final HistoryRecordBeanDao historyRecordBeanDao;
    private final PhoneRecordBeanDao phoneRecordBeanDao;
    /**
     * getList hands this list itself to the call screen's adapter, which reads it on the main
     * thread while the worker thread appends to it or clears it.
     */
    private final List<HistoryRecordBean> historyRecordBeans = new CopyOnWriteArrayList<>();
    /**
     * Guards historyRecordBeans and idIndexMap together, so the map and the list change in step.
     */
    private final Object translateLock = new Object();
    private final Map<String, Integer> idIndexMap = new ConcurrentHashMap<>(); // 缓存 originalId 和列表索引的对应关系
    private volatile static PhoneDataManager instance;

    /**
     * Single-threaded so transcript updates apply in the order they were submitted; null after
     * destroy.
     */
    private ExecutorService dataExecutorService;

    private OnDataListener onDataListener;

    public interface OnDataListener {
        void onScrollBottom(int position);
    }

    /**
     * Needs MyApplication's DAO session to exist, since both DAOs are taken from it here.
     */
    private PhoneDataManager() {
        ensureExecutor();
        phoneRecordBeanDao = MyApplication.getDaoSession().getPhoneRecordBeanDao();
        historyRecordBeanDao = MyApplication.getDaoSession().getHistoryRecordBeanDao();
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }

    /**
     * Locks only on first use; the second null check stops two threads that both saw null from
     * creating two instances.
     */
    public static PhoneDataManager getInstance() {
        if (instance == null) {
            synchronized (PhoneDataManager.class) {
                if (instance == null) {
                    instance = new PhoneDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a fresh single-thread executor when none exists or the previous one was shut down.
     */
    private void ensureExecutor() {
        if (dataExecutorService == null || dataExecutorService.isShutdown()) {
            dataExecutorService = Executors.newSingleThreadExecutor();
        }
    }

    //通话记录保存到内存中，isSave 时写入数据库
    public void addMiddleData(String originalId, long nowIdTime, String originalText, String translateText, boolean isSave, boolean isMine) {
        // A null id, or a result arriving after destroy, is ignored. A repeated id updates its entry
        // in place, so later results replace earlier ones, while a new id appends a new entry.
        ExecutorService executor = dataExecutorService;
        if (originalId == null || executor == null) {
            return;
        }
        executor.execute(() -> {
            int index = 0;
            synchronized (translateLock) {
                // 使用缓存来快速查找
                Integer cachedIndex = idIndexMap.get(originalId);
                // An entry is reused only while its cached index lies inside the list; otherwise a
                // new row is appended and the id is mapped to that row.
                if (cachedIndex != null && cachedIndex < historyRecordBeans.size()) {
                    // 如果缓存中存在，且索引有效，获取对应的记录
                    HistoryRecordBean historyTimeBean = historyRecordBeans.get(cachedIndex);
                    historyTimeBean.setOriginalText(originalText);
                    historyTimeBean.setTranslateText(translateText);
                    historyTimeBean.setIsMine(isMine);
                    index = cachedIndex;
                } else {
                    // 如果缓存中不存在，或者索引无效，则新建记录
                    HistoryRecordBean historyTimeBean = new HistoryRecordBean();
                    // The database key is the current time from DateUtils, taken once when the row
                    // is created; updates keep it, so insertOrReplace rewrites the same database
                    // row.
                    historyTimeBean.setId(DateUtils.getNowTime());
                    historyTimeBean.setNowIdTime(nowIdTime);
                    historyTimeBean.setOriginalText(originalText);
                    historyTimeBean.setTranslateText(translateText);
                    historyTimeBean.setIsMine(isMine);
                    historyRecordBeans.add(historyTimeBean);
                    // With three rows already in the list, the new row lands at index 3 and
                    // originalId maps to 3.
                    index = historyRecordBeans.size() - 1; // 获取最后一个元素的索引
                    idIndexMap.put(originalId, index); // 将索引存入缓存
                }
                // Unsaved partial results live only in memory; a later save of the same id stores
                // its latest text.
                if (isSave) {
                    HistoryRecordBean historyRecordBean = historyRecordBeans.get(index);
                    historyRecordBeanDao.insertOrReplace(historyRecordBean);
                }
            }
            // Runs on the worker thread outside the lock, for new and updated rows alike.
            if (null != onDataListener) {
                onDataListener.onScrollBottom(index);
            }
        });
    }

    /**
     * 清空内存中的记录
     */
    public void setDefaultData() {
        // Restarts the worker if destroy stopped it, and clears on that worker so the clear runs
        // after any updates already queued.
        ensureExecutor();
        dataExecutorService.execute(() -> {
            synchronized (translateLock) {
                idIndexMap.clear();
                historyRecordBeans.clear();
            }
        });
    }

    public List<HistoryRecordBean> getList() {
        // Taking the lock makes the caller wait out an update in progress before the list is
        // returned.
        synchronized (translateLock) {
            return historyRecordBeans;
        }
    }

    /**
     * Writes at once on the caller's thread. The id doubles as creation time and as the key
     * refreshPhoneTime loads by; duration starts at 0. The stored original language becomes the
     * callee's language and the translation language the caller's, each with a built-in default.
     */
    public void addPhoneRecord(long id, String fromNumber, String callType, String toNumber, String audioFilePath) {
        PhoneRecordBean phoneRecordBean = new PhoneRecordBean();
        phoneRecordBean.setId(id);
        phoneRecordBean.setTotalTime(0);
        phoneRecordBean.setToNumber(toNumber);
        String originalName = MkManger.getValue(Constant.Mk.originalName, "英语(美国)");
        String translationName = MkManger.getValue(Constant.Mk.translationName, "中文(普通话，简体)");
        phoneRecordBean.setToLanName(originalName);
        phoneRecordBean.setCreateTime(id);
        phoneRecordBean.setFromNumber(fromNumber);
        phoneRecordBean.setFromLanName(translationName);
        phoneRecordBean.setCallType(callType);
        phoneRecordBean.setAudioFilePath(audioFilePath);
        phoneRecordBeanDao.insertOrReplace(phoneRecordBean);
    }


    /**
     * nowIdTime must be the id passed to addPhoneRecord.
     */
    public void refreshPhoneTime(long nowIdTime, int second) {
        // Loads the record, sets the duration in seconds and writes it back synchronously.
        PhoneRecordBean phoneRecordBean = phoneRecordBeanDao.load(nowIdTime);
        phoneRecordBean.setTotalTime(second);
        phoneRecordBeanDao.update(phoneRecordBean);
    }

    /**
     * Clears the transcript under the lock, then shutdownNow drops queued updates and interrupts a
     * running one; the listener is released. Later addMiddleData calls are ignored until
     * setDefaultData restarts the worker.
     */
    public void destroy() {
        synchronized (translateLock) {
            historyRecordBeans.clear();
            idIndexMap.clear();
        }
        if (dataExecutorService != null) {
            dataExecutorService.shutdownNow();
            dataExecutorService = null;
        }
        onDataListener = null;
    }
}
