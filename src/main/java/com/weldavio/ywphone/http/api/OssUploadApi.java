/*
 * Describes the request for temporary upload credentials: the saved login token is sent as the
 * Authorization header, fileExtension tells the server the file type, and ResultBean returns key
 * id, secret and security token together with endpoint, region, bucket, the object key to write
 * and the address to read the file from.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 获取上传凭证
 */
public class OssUploadApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.ossUpload;
    }

    /**
     * The token is read once when this object is built; empty if none is saved.
     */
    @HttpHeader
    private String Authorization = MkManger.getValue(Constant.User.token, "");

    /**
     * File extension of the upload, e.g. ".jpg", or "".
     */
    private String fileExtension;

    /**
     * Pass the extension with its leading dot, or "" when there is none; it is sent unchanged.
     */
    public OssUploadApi(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    /**
     * Temporary credentials and the place the file is to be put; fullUrl is where it can be read.
     */
    public static class ResultBean {

        /**
         * The key id, secret and security token belong together and come from the same answer, so
         * request a fresh set for each upload rather than mixing values.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String endpoint;
        private String region;
        private String bucket;
        /**
         * Object key chosen by the server.
         */
        private String fileName;
        /**
         * Store or send on fullUrl after the upload; fileName is only the key inside bucket.
         */
        private String fullUrl;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getRegion() {
            return region;
        }

        public String getBucket() {
            return bucket;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFullUrl() {
            return fullUrl;
        }
    }
}
