/*
 * Describes the request for the voices of one language: key is the only field sent, no token is
 * attached, and each ResultBean names a voice with name, nickName and the value used for
 * synthesis.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取发音人
 */
public class GetVoiceApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getVoice;
    }

    /**
     * Speech locale of the language, e.g. "en-US".
     */
    private String key;

    /**
     * One object per language; key is sent as given, with no check on its form.
     */
    public GetVoiceApi(String key) {
        this.key = key;
    }

    public static class ResultBean {

        private String name;
        private String nickName;
        /**
         * Voice name handed to speech synthesis.
         */
        private String value;

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getValue() {
            return value;
        }
    }
}
