/* Stand-in for the com.hjq.http client (no registry serves it): one POST to the server, answered on the main thread. */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PostRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;
    private String mPath = "";
    private String mJson;

    public PostRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        mPath = api.getApi();
        return this;
    }

    public PostRequest api(String path) {
        mPath = path;
        return this;
    }

    public PostRequest json(String body) {
        mJson = body;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> httpListener) {
        OnHttpListener<Object> listener = (OnHttpListener<Object>) httpListener;
        EasyConfig config = EasyConfig.getInstance();
        Type type = resultType(listener.getClass());
        Call call;
        try {
            call = config.getClient().newCall(new Request.Builder()
                    .url(config.getServer() + mPath).post(createBody()).build());
        } catch (Exception e) {
            deliver(() -> listener.onFail(config.getHandler().requestFail(mOwner, new Exception("网络请求失败", e))));
            return;
        }
        deliver(() -> listener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(call, null, new Exception("网络请求失败", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new Exception("服务器响应异常（" + r.code() + "）");
                    }
                    finish(call, config.getHandler().requestSucceed(mOwner, r, type), null);
                } catch (Exception e) {
                    finish(call, null, e);
                }
            }

            private void finish(Call call, Object result, Exception error) {
                Exception e = error == null ? null : config.getHandler().requestFail(mOwner, error);
                deliver(() -> {
                    if (e == null) {
                        listener.onSucceed(result);
                    } else {
                        listener.onFail(e);
                    }
                    listener.onEnd(call);
                });
            }
        });
    }

    /** Runs on the main thread (at once when already there), unless the owner is destroyed by then. */
    private void deliver(Runnable runnable) {
        Runnable guarded = () -> {
            if (mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            new Handler(Looper.getMainLooper()).post(guarded);
        }
    }

    private RequestBody createBody() throws IllegalAccessException {
        if (mJson != null) {
            return RequestBody.create(JSON, mJson);
        }
        if (mApi instanceof IRequestType && ((IRequestType) mApi).getType() == BodyType.FORM) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Class<?> c = mApi.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Object value = fieldValue(field);
                    if (value instanceof File) {
                        File file = (File) value;
                        builder.addFormDataPart(field.getName(), file.getName(),
                                RequestBody.create(MediaType.get("application/octet-stream"), file));
                    } else if (value != null) {
                        builder.addFormDataPart(field.getName(),
                                value instanceof String ? (String) value : GSON.toJson(value));
                    }
                }
            }
            return builder.build();
        }
        JsonObject body = new JsonObject();
        for (Class<?> c = mApi == null ? Object.class : mApi.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Object value = fieldValue(field);
                if (value != null && !body.has(field.getName())) {
                    body.add(field.getName(), GSON.toJsonTree(value));
                }
            }
        }
        return RequestBody.create(JSON, body.toString());
    }

    /** The value a field sends, or null when it is left out (static, transient, synthetic, @HttpIgnore or null). */
    private Object fieldValue(Field field) throws IllegalAccessException {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                || field.isAnnotationPresent(HttpIgnore.class)) {
            return null;
        }
        field.setAccessible(true);
        return field.get(mApi);
    }

    /** The type the listener's class gives OnHttpListener's T; Object when that is not a concrete type. */
    private static Type resultType(Class<?> clazz) {
        Map<Type, Type> vars = new HashMap<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    Type type = ((ParameterizedType) face).getActualTypeArguments()[0];
                    type = vars.getOrDefault(type, type);
                    return type instanceof Class || type instanceof ParameterizedType ? type : Object.class;
                }
            }
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
                TypeVariable<?>[] params = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    vars.put(params[i], vars.getOrDefault(args[i], args[i]));
                }
            }
        }
        return Object.class;
    }
}
