/*
 * Describes the language lookup: a keyword and a fixed type are sent as parameters without an
 * Authorization header, and each entry of the reply maps onto ResultBean.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取语言
 */
public class GetLanApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        // Read on every call, falling back to the default address when none is stored.
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.getLan;
    }

    /**
     * Set only by the constructor and sent as a request parameter along with type.
     */
    private String keyword;
    /**
     * Always "1" for this request, since nothing else assigns it.
     */
    private String type = "1";

    public GetLanApi(String keyword) {
        this.keyword = keyword;
    }

    /**
     * One entry of the reply, carrying an id, a name, an original key, a translation key and first
     * letters, all filled by the JSON parser through the setters.
     */
    public static class ResultBean {

        /**
         * id : 1
         * name : string
         * originalKey : string
         * translationKey : string
         */

        private int id;
        private String name;
        private String originalKey;
        private String translationKey;
        private String firstLetters;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginalKey() {
            return originalKey;
        }

        public void setOriginalKey(String originalKey) {
            this.originalKey = originalKey;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        public void setTranslationKey(String translationKey) {
            this.translationKey = translationKey;
        }

        public String getFirstLetters() {
            return firstLetters;
        }

        public void setFirstLetters(String firstLetters) {
            this.firstLetters = firstLetters;
        }
    }
}
