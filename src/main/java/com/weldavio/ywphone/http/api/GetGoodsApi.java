/*
 * Describes the request for purchasable packages: type picks the kind, host and path come from
 * stored settings and Constant.API, and each ResultBean is one package with id, name, price and
 * description plus a client-side select flag.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取商品
 */
public class GetGoodsApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getGoods;
    }

    /**
     * 0 = point packages, 1 = VIP packages.
     */
    private int type;

    public GetGoodsApi(int type) {
        this.type = type;
    }

    public static class ResultBean {

        private long id;
        private String name;
        private String price;
        private String description;
        /**
         * Set on the client only: the item chosen in the list.
         */
        private boolean select;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Starts false unless the answer itself carries a select value.
         */
        public boolean isSelect() {
            return select;
        }

        /**
         * Nothing here keeps the choice single; a caller choosing one item must clear the flag on
         * the others.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
