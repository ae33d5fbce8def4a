package com.weldavio.ywphone.http;

/**
 * 请求结果数据, carried by ResultException: the same {code, msg, data} as BaseResponse.
 */
public class HttpData<T> extends BaseResponse<T> {
}
