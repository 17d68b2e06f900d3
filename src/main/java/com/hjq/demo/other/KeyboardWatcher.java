/*
 * Detects the soft keyboard after every layout pass by comparing the decor view's height with the
 * bottom of the visible window frame, and reports only changes of state.
 */
package com.hjq.demo.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *    desc   : 软键盘状态监听：窗口可见高度少了超过屏幕的四分之一即为弹出
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mOpened;

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = mContentView.getHeight();
        // Example: a decor height of 2000 and a visible bottom of 1200 give 800 > 500, so the
        // keyboard counts as open; a bottom of 1900 gives 100, so it counts as closed.
        int keyboardHeight = screenHeight - rect.bottom;
        boolean opened = keyboardHeight > screenHeight / 4;
        // While no listener is set, mOpened is not updated, so the first layout after setListener
        // reports an open keyboard that was already showing.
        if (opened == mOpened || mListener == null) {
            return;
        }
        mOpened = opened;
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
