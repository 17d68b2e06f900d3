/*
 * Launch screen that runs the privacy agreement check before anything else. Declining exits the
 * app; accepting fetches the app configuration. On a successful response it stores the data, sends
 * an activation request without waiting for it, opens HomeActivity and finishes itself. The back
 * key is ignored, a duplicate launcher instance finishes at once, and the status and navigation
 * bars are hidden.
 */
package com.hjq.kancil.ui.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.ActiveApi;
import com.hjq.demo.http.api.AppInfoApi;
import com.hjq.demo.http.listener.SimpleHttpListener;
import com.hjq.demo.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.util.PrivateAgreementHelper;
import com.hjq.kancil.util.UserDataManager;

/**
 *    desc   : 启动页
 */
@SuppressWarnings("deprecation")
public final class SplashActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        // A true result means the agreement was accepted.
        PrivateAgreementHelper helper=new PrivateAgreementHelper(getActivity(),result->{
            if(result){
                requestAppInfo();
            }else{
                AppUtils.exitApp();
            }
        });
        helper.check();
    }

    /**
     * 获取后台配置数据
     */
    private void requestAppInfo() {
        EasyHttp.post(this)
                .api(new AppInfoApi())
                .request(new HttpCallback<HttpData<AppInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AppInfoApi.Bean> result) {
                        // The configuration is stored before navigation starts.
                        UserDataManager.instance.saveAppData(result.getData());
                        // Its response is not awaited; the home screen opens straight after.
                        requestActive();
                        // Navigation only happens from this success path.
                        jumpNextPage();
                    }
                });
    }

    private void requestActive() {
        EasyHttp.post(this)
                .api(new ActiveApi())
                .request(new SimpleHttpListener<>());
    }

    /**
     * 跳转下一页
     */
    private void jumpNextPage() {
        HomeActivity.start(getContext());
        finish();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    /**
     * 如果当前的 Activity 不是任务栈中的第一个/根 Activity，请求关闭这个 Activity
     */
    @Override
    protected void initActivity() {
        // When the app is already running and the launcher icon starts it again, this extra splash
        // closes and the existing task stays in front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        // Reached only when the activity was not finished above.
        super.initActivity();
    }

    @Override
    @Deprecated
    protected void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides both the status bar and the navigation bar for a full-screen splash.
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }
}
