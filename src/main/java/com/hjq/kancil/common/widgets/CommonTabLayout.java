/*
 * Builds a row of CommonTabView tabs from an array of titles and keeps it in step with a
 * ViewPager. Tapping a tab highlights it and moves the pager, and a page change from swiping
 * highlights the matching tab. Highlighting goes by title text through checkTitle, which asks
 * every tab to compare itself.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.hjq.kancil.R;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {

    private String[] mTitles;
    private ViewPager vp;
    private LinearLayout ll_tab_layout;
    private List<CommonTabView> views;


    public CommonTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommonTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View inflate = inflate(context, R.layout.kr_common_tab_layout, this);
        ll_tab_layout = inflate.findViewById(R.id.ll_tab_layout);

    }


    /**
     * s must hold at least one title, since the first one is selected at the end. It must also
     * hold at least as many titles as the pager has pages, since onPageSelected indexes s by
     * position. Each call appends a new set of tabs and adds another page listener, and checkTitle
     * reaches only the latest set.
     */
    public void bindView( String[] s, ViewPager viewPager) {
        mTitles = s;

        views = new ArrayList<>();
        for (int i = 0; i < s.length; i++) {

            String title = s[i];
            CommonTabView title_tv = new CommonTabView(getContext());
            title_tv.setName(title);
            title_tv.setTitleId(i);
            // Highlighting goes by title text, so duplicate titles light up together.
            title_tv.setOnTabClickListener(integer -> {
                // The tab is highlighted first, then the pager moves. If the page actually
                // changes, onPageSelected marks the same title again.
                checkTitle(s[integer]);
                viewPager.setCurrentItem(integer);
            });

            views.add(title_tv);

        }

        for (CommonTabView title_tv : views) {
            ll_tab_layout.addView(title_tv);
        }


        vp = viewPager;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String title = s[position];
                checkTitle(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置默认选中
        checkTitle(s[0]);

    }

    private void checkTitle(String s) {
        for (CommonTabView title_tv : views) {

            title_tv.setCheck(s);

        }
    }

}
