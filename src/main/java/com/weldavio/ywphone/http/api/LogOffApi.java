/*
 * Describes the account-cancellation request: the URL comes from the stored host and the log-off
 * path, and the saved token is sent as the Authorization header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 注销
 */
public class LogOffApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.logOff;
    }

    /**
     * Captured at construction, so the instance must be made while the token is still stored.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");
}
