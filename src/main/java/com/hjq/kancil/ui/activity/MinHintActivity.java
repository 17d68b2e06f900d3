/*
 * Shows a static hint screen whose whole content comes from activity_min_hint. initView and
 * initData do nothing, and start opens the screen with a plain intent.
 */
package com.hjq.kancil.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.hjq.demo.app.AppActivity;
import com.hjq.kancil.R;

public class MinHintActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_min_hint;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MinHintActivity.class);
        context.startActivity(intent);
    }

}
