/*
 * Wraps a single boolean flag set when built, read by isRefresh and changed by setRefresh.
 */
package com.weldavio.ywphone.eventBean;

public class RefreshPay {

    private boolean isRefresh;

    public RefreshPay(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

}
