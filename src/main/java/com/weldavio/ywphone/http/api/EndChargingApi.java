/*
 * Describes the request that stops charging: the stored host and the constant path form the URL,
 * and the saved token is attached as the Authorization header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 停止充電点
 */
public class EndChargingApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.endChargingPoint;
    }

    /**
     * Fixed when the instance is built; an empty string when no token is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");
}
