/*
 * A drawn toggle with no child views: the checked flag picks the track colour, and a separate
 * progress value, animated between 0 and 1, places the thumb. Clicks toggle through performClick,
 * and every actual change reaches the listener.
 */
package com.hjq.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 *    desc   : 开关：选中为绿色轨道、滑块在右，未选中为灰色、滑块在左；点击切换
 */
public final class SwitchButton extends View implements Checkable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    /** Thumb position: 0 left (unchecked) to 1 right (checked). */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean animate) {
        // Setting the current value again does nothing, so the listener hears each state once.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // Stops a running slide so only one animator writes mProgress.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (animate) {
            // Starts from the current progress, so reversing mid-slide continues from where the
            // thumb is; the slide takes 200 ms.
            mAnimator = ValueAnimator.ofFloat(mProgress, checked ? 1 : 0).setDuration(200);
            mAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mProgress = checked ? 1 : 0;
            invalidate();
        }
        // The listener hears of the change at once, before an animated slide finishes.
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        toggle();
        // Toggles before the base call, so click listeners already see the new state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size 50 x 28 dp, e.g. 100 x 56 px at density 2, unless the parent's spec fixes
        // or limits it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        // Half the height rounds the track ends and is the row of the thumb's centre.
        float radius = getHeight() / 2f;
        // The track colour follows mChecked at once, while the thumb may still be sliding.
        mPaint.setColor(mChecked ? Color.parseColor("#00D19B") : Color.parseColor("#BBBBBB"));
        canvas.drawRoundRect(0, 0, width, getHeight(), radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb centre moves from radius to width - radius; on a 100 x 56 view, progress 0.5
        // puts it at 28 + 44 * 0.5 = 50 with radius 23.8.
        canvas.drawCircle(radius + (width - 2 * radius) * mProgress, radius, radius * 0.85f, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
