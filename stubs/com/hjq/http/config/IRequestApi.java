// Stand-in for EasyHttp's IRequestApi (com.hjq.http, not served here): the path part of a request.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
