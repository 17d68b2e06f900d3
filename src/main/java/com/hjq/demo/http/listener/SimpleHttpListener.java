/*
 * Listener whose success and failure callbacks do nothing, so a subclass overrides only the one it
 * needs.
 */
package com.hjq.demo.http.listener;

import com.hjq.http.listener.OnHttpListener;

public class SimpleHttpListener<T> implements OnHttpListener<T> {

    @Override
    public void onSucceed(T result) {

    }

    @Override
    public void onFail(Exception e) {

    }
}
