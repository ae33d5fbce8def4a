/*
 * Read-only holder for an error code and message. Nothing in this class assigns them, so an
 * instance made with new holds 0 and null.
 */
package com.weldavio.ywphone.http;

/**
 * 非 2xx 响应的错误体 {code, message}; code 401 means the token is no longer valid.
 */
public class Abnormal {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
