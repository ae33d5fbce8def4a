/*
 * Keeps the in-memory transcript of the current session and saves finished entries through the
 * greenDAO record DAO. addMiddleData queues each partial or final result on a single-thread
 * executor. There, a counter identifies the current utterance: partial results update one entry,
 * and a final result stamps the end time, saves the entry and advances the counter. saveTempData
 * saves the last entry while an utterance is still unfinished. setDefaultData resets state for a
 * new session and destroy clears it, and the listener hears about appended entries and full
 * resets.
 */
package com.weldavio.ywphone.utills;

import android.text.TextUtils;

import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.greendao.TcRecordDetailsBeanDao;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcDataManager {

    private static volatile TcDataManager instance;
    /**
     * Called from the executor thread, not the main thread.
     */
    private OnTcDataListener onTcDataListener;
    /**
     * A single thread applies results in the order they were queued, which the utterance counter
     * depends on.
     */
    private ExecutorService executorService;
    /**
     * Guards the list, idIndexMap and dataPos against executor tasks and reads from other threads.
     */
    private final Object translateLock = new Object();
    /**
     * getList hands this list itself to the session screen's adapter, which reads it on the main
     * thread while the executor appends to it or clears it.
     */
    private final List<TcRecordDetailsBean> tcRecordDetailsBeans = new CopyOnWriteArrayList<>();
    private final TcRecordDetailsBeanDao tcRecordDetailsBeanDao;
    /**
     * The number of the utterance now being built, starting at 1 and advanced by each final
     * result.
     */
    private int dataPos = 1;
    /**
     * Maps an utterance number to its list position. The first partial for utterance 1 appends at
     * index 0 and maps 1 to 0; later partials update index 0; the final sets its end time, saves
     * it and moves dataPos to 2.
     */
    private final Map<Integer, Integer> idIndexMap = new HashMap<>();
    /**
     * The newest unfinished texts; both are empty once a final result arrives.
     */
    private volatile String tempOText = "", tempTText = "";

    public void setOnTcDataListener(OnTcDataListener onTcDataListener) {
        this.onTcDataListener = onTcDataListener;
    }

    /**
     * Double-checked locking on the volatile field creates a single instance.
     */
    public static TcDataManager getInstance() {
        if (instance == null) {
            synchronized (TcDataManager.class) {
                if (instance == null) {
                    instance = new TcDataManager();
                }
            }
        }
        return instance;
    }

    private void ensureExecutor() {
        // 创建 ExecutorService（如果尚未创建）
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Needs MyApplication's DAO session to be ready before the first getInstance call.
     */
    private TcDataManager() {
        ensureExecutor();
        tcRecordDetailsBeanDao = MyApplication.getDaoSession().getTcRecordDetailsBeanDao();
    }

    /**
     * 添加动态文本
     */
    public void addMiddleData(long applyId, BigInteger messageId, String oText, String tText, long startTime, boolean isFinal) {
        // Set on the caller's thread before the queued task runs, and cleared by a final result, so
        // a queued final cannot clear the texts of the next utterance. saveTempData reads them to
        // tell whether an utterance is still unfinished.
        tempOText = isFinal ? "" : oText;
        tempTText = isFinal ? "" : tText;
        // A result arriving after destroy, before setDefaultData recreates the executor, is ignored.
        ExecutorService executor = executorService;
        if (executor == null) {
            return;
        }
        executor.execute(() -> {
            int index;
            synchronized (translateLock) {
                // An existing entry keeps its first messageId and start time; later results
                // replace only its texts, plus the end time on a final.
                if (idIndexMap.containsKey(dataPos)) {
                    index = idIndexMap.get(dataPos);
                    if (isFinal) {
                        tcRecordDetailsBeans.get(index).setEndTime(startTime);
                    }
                    tcRecordDetailsBeans.get(index).setOriginalText(oText);
                    tcRecordDetailsBeans.get(index).setTranslatedText(tText);
                } else {
                    TcRecordDetailsBean tcRecordDetailsBean = new TcRecordDetailsBean();
                    tcRecordDetailsBean.setCreateTime(System.currentTimeMillis());
                    tcRecordDetailsBean.setApplyId(applyId);
                    tcRecordDetailsBean.setId(String.valueOf(messageId));
                    tcRecordDetailsBean.setStarTime(startTime);
                    // The end time stays 0 until a final result or saveTempData sets it.
                    tcRecordDetailsBean.setEndTime(0L);
                    tcRecordDetailsBean.setTextType(1);
                    tcRecordDetailsBean.setOriginalText(oText);
                    tcRecordDetailsBean.setTranslatedText(tText);
                    tcRecordDetailsBeans.add(tcRecordDetailsBean);
                    index = tcRecordDetailsBeans.size() - 1;
                    idIndexMap.put(dataPos, index);
                }
                // Only final entries are saved here; partials exist only in memory.
                if (isFinal) {
                    dataPos += 1;
                    TcRecordDetailsBean tcRecordDetailsBean = tcRecordDetailsBeans.get(index);
                    tcRecordDetailsBeanDao.insertOrReplace(tcRecordDetailsBean);
                }
            }
            // Called outside the lock with the position of the entry just added or updated.
            if (onTcDataListener != null) {
                onTcDataListener.onScrollBottom(index);
            }
        });
    }


    /**
     * Acts only when the newest result was a partial with both texts non-empty; it then stamps and
     * saves the last list entry, which is the unfinished one.
     */
    public void saveTempData(long endTime) {
        if (!TextUtils.isEmpty(tempOText) && !TextUtils.isEmpty(tempTText)) {
            executorService.execute(() -> {
                synchronized (translateLock) {
                    TcRecordDetailsBean tcRecordDetailsBean = null;
                    if (!tcRecordDetailsBeans.isEmpty()) {
                        tcRecordDetailsBean = tcRecordDetailsBeans.get(tcRecordDetailsBeans.size() - 1);
                    }
                    if (tcRecordDetailsBean != null) {
                        tcRecordDetailsBean.setEndTime(endTime);
                        tcRecordDetailsBeanDao.insertOrReplace(tcRecordDetailsBean);
                    }
                }
            });
        }
    }

    /**
     * 重置数据
     */
    public void setDefaultData() {
        // Recreates the executor after destroy, so the reset and any later results have a thread
        // to run on.
        ensureExecutor();
        // Queued behind earlier results, so the reset cannot be overwritten by a result that was
        // queued before it.
        executorService.execute(() -> {
            synchronized (translateLock) {
                dataPos = 1;
                idIndexMap.clear();
                tcRecordDetailsBeans.clear();
                tempOText = "";
                tempTText = "";
                // Runs inside the lock, after the list has been emptied.
                if (onTcDataListener != null) {
                    onTcDataListener.onRefreshAll();
                }
            }
        });
    }

    public boolean isEmpty() {
        synchronized (translateLock) {
            return tcRecordDetailsBeans.isEmpty();
        }
    }

    /**
     * Returns the live list itself, not a copy; being copy-on-write, it is safe to read while the
     * executor changes it.
     */
    public List<TcRecordDetailsBean> getList() {
        synchronized (translateLock) {
            return tcRecordDetailsBeans;
        }
    }

    public int getDataSize() {
        synchronized (translateLock) {
            return tcRecordDetailsBeans.size();
        }
    }

    /**
     * Clears at once instead of through the queue, and shutdownNow drops results still waiting.
     * The temp texts are not reset here; setDefaultData resets them.
     */
    public void destroy() {
        synchronized (translateLock) {
            tcRecordDetailsBeans.clear();
            idIndexMap.clear();
            dataPos = 1;
        }
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        onTcDataListener = null;
    }

    /**
     * Both callbacks run on the executor thread; onScrollBottom gets the list index of the entry
     * that changed.
     */
    public interface OnTcDataListener {

        void onScrollBottom(int position);

        void onRefreshAll();

    }
}
