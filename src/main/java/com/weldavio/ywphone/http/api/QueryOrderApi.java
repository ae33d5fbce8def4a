/*
 * Describes the payment-order query: orderNo, set by the constructor, is sent as a parameter with
 * the saved token header, and the status in the reply is read into ResultBean.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 查询订单
 */
public class QueryOrderApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.queryPayOrder;
    }

    private String orderNo;
    /**
     * Read when the object is built, before the constructor body runs.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");
    public QueryOrderApi(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * status is an int, so it holds 0 rather than null when it is never set.
     */
    public static class ResultBean {

        /**
         * status : 1
         */

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
