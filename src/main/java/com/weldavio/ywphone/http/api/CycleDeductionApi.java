/*
 * Describes the polling deduction request: the library builds the URL from getHost and getApi and
 * adds the saved token as the Authorization header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 循环轮询扣款
 */
public class CycleDeductionApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.cycleDeduction;
    }

    /**
     * Read at construction; a missing token gives an empty header value rather than null.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");


}
