/*
 * Holds one boolean flag given at construction, read through isRefresh and replaceable through
 * setRefresh.
 */
package com.weldavio.ywphone.eventBean;

public class RefreshCall {

    private boolean isRefresh;

    public RefreshCall(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

}
