// Stand-in for EasyHttp's IRequestServer (com.hjq.http, not served here): the host part of a request.
package com.hjq.http.config;

public interface IRequestServer {
    String getHost();
}
