/*
 * Names the endpoint that returns banner entries: getHost reads the base URL through MkManger on
 * each call, and getApi returns the Constant.API.banner path. Unlike AddPhoneRecordApi, it
 * declares no Authorization header field.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取轮播图
 */
public class BannerApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.banner;
    }

    /**
     * Every field has only a getter. Choosing between banner and url by type happens outside this
     * class.
     */
    public static class ResultBean {

        /**
         * Image URL.
         */
        private String banner;
        /**
         * "image" opens the picture, "web" opens url.
         */
        private String type;
        private String name;
        private String url;

        public String getBanner() {
            return banner;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
