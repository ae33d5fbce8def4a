/*
 * Describes the start-deduction request: the URL is built from the stored host and the constant
 * path, and the saved token is sent as the Authorization header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 开始扣款
 */
public class StartDeductionApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.startDeduction;
    }

    /**
     * Taken once at construction; an empty string when no token is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");


}
