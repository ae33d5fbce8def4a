/*
 * Describes the request for the benefit description: no fields are sent, host and path come from
 * stored settings and Constant.API, and ResultBean holds the text as a list of lines.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

import java.util.List;

/**
 * 会员权益说明
 */
public class GetGoodsDescApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getGoodsDesc;
    }

    public static class ResultBean {

        private List<String> title;

        public List<String> getTitle() {
            return title;
        }
    }
}
