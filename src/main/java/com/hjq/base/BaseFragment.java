/*
 * Base fragment that inflates its layout id, then calls initView and initData once the view
 * exists, and keeps the host activity typed as A. The host reference lives from onAttach to
 * onDetach, and the root view lives from onCreateView to onDestroyView. findViewById and
 * getAttachActivity only work inside those windows.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 *    desc   : Fragment 基类
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment {

    private A mActivity;
    private View mView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // At runtime the cast is checked only against BaseActivity; a host of another BaseActivity
        // type fails later, where the value is used as A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or less gives no view, so onViewCreated is not called and initView and
        // initData never run.
        mView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // Uses the root kept in mView, so a call before onCreateView or after onDestroyView throws
        // NullPointerException.
        return mView.findViewById(id);
    }

    public void setOnClickListener(@IdRes int... ids) {
        // Same listener rule as in BaseActivity: the fragment itself if it implements
        // OnClickListener, otherwise null.
        View.OnClickListener listener = this instanceof View.OnClickListener ? (View.OnClickListener) this : null;
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }
}
