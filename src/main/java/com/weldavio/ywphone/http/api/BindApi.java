/*
 * Describes the phone-binding request: the library joins getHost and getApi into the URL and sends
 * the Authorization field as a header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 绑定手机
 */
public class BindApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.bindPhone;
    }


    /**
     * Read once when the object is built, so a token saved later needs a new instance; it is empty
     * when no token is stored.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");



}
