/*
 * Carries one boolean; MainFragment's subscriber redraws its language dialog only when the flag is
 * true.
 */
package com.weldavio.ywphone.eventBean;

public class RefreshLan {

    private boolean isRefresh;

    public RefreshLan(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

}
