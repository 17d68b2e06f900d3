/*
 * Screen that shows the app version from AppConfig behind a fixed prefix; it loads no data, so
 * initData is empty.
 */
package com.hjq.demo.ui.activity;

import android.widget.TextView;

import com.hjq.demo.app.AppActivity;
import com.hjq.demo.other.AppConfig;
import com.hjq.kancil.R;

/**
 *    desc   : 关于界面
 */
public final class AboutActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + AppConfig.getVersionName());
    }

    @Override
    protected void initData() {
    }
}
