/* Stand-in for the com.hjq.http client (no registry serves it): turns replies and errors into results. */
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Called off the main thread for a 2xx reply; returns the result of the given type or throws. */
    Object requestSucceed(LifecycleOwner owner, Response response, Type type) throws Exception;

    /** Returns the exception handed to the listener's onFail. */
    Exception requestFail(LifecycleOwner owner, Exception e);
}
