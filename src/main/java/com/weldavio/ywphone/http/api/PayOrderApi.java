/*
 * Describes the request that creates an order: the saved login token goes in the Authorization
 * header, and ResultBean returns the order number with either an Alipay parameter string or a
 * WeChat Pay parameter set. WxParams holds the fields a WeChat Pay app request is built from.
 */
package com.weldavio.ywphone.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 创建充值订单
 */
public class PayOrderApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.payOrder;
    }

    /**
     * The token is read once when this object is built; empty if none is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

    /**
     * Only the parameters of the chosen pay method are filled in.
     */
    public static class ResultBean {

        private String orderNo;
        /**
         * Pick the pay path by which of these is non-null; Gson leaves the absent one null.
         */
        private String aliPaymentParams;
        private WxParams wxPaymentParams;

        public String getOrderNo() {
            return orderNo;
        }

        public String getAliPaymentParams() {
            return aliPaymentParams;
        }

        public WxParams getWxPaymentParams() {
            return wxPaymentParams;
        }

        public static class WxParams {

            private String appid;
            private String noncestr;
            /**
             * The JSON key is package, a Java keyword, so SerializedName maps it onto packageX.
             */
            @SerializedName("package")
            private String packageX;
            private String partnerid;
            private String prepayid;
            private String timestamp;
            /**
             * Pass all values on unchanged; sign covers them, so altering any one makes the
             * signature fail to match.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
