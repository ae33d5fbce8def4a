/*
 * Describes the country-list request: host from the stored server address or the default, path
 * Constant.API.getCountry, an optional keyword filter, and each ResultBean gives a country's ISO
 * code, nameZn and dial code.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取国家
 */
public class GetCountryApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getCountry;
    }

    /**
     * Null (the no-argument form) is left out of the query, which lists everything.
     */
    private String keyword;

    /**
     * Leaves keyword null so the full list is asked for.
     */
    public GetCountryApi() {
    }

    public GetCountryApi(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Differs from GetCodeApi.ResultBean only by code, which the flag lookup needs.
     */
    public static class ResultBean {
        /**
         * ISO code, e.g. "US"; names the flag image.
         */
        private String code;
        private String nameZn;
        /**
         * Dial code, e.g. "86".
         */
        private String countryCode;

        public String getCode() {
            return code;
        }

        public String getNameZn() {
            return nameZn;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }
}
