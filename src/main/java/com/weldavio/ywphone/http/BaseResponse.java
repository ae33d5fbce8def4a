/*
 * Generic read-only holder for an int code, a message and a payload of type T. Nothing here
 * assigns the fields, so a new instance has code 0 and both msg and data null.
 */
package com.weldavio.ywphone.http;

/**
 * 接口统一返回 {code, msg, data}; code 0 is success.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
