/*
 * Hosts the three main pages in a ViewPager and keeps a row of three bottom tab labels in step
 * with it. initView collects the pager and the tabs and registers the tabs for clicks. initData
 * then builds the pages and the adapter, so it must run after initView. A tab click moves the
 * pager without animation, and the pager's page-selected callback recolours the tabs, so both
 * paths end in selectTab.
 */
package com.hjq.kancil.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hjq.demo.app.AppActivity;
import com.hjq.demo.ui.fragment.MessageFragment;
import com.hjq.demo.ui.fragment.MineFragment;
import com.hjq.kancil.R;
import com.hjq.kancil.ui.fragment.HomeFragment;

/**
 * 首页: the home page, messages and mine, switched by the bottom bar.
 */
public final class HomeActivity extends AppActivity {

    private ViewPager vp;
    /**
     * Tab labels indexed like the pages: 0 home, 1 messages, 2 mine; onClick and selectTab both
     * rely on this shared order.
     */
    private TextView[] tabs;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // Starting an activity from a non-activity context, such as the application context, needs
        // the new-task flag or the platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        vp = findViewById(R.id.vp_home);
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_message), findViewById(R.id.tv_tab_mine)};
        setOnClickListener(tabs);
    }

    @Override
    protected void initData() {
        Fragment[] pages = {new HomeFragment(), MessageFragment.newInstance(), MineFragment.newInstance()};
        // With three pages the limit is 2, so every page stays built once created and switching
        // tabs never recreates a fragment.
        vp.setOffscreenPageLimit(pages.length - 1);
        // Only the visible page is resumed and the others are held at started, so a page's
        // onResume marks that it is really on screen.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the same instances on every call, so each page is created once, in
                // initData, rather than per request from the adapter.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is highlighted by
        // hand.
        selectTab(0);
    }

    /**
     * Selected state and colour both follow position; for example, position 1 marks only the
     * messages tab green and leaves the other two grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.common_00D19B : R.color.common_828387));
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // Matches by identity against the tab array, so only the three registered labels move
            // the pager.
            if (tabs[i] == view) {
                vp.setCurrentItem(i, false);
            }
        }
    }
}
