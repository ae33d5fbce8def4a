// Stand-in for EasyHttp's PostRequest (com.hjq.http, not served here): the body is the json(...)
// string as application/json, or empty when json was not called.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json;

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    public PostRequest json(String json) {
        this.json = json;
        return this;
    }

    @Override
    Request.Builder build(HttpUrl url, Map<String, String> params) {
        // The params map is ignored here, while EasyHttp sends the api fields as a form or JSON
        // body.
        RequestBody body = json == null ? RequestBody.create(new byte[0]) : RequestBody.create(json, JSON);
        return new Request.Builder().url(url).post(body);
    }
}
