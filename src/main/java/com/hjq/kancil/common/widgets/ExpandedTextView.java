/*
 * Shows HTML text with a toggle that expands or collapses it. A layout listener decides from the
 * text's line count whether the toggle is visible. The toggle switches between a six-line cap and
 * an effectively unlimited one.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.kancil.R;
import com.zzhoujay.richtext.RichText;

public class ExpandedTextView extends FrameLayout {
    private TextView tv_expanded_text;
    private TextView tv_expanded;
    private boolean isExpand = false;


    public ExpandedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExpandedTextView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }


    private void initView(Context context) {
        View view = inflate(context, R.layout.kr_common_expanded_text_view, this);
        tv_expanded_text = view.findViewById(R.id.tv_expanded_text);
        tv_expanded = view.findViewById(R.id.tv_expanded);


        tv_expanded_text.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            // This check runs on every layout pass. Two lines are subtracted before comparing, so
            // the toggle appears only from nine lines up: 9 gives 7, which shows it, and 8 gives
            // 6, which hides it.
            int lineCount = tv_expanded_text.getLineCount() - 2;
            if (lineCount>6) {
                tv_expanded.setVisibility(VISIBLE);
            }else {

                tv_expanded.setVisibility(GONE);

            }

        });

        tv_expanded.setOnClickListener(v -> {

            // isExpand starts false, so the first tap expands the text.
            if (isExpand) {
                tv_expanded.setText("展开");
                tv_expanded_text.setMaxLines(6);
                isExpand = false;
            } else {
                tv_expanded.setText("收起");
                tv_expanded_text.setMaxLines(1000000);
                isExpand = true;

            }


        });
    }


    public void setData(String intro) {

        // Turns plain newlines into <br> so line breaks survive HTML rendering. intro must be
        // non-null.
        intro = intro.replaceAll("\n", "<br>");
        RichText.fromHtml(intro).into(tv_expanded_text);

    }
}
