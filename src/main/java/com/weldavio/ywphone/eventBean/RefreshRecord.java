/*
 * Wraps one boolean flag given at construction; isRefresh reads it and setRefresh replaces it
 * afterwards.
 */
package com.weldavio.ywphone.eventBean;

/**
 * 刷新记录页面
 */
public class RefreshRecord {

    private boolean isRefresh;

    public RefreshRecord(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

}
