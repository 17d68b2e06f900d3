/*
 * The view is its own Runnable: start disables it and runs the first tick at once, and each tick
 * reposts itself a second later until the counter reaches zero, when stop restores the saved text
 * and re-enables the view.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 验证码倒计时：start() 后 60 秒内不可点击，每秒显示剩余秒数，结束后恢复原文字
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECOND = 60;

    private int mSecond;
    private CharSequence mText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Keeps the text from the first start only, so a restart mid-count does not save "N 秒" as
        // the text to restore.
        if (mText == null) {
            mText = getText();
        }
        setEnabled(false);
        mSecond = TOTAL_SECOND;
        // Drops a pending tick, so a restart does not run two chains at once.
        removeCallbacks(this);
        run();
    }

    public void stop() {
        removeCallbacks(this);
        if (mText != null) {
            setText(mText);
            mText = null;
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mSecond == 0) {
            stop();
            return;
        }
        // Shows the value before decrementing: 60 first, down to 1, after which the next tick
        // finds 0 and stops, about 60 seconds after start.
        setText(mSecond-- + " 秒");
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks of a detached view; the text is not restored here.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
