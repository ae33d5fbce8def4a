// Stand-in for EasyHttp's HttpException (com.hjq.http, not served here): a failed request; for an
// error answer the message is the raw response body.
package com.hjq.http.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
