/*
 * Describes the request that fetches a recharge signature: the saved token is sent as the
 * Authorization header, and the order id and order string in the reply are read into ResultBean.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 充值获取签名
 */
public class PayAliApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.payAli;
    }
    /**
     * Read once at construction; empty when no token is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

    /**
     * Both fields are Strings, filled by name through the setters by the JSON parser.
     */
    public static class ResultBean {

        /**
         * orderId : string
         * orderStr : string
         */

        private String orderId;
        private String orderStr;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStr() {
            return orderStr;
        }

        public void setOrderStr(String orderStr) {
            this.orderStr = orderStr;
        }
    }
}
