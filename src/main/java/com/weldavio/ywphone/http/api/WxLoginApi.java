/*
 * Describes the WeChat login request; it has no Authorization field, so it is sent without the
 * stored token and uses only the stored host and the login path.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 微信登录
 */
public class WxLoginApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.weChatLogin;
    }



}
