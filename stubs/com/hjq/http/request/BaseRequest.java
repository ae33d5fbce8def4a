// Stand-in for EasyHttp's request base (com.hjq.http, not served here): URL = getHost() + getApi(),
// @HttpHeader fields as headers, other non-static non-null fields as params; the call runs on
// OkHttp's threads, the answer is parsed by Gson into the listener's generic argument and handed
// over on the main looper, unless the LifecycleOwner is DESTROYED by then.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.exception.HttpException;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseRequest<R extends BaseRequest<R>> {
    // One fixed client and Gson are used here, whereas EasyHttp takes the OkHttpClient and the
    // response handler from its EasyConfig.
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final LifecycleOwner owner;
    private IRequestApi api;

    BaseRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public R api(IRequestApi api) {
        this.api = api;
        return (R) this;
    }

    abstract Request.Builder build(HttpUrl url, Map<String, String> params);

    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        String host = api instanceof IRequestServer ? ((IRequestServer) api).getHost() : "";
        HttpUrl url = HttpUrl.parse(host + api.getApi());
        if (url == null) {
            deliver(callback, null, new HttpException("Bad URL: " + host + api.getApi()));
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, String> params = new LinkedHashMap<>();
        try {
            for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    Object value = f.get(api);
                    if (value == null) continue;
                    (f.isAnnotationPresent(HttpHeader.class) ? headers : params).put(f.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            deliver(callback, null, new HttpException(e.getMessage(), e));
            return;
        }
        Request.Builder builder = build(url, params);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        Type type = resultType(listener.getClass(), new HashMap<>());
        // The call is never cancelled when the owner is destroyed, and only its delivery is
        // dropped, unlike EasyHttp, which cancels requests bound to a destroyed LifecycleOwner.
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, new HttpException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    // The raw body goes straight to Gson or into an HttpException here, where
                    // EasyHttp passes responses to its configured IRequestHandler.
                    if (!response.isSuccessful()) {
                        deliver(callback, null, new HttpException(body));
                    } else {
                        deliver(callback, GSON.fromJson(body, type == null ? Object.class : type), null);
                    }
                } catch (Exception e) {
                    deliver(callback, null, new HttpException(e.getMessage(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(OnHttpListener<Object> listener, Object result, Exception error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (error != null) {
                listener.onFail(error);
            } else {
                listener.onSucceed(result);
            }
        });
    }

    /** OnHttpListener's type argument as seen from t, following type variables bound on the way. */
    private static Type resultType(Type t, Map<TypeVariable<?>, Type> bound) {
        Class<?> raw;
        Map<TypeVariable<?>, Type> here = new HashMap<>();
        if (t instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) t).getRawType();
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            for (int i = 0; i < args.length; i++) {
                Type arg = args[i] instanceof TypeVariable && bound.containsKey(args[i]) ? bound.get(args[i]) : args[i];
                here.put(raw.getTypeParameters()[i], arg);
            }
        } else if (t instanceof Class) {
            raw = (Class<?>) t;
        } else {
            return null;
        }
        if (raw == OnHttpListener.class) {
            Type found = here.get(raw.getTypeParameters()[0]);
            return found instanceof TypeVariable ? null : found;
        }
        List<Type> supers = new ArrayList<>();
        for (Type i : raw.getGenericInterfaces()) supers.add(i);
        if (raw.getGenericSuperclass() != null) supers.add(raw.getGenericSuperclass());
        for (Type s : supers) {
            Type found = resultType(s, here);
            if (found != null) return found;
        }
        return null;
    }
}
