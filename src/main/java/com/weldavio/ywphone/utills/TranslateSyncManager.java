/*
 * Keeps the transcript row that matches the playback position highlighted in a RecyclerView. The
 * constructor sorts the given list in place by start time so positions can be found by binary
 * search. A match switches the old row's textType to 1 and the new row's to 0, notifies both with
 * the "updateText" payload and scrolls to the new row. A position with no matching segment leaves
 * the current highlight as it is.
 */
package com.weldavio.ywphone.utills;

import androidx.recyclerview.widget.RecyclerView;

import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;

import java.util.Comparator;
import java.util.List;

public class TranslateSyncManager {

    private final List<TcRecordDetailsBean> data;
    private final RecyclerView recyclerView;
    private final CommonAdapter<TcRecordDetailsBean> adapter;
    private int currentIndex = -1;

    public TranslateSyncManager(List<TcRecordDetailsBean> data, RecyclerView recyclerView, CommonAdapter<TcRecordDetailsBean> adapter) {
        this.data = data;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        // Sorting mutates the caller's list, which the adapter is expected to be showing;
        // findIndex relies on segments being sorted and not overlapping.
        data.sort(Comparator.comparingLong(TcRecordDetailsBean::getStarTime));
    }

    public void onProgress(long currentMillis) {
        int target = findIndex(currentMillis);
        // Repeated progress ticks inside the same segment do no work.
        if (target == -1 || target == currentIndex) return;
        if (currentIndex != -1) {
            updateItem(currentIndex, false);
        }
        currentIndex = target;
        updateItem(currentIndex, true);
        recyclerView.scrollToPosition(currentIndex);
    }

    /**
     * Unlike onProgress, re-applies the highlight and scroll even when the target row has not
     * changed.
     */
    public void onSeek(long currentMillis) {
        int target = findIndex(currentMillis);
        if (target == -1) return;
        if (currentIndex != -1) {
            updateItem(currentIndex, false);
        }
        currentIndex = target;
        updateItem(currentIndex, true);
        recyclerView.scrollToPosition(currentIndex);
    }

    public void reset() {
        if (currentIndex != -1) {
            updateItem(currentIndex, false);
            currentIndex = -1;
        }
    }

    /**
     * Each segment covers the half-open range from start to end. For segments [0,1000),
     * [1000,2500) and [2500,4000), position 2600 gives mid 1, where 2600 is at or past 2500, so
     * left becomes 2; mid 2 then matches and 2 is returned. Position 4000 or an empty list gives
     * -1.
     */
    private int findIndex(long position) {
        int left = 0;
        int right = data.size() - 1;
        while (left <= right) {
            int mid = (left + right) / 2;
            TcRecordDetailsBean bean = data.get(mid);
            if (position >= bean.getStarTime() && position < bean.getEndTime()) {
                return mid;
            } else if (position < bean.getStarTime()) {
                right = mid - 1;
            } else {
                left = mid + 1;
            }
        }
        return -1;
    }

    private void updateItem(int index, boolean highlight) {
        TcRecordDetailsBean item = data.get(index);
        if (highlight) {
            item.setTextType(0);
        } else {
            item.setTextType(1);
        }
        // The payload lets the adapter rebind just the text rather than the whole row.
        adapter.notifyItemChanged(index, "updateText");
    }

}
