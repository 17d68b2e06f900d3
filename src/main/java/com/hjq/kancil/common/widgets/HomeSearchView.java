/*
 * Shows a search bar layout whose click target is the inner ll_search area, not the outer frame.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.kancil.R;

public class HomeSearchView extends FrameLayout {

    private Context mContext;
    private LinearLayout ll_search;

    public HomeSearchView(@NonNull Context context) {
        this(context, null);
    }

    public HomeSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        View view = inflate(mContext, R.layout.kr_common_home_search_view, this);
        ll_search = view.findViewById(R.id.ll_search);


    }

    /**
     * Forwards the listener to ll_search instead of registering it on this frame. Taps count only
     * inside ll_search, and a listener set on this view never runs for taps that land outside that
     * area.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        ll_search.setOnClickListener(l);
    }
}
