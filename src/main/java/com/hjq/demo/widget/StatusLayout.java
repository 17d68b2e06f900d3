/*
 * Frame layout that puts one status view over its content children; the view is built on the first
 * show() and later reused by toggling its visibility. showLoading and setIcon switch between the
 * progress bar and the icon inside it, and setHint sets the text; each of these makes the view
 * visible. A tap on the status view calls the retry listener if one is set, and hide() only makes
 * the view GONE, keeping the listener.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.hjq.kancil.R;

/**
 *    desc   : 状态布局：内容是它的子视图，加载中、空数据、错误的提示盖在内容上面
 */
public final class StatusLayout extends FrameLayout {

    private View mStatusView;
    private ImageView mIconView;
    private TextView mTextView;
    private View mLoadingView;
    private OnRetryListener mListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        if (mStatusView == null) {
            // Inflated with attachToRoot set to false and then added with addView, so it becomes
            // the last child and draws above the content.
            mStatusView = LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
            mIconView = mStatusView.findViewById(R.id.iv_status_icon);
            mTextView = mStatusView.findViewById(R.id.tv_status_text);
            mLoadingView = mStatusView.findViewById(R.id.pb_status_loading);
            mStatusView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRetry(this);
                }
            });
            addView(mStatusView);
        }
        mStatusView.setVisibility(VISIBLE);
    }

    public void hide() {
        if (mStatusView != null) {
            mStatusView.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        // False before the first show(), because the status view does not exist yet.
        return mStatusView != null && mStatusView.getVisibility() == VISIBLE;
    }

    public void showLoading() {
        show();
        mLoadingView.setVisibility(VISIBLE);
        mIconView.setVisibility(GONE);
        mTextView.setText(R.string.status_layout_loading);
        // Loading clears the retry listener, so taps during loading do nothing.
        mListener = null;
    }

    public void setIcon(@DrawableRes int id) {
        show();
        mLoadingView.setVisibility(GONE);
        mIconView.setVisibility(VISIBLE);
        mIconView.setImageResource(id);
    }

    public void setHint(CharSequence text) {
        show();
        mTextView.setText(text);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
    }

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }
}
