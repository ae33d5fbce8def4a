/*
 * An HttpException subtype with only message and cause constructors, so callers can single out
 * this failure by its type.
 */
package com.weldavio.ywphone.http;

import com.hjq.http.exception.HttpException;

/**
 * 令牌异常
 */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
