/*
 * Text view that draws a 270-degree track and a progress arc under its own text, which is set to
 * the progress followed by a percent sign.
 */
package com.hjq.kancil.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** An arc filled to the progress (0..100) with "N%" in its middle. */
public class ArcProgressView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A stroke of 6 dp, converted to pixels.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        setProgress(0);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setText(progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke on each side so the whole stroke stays inside the
        // view.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE8E9EC);
        // The arc starts at 135 degrees, measured clockwise from three o'clock, which is the lower
        // left, and the 270-degree sweep ends at the lower right, leaving a gap at the bottom.
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setColor(0xFF00D19B);
        // Example: a progress of 40 gives 270 * 40 / 100 = 108 degrees of the colored arc.
        canvas.drawArc(rect, 135, 270 * progress / 100f, false, paint);
        // super.onDraw runs after the arcs so the text is drawn on top of them.
        super.onDraw(canvas);
    }
}
