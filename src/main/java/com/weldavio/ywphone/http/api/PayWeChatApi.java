/*
 * Describes the request for a signed WeChat payment: the saved login token goes in the
 * Authorization header, and ResultBean returns the order id and the WeChat Pay request fields,
 * some of them AES-encrypted. Unlike PayOrderApi.WxParams the names here are camel-cased, such as
 * appId and timeStamp.
 */
package com.weldavio.ywphone.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 微信支付获取签名
 */
public class PayWeChatApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.payWeChat;
    }

    /**
     * The token is read once when this object is built; empty if none is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

    /**
     * orderId, appId, partnerId, prepayId and sign are AES-encrypted; the rest are plain.
     */
    public static class ResultBean {

        /**
         * Run the encrypted fields through AESDecrypt.decrypt and treat an empty result as a
         * failed answer before starting the payment.
         */
        private String orderId;
        private String appId;
        private String nonceStr;
        /**
         * Maps the JSON key package, a Java keyword, onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerId;
        private String prepayId;
        private String sign;
        private String timeStamp;

        public String getOrderId() {
            return orderId;
        }

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
