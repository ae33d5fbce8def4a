/*
 * Describes the version-check request: getHost gives the server, read from the stored HttpUrl
 * value with Constant.API.defaultUrl as fallback, getApi gives the path, and ResultBean holds the
 * two build thresholds from the answer.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 检查版本
 */
public class CheckVersionApi implements IRequestServer, IRequestApi {
    /**
     * The stored address is read on every call, so a changed value applies to the next request.
     */
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.checkVersion;
    }

    public static class ResultBean {

        /**
         * Installed builds below minBuild must update; builds below build may.
         */
        private int minBuild;
        private int build;

        public int getMinBuild() {
            return minBuild;
        }

        public int getBuild() {
            return build;
        }
    }
}
