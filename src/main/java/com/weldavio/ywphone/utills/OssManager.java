/*
 * Uploads a file picked by content Uri to Alibaba Cloud OSS in two steps. It first asks the app's
 * backend, through OssUploadApi, for temporary STS credentials plus endpoint, region, bucket,
 * object name and final URL, sending the file extension derived from the Uri's MIME type. With
 * those it builds an OSS client and starts an asynchronous put of the Uri's content. The outcome,
 * the full URL on success or a bare error, goes to the one listener field, so setting another
 * listener before completion redirects the result.
 */
package com.weldavio.ywphone.utills;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.hjq.http.EasyHttp;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.OssUploadApi;

public class OssManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static OssManager instance = null;
    private OnFileListener onFileListener;

    /**
     * Locks only on first use; the second null check stops two threads that both saw null from
     * creating two instances.
     */
    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }

    public interface OnFileListener {
        void onSuccess(String url);

        void onError();
    }

    public void setOnFileListener(OnFileListener onFileListener) {
        this.onFileListener = onFileListener;
    }

    /**
     * The backend request is bound to lifecycleOwner through EasyHttp; the OSS put started from
     * its success callback is not.
     */
    public void uploadFile(LifecycleOwner lifecycleOwner, Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        // A null or unmapped MIME type sends an empty extension.
        String fileExtension = getExtensionFromMimeType(mimeType);
        EasyHttp.get(lifecycleOwner)
                .api(new OssUploadApi(fileExtension))
                .request(new BaseHttpCallback<BaseResponse<OssUploadApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<OssUploadApi.ResultBean> response) {
                        // Every upload setting below comes from this one response bean.
                        final OssUploadApi.ResultBean ossBean = response.getData();
                        // 创建STS凭证提供者
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.getAccessKeyId(), ossBean.getAccessKeySecret(), ossBean.getSecurityToken());
                        // 设置ClientConfiguration
                        ClientConfiguration conf = new ClientConfiguration();
                        // 设置签名算法，请确保是V4签名
                        conf.setSignVersion(SignVersion.V4);
                        // 创建OSSClient
                        OSSClient oss = new OSSClient(context, ossBean.getEndpoint(), credentialProvider, conf);
                        // 设置Region
                        oss.setRegion(ossBean.getRegion());
                        // The object key is chosen by the backend, not taken from the Uri.
                        final String objectName = ossBean.getFileName();

                        // 异步上传
                        PutObjectRequest put = new PutObjectRequest(ossBean.getBucket(), objectName, uri);
                        // Results arrive on an OSS SDK worker thread rather than the main thread,
                        // so listeners that touch views need to switch threads.
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                if (null != onFileListener) {
                                    // Reports the full URL given by the backend, not anything read
                                    // from the put result.
                                    onFileListener.onSuccess(ossBean.getFullUrl());
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest request,
                                                  ClientException clientException, ServiceException serviceException) {
                                // 请求异常。
                                if (null != onFileListener) {
                                    onFileListener.onError();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCodeError(String msg) {
                        if (null != onFileListener) {
                            onFileListener.onError();
                        }
                    }
                });
    }

    /**
     * Example: image/jpeg maps to jpg and returns ".jpg"; a null type, or one MimeTypeMap does not
     * know, returns an empty string.
     */
    private String getExtensionFromMimeType(String mimeType) {
        // 如果 MIME 类型为 null 或无法映射到扩展名，则返回空字符串
        String extension = "";
        if (mimeType == null) {
            return extension;
        }

        // 使用 MimeTypeMap 将 MIME 类型映射到文件扩展名
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String fileExtension = mimeTypeMap.getExtensionFromMimeType(mimeType);

        if (fileExtension == null) {
            return extension;
        } else {
            // 返回文件扩展名（包括点）
            return "." + fileExtension;
        }
    }
}
