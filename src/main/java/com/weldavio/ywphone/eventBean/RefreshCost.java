/*
 * Immutable event value holding a refresh flag and three country strings. They are set once in the
 * constructor and exposed only through getters.
 */
package com.weldavio.ywphone.eventBean;

/**
 * A country picked for the cost check: dial code, flag code and display name.
 */
public class RefreshCost {

    /**
     * Read through isRefresh(). This class never interprets it or checks the strings for null.
     */
    private boolean isRefresh;
    private String countryCode;
    private String code;
    private String countryName;

    public RefreshCost(boolean isRefresh, String countryCode, String code, String countryName) {
        this.isRefresh = isRefresh;
        this.countryCode = countryCode;
        this.code = code;
        this.countryName = countryName;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCode() {
        return code;
    }

    public String getCountryName() {
        return countryName;
    }
}
