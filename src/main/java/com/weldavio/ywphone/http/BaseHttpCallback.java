/*
 * Adapts the HTTP library's OnHttpListener into two outcomes: onSuccess for a reply whose code is
 * 0, and onCodeError with a text for everything else. A succeeded reply is serialized to JSON to
 * read its code and message. A failed request has its exception message parsed as an Abnormal. A
 * 401 there clears stored user info and shows a toast, other codes give a network error text, and
 * an unparseable message gives a data error text.
 */
package com.weldavio.ywphone.http;

import android.util.Log;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.UserUtils;

public abstract class BaseHttpCallback<T> implements OnHttpListener<T> {

    /**
     * Called only when the reply's code is 0.
     */
    public abstract void onSuccess(T result);
    public abstract void onCodeError(String errorMessage);

    @Override
    public void onSucceed(T result) {
        // Re-serializes the result so the code can be read whatever type T is.
        String json = JsonUtils.objectToJson(result);
        int code = JsonUtils.getCode(json);
        if (code == 0) {
            onSuccess(result);
        } else {
            String msg = JsonUtils.getMsg(json);
            onCodeError(msg);
        }
    }

    @Override
    public void onFail(Exception e) {
        // Appending "" turns a null exception message into the text "null" for the log.
        Log.e("请求异常错误原因：",e.getMessage()+"");
        try {
            // Expects the exception message to be JSON with a code and message. Both a null result
            // and a thrown exception are handled below.
            Abnormal abnormal = JsonUtils.jsonToObject(e.getMessage(), Abnormal.class);
                if (abnormal != null) {
                    int code = abnormal.getCode();
                    String msg = abnormal.getMessage();
                    Log.e("请求异常",msg+code);
                    // On 401 the stored user info is cleared, and the same text is shown as a
                    // toast and passed to onCodeError.
                    if (code == 401) {
                        UserUtils.clearUserInfo();
                        ToastUtils.show(MyApplication.getInstance().getString(R.string.user_info_error));
                        onCodeError(MyApplication.getInstance().getString(R.string.user_info_error));
                    } else {
                        onCodeError(MyApplication.getInstance().getString(R.string.http_network_error)+e.getMessage());
                    }
                } else {
                    onCodeError(MyApplication.getInstance().getString(R.string.http_data_explain_error)+e.getMessage());
                }
            }catch (Exception ex) {
            // Parsing failed, so the generic network error text is used with the raw exception
            // message appended.
            onCodeError(MyApplication.getInstance().getString(R.string.http_network_error)+e.getMessage());
        }
    }
}
