/*
 * Describes the paged request for the user's orders: the saved token is sent as the Authorization
 * header, page picks the slice, and each ResultBean carries product type, product name, time and
 * price as strings.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 充值记录
 */
public class GetOrderApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getOrder;
    }

    /**
     * The token is read once when this object is built; empty if none is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

    /**
     * 1-based page number.
     */
    private int page;

    /**
     * Make a new object for each page so the token is read fresh.
     */
    public GetOrderApi(int page) {
        this.page = page;
    }

    /**
     * Describes one order; unlike GetConsumptionApi there is no records wrapper in this type.
     */
    public static class ResultBean {

        private String productType;
        private String productName;
        private String createdAt;
        private String price;

        public String getProductType() {
            return productType;
        }

        public String getProductName() {
            return productName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getPrice() {
            return price;
        }
    }
}
