/*
 * Base activity that runs a fixed startup order and adds helpers for clicks, the keyboard, delayed
 * posts, intent extras and result callbacks. onCreate calls initLayout, initView and initData in
 * that order, so subclasses can find views in initView and load data in initData once the views
 * exist. Posts share one static main-thread Handler, with the activity as the token, and onDestroy
 * clears them. startActivityForResult stores a callback per request code in a SparseArray, and
 * onActivityResult looks it up and removes it.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

/**
 *    desc   : Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * One main-looper handler serves every activity; each post is tagged with its activity as the
     * token, so a removal touches only that activity's runnables.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>(1);
    private int mLastRequestCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        // A layout id of 0 or less skips setContentView, so the subclass can build its view itself
        // or show none.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            setOnClickListener(findViewById(id));
        }
    }

    public void setOnClickListener(View... views) {
        // The listener is the activity itself when it implements OnClickListener, otherwise null,
        // which clears any listener already on those views.
        View.OnClickListener listener = this instanceof View.OnClickListener ? (View.OnClickListener) this : null;
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Runs on the main thread; may be called from any thread. Pending runnables are dropped in onDestroy. */
    public boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Using this as the token lets onDestroy drop the runnable; the time base is uptime, which
        // does not advance during deep sleep.
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }

    /** String extra of the starting intent. */
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String key) {
        return (S) getIntent().getSerializableExtra(key);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        // a new request code per call, within the 16 bits FragmentActivity allows
        int requestCode = mLastRequestCode = mLastRequestCode % 0xFFFF + 1;
        // The expression cycles through 1..65535: from 0 it gives 1, and from 65535 it gives 65535
        // % 65535 + 1 = 1 again; put replaces any callback still waiting under a reused code.
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A code with no stored callback, such as a request started another way, goes to the
        // default handling.
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The callback is removed before it is called, so it fires once even if it starts another
        // request.
        mActivityCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending posts tagged with this activity, so none of them run after it is
        // destroyed.
        HANDLER.removeCallbacksAndMessages(this);
    }

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
