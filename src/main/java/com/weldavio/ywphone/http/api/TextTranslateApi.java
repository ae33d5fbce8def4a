/*
 * Describes the text-translation request: the URL comes from the stored host and the translate
 * path, and the saved token is sent as the Authorization header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 文本翻译
 */
public class TextTranslateApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.textTranslate;
    }

    /**
     * Fixed at construction; empty when no token is stored.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

}
