/*
 * Turns each HTTP response into the type the callback asks for and decides between success and
 * failure. The body is parsed with a Gson that reads Void data as null. An HttpData result whose
 * state is not success becomes an Exception carrying its message, and a token failure also signs
 * the user out and opens the login screen on the main thread. requestFail replaces parse errors
 * with a general message.
 */
package com.hjq.demo.http.model;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.http.config.IRequestHandler;
import com.hjq.kancil.util.UserDataManager;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 请求处理：把回复解析成回调要的类型；HttpData 的状态不是成功时以它的消息失败，token 失效时退出登录并打开登录页
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;
    /** HttpData<Void> 的 data 无论服务器返回什么都读成 null */
    private final Gson mGson = new GsonBuilder().registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            in.skipValue();
            return null;
        }
    }).create();

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner owner, Response response, Type type) throws Exception {
        // body().string() reads the whole body at once, and the body cannot be read again
        // afterwards.
        Object result = mGson.fromJson(response.body().string(), type);
        // Only HttpData results are checked; any other target type is returned as parsed.
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            HttpData<?> data = (HttpData<?>) result;
            if (data.isTokenFailure()) {
                // The sign-out runs on the main looper because this method may run on a request
                // thread; the exception below is thrown without waiting for it.
                new Handler(Looper.getMainLooper()).post(() -> {
                    UserDataManager.instance.logout();
                    Intent intent = new Intent(mApplication, LoginActivity.class);
                    // NEW_TASK is needed because the start comes from the Application context, not
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mApplication.startActivity(intent);
                });
            }
            throw new Exception(data.getMessage());
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner owner, Exception e) {
        // Gson's syntax errors are JsonParseExceptions; the original exception stays attached as
        // the cause.
        if (e instanceof JsonParseException) {
            return new Exception("数据解析异常", e);
        }
        return e;
    }
}
