/*
 * Describes the user-info request: the stored host and the constant path form the URL, and the
 * saved token is sent as the Authorization header so the server can tell whose data to return.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取用户信息
 */
public class GetUserInfoApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getUserInfo;
    }
    /**
     * Read once when the object is built; empty when no token is stored.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");
}
