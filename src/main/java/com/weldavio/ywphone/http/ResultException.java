/*
 * An HttpException that also carries the HttpData reply it was raised for, so handlers can inspect
 * that data through getHttpData. The message and optional cause go to the superclass.
 */
package com.weldavio.ywphone.http;

import com.hjq.http.exception.HttpException;

/**
 * 数据结果异常
 */
public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        mData = data;
    }

    public HttpData<?> getHttpData() {
        return mData;
    }
}
