/*
 * Swaps the button's label for a state word and disables it. The first label is saved once and
 * restored by reset, which an error schedules itself after the given delay; success stays disabled
 * until reset is called.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 *    desc   : 提交按钮：进行中、成功、失败三种状态，失败过一段时间后复原
 */
public final class SubmitButton extends AppCompatButton {

    private CharSequence mText;
    /**
     * Held in a field so the same instance can be taken off the queue again.
     */
    private final Runnable mResetRunnable = this::reset;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showProgress() {
        showState("请稍候…");
    }

    public void showSucceed() {
        showState("成功");
    }

    public void showError(long delay) {
        showState("失败");
        postDelayed(mResetRunnable, delay);
    }

    public void reset() {
        removeCallbacks(mResetRunnable);
        if (mText != null) {
            setText(mText);
            mText = null;
        }
        setEnabled(true);
    }

    private void showState(CharSequence text) {
        // Cancels a reset pending from an earlier error, so it cannot undo this new state.
        removeCallbacks(mResetRunnable);
        // Only the first state change saves the label, so progress then error still restores the
        // original text rather than "请稍候…".
        if (mText == null) {
            mText = getText();
        }
        setText(text);
        setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }
}
