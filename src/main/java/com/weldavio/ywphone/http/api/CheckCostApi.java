/*
 * Describes the fee-standard lookup, which sends a country code and a phone number without an
 * Authorization header and reads the reply into ResultBean.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取收费标准
 */
public class CheckCostApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        // Read on each call, so a newly stored address applies to the next request; the constant
        // is used when nothing is stored.
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getCost;
    }

    /**
     * The library sends unannotated fields such as these two as request parameters; both are set
     * only by the constructor.
     */
    private String countryCode;
    private String phone;

    public CheckCostApi(String countryCode,String phone) {
        this.countryCode = countryCode;
        this.phone = phone;
    }

    /**
     * Plain getters and setters let the JSON parser fill the four String fields by name.
     */
    public static class ResultBean {

        private String phone;
        private String single;
        private String transPhone;
        private String doubleSingle;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSingle() {
            return single;
        }

        public void setSingle(String single) {
            this.single = single;
        }

        public String getTransPhone() {
            return transPhone;
        }

        public void setTransPhone(String transPhone) {
            this.transPhone = transPhone;
        }

        public String getDoubleSingle() {
            return doubleSingle;
        }

        public void setDoubleSingle(String doubleSingle) {
            this.doubleSingle = doubleSingle;
        }
    }
}
