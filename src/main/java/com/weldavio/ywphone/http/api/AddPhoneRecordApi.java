/*
 * Describes one request for the com.hjq.http client: getHost and getApi supply the base URL and
 * path, and the Authorization field is sent as a header through @HttpHeader. ResultBean holds the
 * reply's id, phone, account and password, which are exposed only through getters.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 创建通话订单
 */
public class AddPhoneRecordApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        // Read on every call to getHost, so the host follows the stored value at request time,
        // unlike the header field below.
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.addPhoneRecord;
    }

    /**
     * The token is read once when this object is built; empty if none is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

    /**
     * There are no setters or constructor, so callers can only read these fields.
     */
    public static class ResultBean {

        /**
         * Call order id, later sent to charging.
         */
        private long id;
        /**
         * Our outgoing line.
         */
        private String phone;
        /**
         * SIP account and password, both AES-encrypted.
         */
        private String account;
        private String password;

        public long getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }
    }
}
