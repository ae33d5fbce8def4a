/*
 * Describes the request for the fee schedule: no request fields, the host from the stored server
 * address or Constant.API.defaultUrl, and each ResultBean describes one function with its name,
 * description, display price and type.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取收费标准
 */
public class GetFeeApi implements IRequestServer, IRequestApi {
    /**
     * No Authorization field is declared, so no login token is sent with this request.
     */
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getFee;
    }

    /**
     * Kept as JSON in Mk.feeDetails and read back by OftenUtils.getFunctionPrice.
     */
    public static class ResultBean {

        private String name;
        private String description;
        /**
         * Display text, e.g. "0.6点/分钟".
         */
        private String price;
        /**
         * Function type, e.g. Constant.Function.superType.
         */
        private int type;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }
    }
}
