/*
 * Wraps a click listener and passes a click on only if more than 300 ms of elapsedRealtime have
 * gone by since the last click it passed on, so changes to the wall clock do not matter.
 */
package com.weldavio.ywphone.utills;

import android.os.SystemClock;
import android.view.View;

public class ThrottleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 300;
    private final View.OnClickListener mListener;
    private long mLastClickTime = 0;

    public ThrottleClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - mLastClickTime > MIN_CLICK_INTERVAL) {
            mListener.onClick(v);
            // The time is stored only for clicks that pass, so a burst of rapid taps lets through
            // roughly one click every 300 ms.
            mLastClickTime = currentTime;
        }
    }
}
