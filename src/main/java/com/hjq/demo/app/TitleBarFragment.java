/*
 * Fragment base that forwards each request's start and end to the host activity's loading dialog
 * and shows failures as toasts. It is subscribed to EventBus from onViewCreated to onDestroyView,
 * so events reach it only while its view exists.
 */
package com.hjq.demo.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.kancil.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 *    desc   : 业务 Fragment 基类：请求回调、事件（订阅期与视图相同）
 */
public abstract class TitleBarFragment<A extends AppActivity> extends BaseFragment<A>
        implements OnHttpListener<Object>, View.OnClickListener {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after super.onViewCreated, that is after initView and initData, so
        // events posted during those calls are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {}

    public void toast(CharSequence text) {
        ToastUtils.showShort(text);
    }

    public void toast(@StringRes int id) {
        ToastUtils.showShort(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {}

    @Override
    public void onStart(Call call) {
        // Uses the host's counted dialog, so requests from the activity and from its fragments
        // share one dialog.
        getAttachActivity().showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        getAttachActivity().hideDialog();
    }
}
