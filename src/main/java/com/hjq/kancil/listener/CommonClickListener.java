/*
 * Abstract click listener holding a data value that subclasses read when clicked.
 */
package com.hjq.kancil.listener;

import android.view.View;

public abstract class CommonClickListener<T> implements View.OnClickListener {

    protected T data;

    public CommonClickListener(T data) {
        this.data = data;
    }
}
