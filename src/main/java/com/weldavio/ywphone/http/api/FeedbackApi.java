/*
 * Describes the feedback submission: the URL is built from the stored host and the feedback path,
 * and the saved token is sent as the Authorization header.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 提交反馈
 */
public class FeedbackApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.submitFeedback;
    }

    /**
     * Read once at construction, so a token stored afterwards is not seen by this instance.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

}
