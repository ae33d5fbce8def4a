/*
 * Describes the charging-point request: the host is read from storage on every call, the path
 * comes from the constants, and the saved token goes out as the Authorization header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 充電点
 */
public class ChargingPointApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.chargingPoint;
    }

    /**
     * Captured at construction time; it is empty when no token is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");
}
