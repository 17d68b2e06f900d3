/*
 * Styles a ShapeTextView from an ApplyState by setting its text, its text colour and the fill of
 * its shape drawable builder, then pushing the builder into the view's background.
 */
package com.hjq.kancil.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.entity.ApplyState;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;

public class MyTextViewUtils {

    /** Apply button of a list row: green "报名" while open, greyed with the state's word after. */
    public static void setListApplyState(Context context, ApplyState state, ShapeTextView textView) {
        ShapeDrawableBuilder builder = textView.getShapeDrawableBuilder();
        if (state == ApplyState.none) {
            textView.setText("报名");
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            builder.setSolidColor(ContextCompat.getColor(context, R.color.common_00D19B));
        } else {
            // Any state other than none, registered or underway, null included, falls through to
            // 已完成.
            textView.setText(state == ApplyState.registered ? "已报名" : state == ApplyState.underway ? "进行中" : "已完成");
            textView.setTextColor(ContextCompat.getColor(context, R.color.common_828387));
            builder.setSolidColor(ContextCompat.getColor(context, R.color.common_F5F6F8));
        }
        // Applies the fill chosen in either branch to the view's background; setting the colour on
        // the builder alone does not redraw it.
        builder.intoBackground();
    }
}
