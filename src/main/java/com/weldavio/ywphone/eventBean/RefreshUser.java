/*
 * Carries one boolean; MineFragment's subscriber redraws the profile from stored values only when
 * it is true.
 */
package com.weldavio.ywphone.eventBean;

/**
 * 刷新用户信息
 */
public class RefreshUser {

    private boolean isRefresh;

    public RefreshUser(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

}
