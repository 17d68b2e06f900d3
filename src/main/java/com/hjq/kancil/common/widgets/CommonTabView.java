/*
 * One tab in CommonTabLayout. It shows a title, shows an indicator and dark text when selected,
 * and reports its index on tap. The owner sets the name, index and listener after construction,
 * then calls setCheck with the selected title on every tab.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.hjq.kancil.R;

class CommonTabView extends FrameLayout {

    private TextView tv_tab_name;
    private String titleName;
    private ImageView iv_bg_indicator;
    /**
     * This index is reported on tap, and it stays 0 until setTitleId runs.
     */
    private int titleId;
    private RelativeLayout rl_tab;
    private Observer<Integer> mOnClickListener;

    public CommonTabView(@NonNull Context context) {
        this(context, null);
    }

    public CommonTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = inflate(context, R.layout.kr_common_tab, this);
        iv_bg_indicator = view.findViewById(R.id.iv_bg_indicator);
        tv_tab_name = view.findViewById(R.id.tv_tab_name);

        rl_tab = view.findViewById(R.id.rl_tab);
        // setOnTabClickListener must be called before the first tap, because the observer
        // is called without a null check.
        rl_tab.setOnClickListener(v -> {

            mOnClickListener.onChanged(titleId);
        });

    }


    public void setName(String title) {
        titleName = title;
        tv_tab_name.setText(title);
    }


    /**
     * CommonTabLayout passes the tab's position in its title array, and later uses that value as
     * the pager page.
     */
    public void setTitleId(int titleId) {
        this.titleId=titleId;
    }

    /**
     * title must be non-null. A tab whose name was never set has a null titleName, so it always
     * shows as unselected. The unselected state hides the indicator with GONE, so it takes no
     * space.
     */
    public void setCheck(String title) {
        if (title.equals(titleName)) {
            iv_bg_indicator.setVisibility(VISIBLE);
            tv_tab_name.setTextColor(getContext().getResources().getColor(R.color.common_1F2129));
        } else {
            iv_bg_indicator.setVisibility(GONE);
            tv_tab_name.setTextColor(getContext().getResources().getColor(R.color.common_828387));

        }
    }

    /**
     * Clicks come from rl_tab, not from this view.
     */
    public void setOnTabClickListener( Observer<Integer> observer) {
        mOnClickListener = observer;
    }

}
