/*
 * Describes the request for a translation token: the saved login token goes in the Authorization
 * header, no other field is sent, and ResultBean returns an area with the encrypted token.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取翻译令牌
 */
public class GetTokenApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getToken;
    }

    /**
     * The token is read once when this object is built; empty if none is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

    /**
     * An empty decrypt result means the token could not be read, so check it before use.
     */
    public static class ResultBean {

        private String area;
        /**
         * AES-encrypted; read through AESDecrypt.decrypt.
         */
        private String token;

        public String getArea() {
            return area;
        }

        public String getToken() {
            return token;
        }
    }
}
