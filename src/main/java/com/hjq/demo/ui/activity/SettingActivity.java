/*
 * Settings screen that restores two on/off preferences from shared preferences and writes each
 * change back. It shows the cache size and installed version, and hides the logout entry when no
 * user is logged in. Clicks on the bars are sent through one handler to confirmation dialogs, an
 * app-store link or a version check. Clearing the cache empties Glide's memory cache on the main
 * thread and the rest on a pool thread, then posts back to refresh the size shown.
 */
package com.hjq.demo.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.manager.CacheDataManager;
import com.hjq.demo.manager.ThreadPoolManager;
import com.hjq.demo.other.AppConfig;
import com.hjq.kancil.R;
import com.hjq.kancil.constant.SpConstant;
import com.hjq.kancil.ui.popup.ConfirmPopup;
import com.hjq.kancil.util.UserDataManager;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends AppActivity {

    private SwitchButton sbHideJianli;
    private SwitchButton sbPush;
    private SettingBar sbCache;
    private SettingBar sbVersionUpdate;
    private View sbSettingExit;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        sbHideJianli = findViewById(R.id.sbHideJianli);
        sbPush = findViewById(R.id.sbPush);
        sbCache = findViewById(R.id.sbCache);
        sbVersionUpdate = findViewById(R.id.sbVersionUpdate);
        sbSettingExit = findViewById(R.id.sbExit);

        // The switches are set from stored values before their listeners are attached, so
        // restoring the state does not write it back; a missing key reads as false.
        sbHideJianli.setChecked(SPUtils.getInstance().getBoolean(SpConstant.hideJianli),false);
        sbPush.setChecked(SPUtils.getInstance().getBoolean(SpConstant.push),false);

        sbHideJianli.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                SPUtils.getInstance().put(SpConstant.hideJianli,isChecked);
            }
        });

        sbPush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                SPUtils.getInstance().put(SpConstant.push,isChecked);
            }
        });

        // One listener handles all five bars; onClick branches on the view id.
        setOnClickListener(R.id.sbCache, R.id.sbRatings, R.id.sbDestroyAccount, R.id.sbVersionUpdate, R.id.sbExit);
    }

    @Override
    protected void initData() {
        sbCache.setRightText(CacheDataManager.getTotalCacheSize(this));
        sbVersionUpdate.setRightText(AppConfig.getVersionName());
        // The logout entry is shown only for a logged-in user.
        sbSettingExit.setVisibility(UserDataManager.instance.isLogin() ? View.VISIBLE : View.GONE);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.sbCache) {
            showClearCacheConfirmDialog();
        } else if (id == R.id.sbRatings) {
            try {
                // Opens this package's page in an app store; if no app can handle the market URI,
                // the exception is caught and a toast is shown.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                toast("未找到应用市场");
            }
        } else if (id == R.id.sbDestroyAccount){
            showDestroyAccountConfirmDialog();
        } else if (id == R.id.sbVersionUpdate) {
            // The version held in the app data is compared with the installed version name.
            String version = UserDataManager.instance.getAppData().appVerson;
            toast(isNewer(version, AppConfig.getVersionName()) ? "发现新版本 " + version : "已是最新版本");
        } else if (id == R.id.sbExit) {
            showLogoutConfirmDialog();
        }
    }

    /** Compares dotted numeric versions, e.g. "1.0.1" is newer than "1.0". */
    private static boolean isNewer(String version, String current) {
        if (version == null) {
            return false;
        }
        // Parts are compared as integers from left to right, and a missing part counts as 0. For
        // "2.1" against "2.0.9", the 2s match, then 1 > 0 gives true. For "1.0" against "1.0.0",
        // every part matches, so the result is false.
        String[] a = version.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0, y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * 退出登录
     */
    private void showLogoutConfirmDialog() {
        // 退出登录
        new ConfirmPopup(getContext())
                .setTitle("确定要退出登录吗？")
                .setConfirmClickListener(v -> {
                    // Confirming logs out through UserDataManager and closes this screen.
                    UserDataManager.instance.logout();
                    finish();
                })
                .showDialog();
    }

    /**
     * 注销账号
     */
    private void showDestroyAccountConfirmDialog() {
        new ConfirmPopup(getContext())
                .setTitle("确定要注销账号吗？")
                .setConfirmClickListener(v -> {
                    // Confirming runs the same logout and finish as the logout dialog.
                    UserDataManager.instance.logout();
                    finish();
                })
                .showDialog();
    }

    private void showClearCacheConfirmDialog() {
        new ConfirmPopup(getContext())
                .setTitle("确定要清理缓存吗？")
                .setConfirmClickListener(v -> {
                    // 清除内存缓存
                    GlideApp.get(getActivity()).clearMemory();
                    // Glide's disk cache must be cleared off the main thread, so it and the local
                    // cache files are cleared on a pool thread.
                    ThreadPoolManager.getInstance().execute(() -> {
                        // 清除本地缓存
                        CacheDataManager.clearAllCache(getContext());
                        // 清除 Glide 缓存
                        GlideApp.get(getActivity()).clearDiskCache();
                        // The view may only be touched on the UI thread, so the new size is posted
                        // back there after the clearing finishes.
                        post(() -> {
                            sbCache.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
                        });
                    });
                })
                .showDialog();
    }
}
