/*
 * Describes the request for a speech token that the caller refreshes: the saved login token goes
 * in the Authorization header, region carries the area of the last answer, and ResultBean returns
 * the encrypted token, the new area and how long to wait before asking again.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取语音令牌
 */
public class GetWrTokenApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getWrToken;
    }

    /**
     * The token is read once when this object is built; empty if none is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

    /**
     * "" on the first request, then the area of the previous answer.
     */
    private String region;

    public GetWrTokenApi(String region) {
        this.region = region;
    }

    public static class ResultBean {

        /**
         * AES-encrypted; read through AESDecrypt.decrypt.
         */
        private String token;
        private String area;
        /**
         * Seconds until the next refresh; 0 means the caller's default.
         */
        private long duration;

        public String getToken() {
            return token;
        }

        public String getArea() {
            return area;
        }

        public long getDuration() {
            return duration;
        }
    }
}
