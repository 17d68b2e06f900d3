/*
 * Hosts three DeliverJobFragment pages (signed up, in progress, completed) in a ViewPager bound to
 * a CommonTabLayout. initData builds the fragments, attaches the adapter and binds the tabs, then
 * opens the page named by the 1-based "index" extra. After that, every page selection posts a
 * refreshMyDelivery MessageEvent on the default EventBus.
 */
package com.hjq.kancil.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hjq.MyActivityUtils;
import com.hjq.demo.app.AppActivity;
import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.CommonTabLayout;
import com.hjq.kancil.entity.MessageEvent;
import com.hjq.kancil.ui.fragment.DeliverJobFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyDeliverJobActivity extends AppActivity {

    private CommonTabLayout ctb;
    private ViewPager vp;
    private MyPagerAdapter mAdapter;
    /**
     * The title order fixes the tab order and each fragment's type: title i gets
     * DeliverJobFragment.newInstance(i + 1), so "已完成" gets type 3.
     */
    private final String[] mTitles = {
            "已报名", "进行中", "已完成"
    };
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_job;
    }

    @Override
    protected void initView() {
        ctb = findViewById(R.id.ctb);
        vp = findViewById(R.id.vp);
        getTitleBar().setLineVisible(false);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(DeliverJobFragment.newInstance(i + 1));
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        ctb.bindView(mTitles, vp);
        // The extra is 1-based and defaults to 1, the first tab. start(context, 3) opens page 2.
        int index = getIntent().getIntExtra("index", 1);
        vp.setCurrentItem(index - 1);
        // The listener is added after setCurrentItem, so the initial page choice does not post an
        // event; only later selections do.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.refreshMyDelivery));


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, MyDeliverJobActivity.class);
        intent.putExtra("index", index);
        MyActivityUtils.startActivity(context, intent);
    }

    /**
     * Hands out the fragments prebuilt in mFragments. FragmentPagerAdapter calls getItem only when
     * its FragmentManager has no fragment for that slot yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
