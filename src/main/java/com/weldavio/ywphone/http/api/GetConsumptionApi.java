/*
 * Describes the paged request for consumption records: host and path come from stored settings and
 * Constant.API, the saved login token travels as the Authorization header, and page selects which
 * slice the server returns. Each answer is a ResultBean whose records list holds RecordsBean
 * entries with type, cost, time and seconds, all as strings.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

import java.util.List;

/**
 * 消费记录
 */
public class GetConsumptionApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getConsumption;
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
     * Build a new object for each page so Authorization picks up the token saved at that moment.
     */
    public GetConsumptionApi(int page) {
        this.page = page;
    }

    /**
     * One page; an empty records list means there is nothing more.
     */
    public static class ResultBean {

        /**
         * Gson leaves this null if the answer lacks the field, so check it before reading its
         * size.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String type;
            private String costPoint;
            private String createdAt;
            private String costSec;

            public String getType() {
                return type;
            }

            public String getCostPoint() {
                return costPoint;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getCostSec() {
                return costSec;
            }
        }
    }
}
