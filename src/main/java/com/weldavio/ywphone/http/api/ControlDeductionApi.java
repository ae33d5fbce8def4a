/*
 * Describes the deduction-control request: the host comes from storage with a constant fallback,
 * the path from the constants, and the saved token is sent as the Authorization header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 控制扣款
 */
public class ControlDeductionApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.controlDeduction;
    }

    /**
     * Taken once when the object is created, so each request should be built after the token is
     * stored.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");


}
