/*
 * Activity base that adds a title bar, status bar styling, a counted loading dialog, HTTP
 * callbacks and an EventBus subscription on top of BaseActivity. initLayout runs after
 * setContentView: it finds the first TitleBar in the content tree, routes its clicks here and then
 * applies the status bar style. The HTTP listener methods tie each request's start and end to
 * showDialog and hideDialog, so overlapping requests keep the one dialog up until the last one
 * ends. The activity stays registered with EventBus from onCreate until onDestroy.
 */
package com.hjq.demo.app;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.kancil.R;
import com.hjq.kancil.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 *    desc   : 业务 Activity 基类：标题栏、状态栏、加载对话框、请求回调、事件
 */
public abstract class AppActivity extends BaseActivity
        implements OnHttpListener<Object>, OnTitleBarListener, View.OnClickListener {

    private TitleBar mTitleBar;
    private Dialog mDialog;
    /**
     * Number of showDialog calls not yet matched by hideDialog; the dialog closes when this
     * returns to 0.
     */
    private int mDialogCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // Depth-first search from the content view; the first TitleBar in child order wins.
        mTitleBar = findTitleBar(findViewById(Window.ID_ANDROID_CONTENT));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        // A subclass returns false from isStatusBarEnabled to leave the system status bar as it
        // is.
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
            if (mTitleBar != null) {
                // the bar is drawn under the transparent status bar, so it is padded down by its height
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Dark status bar icons and a white navigation bar; a subclass can override this to change the
     * style.
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    public void setRightIcon(Drawable drawable) {
        if (mTitleBar != null) {
            mTitleBar.setRightIcon(drawable);
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's left button acts as the back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {}

    @Override
    public void onRightClick(View view) {}

    @Override
    public void onClick(View view) {}

    public void toast(CharSequence text) {
        ToastUtils.showShort(text);
    }

    public void toast(@StringRes int id) {
        ToastUtils.showShort(id);
    }

    /** Shows the loading dialog; each call needs one hideDialog(). */
    public void showDialog() {
        // An activity that is closing gets no dialog, and the count stays unchanged. Example: two
        // requests start and the count is 2; the first end brings it to 1 and the dialog stays,
        // and the second brings it to 0 and dismisses the dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogCount++;
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(new ProgressBar(this));
            mDialog.setCancelable(false);
            mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        // The count never drops below 0, so an extra hideDialog leaves it at 0.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        if (mDialogCount == 0 && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {}

    /** {@link OnHttpListener}: a request through HttpCallback(this) shows the loading dialog while it runs. */
    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        // The message comes from RequestHandler, such as the server's message or the parse error
        // text.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregisters and dismisses a dialog that is still showing before the superclass tears the
        // window down.
        EventBus.getDefault().unregister(this);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
