/*
 * Default methods that switch a StatusLayout between the loading, content, empty and error states;
 * the implementer only supplies the layout.
 */
package com.hjq.demo.action;

import com.hjq.demo.widget.StatusLayout;
import com.hjq.kancil.R;

/**
 *    desc   : 状态界面：加载中、内容、空数据、错误
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLoading() {
        getStatusLayout().showLoading();
    }

    default void showComplete() {
        // Hides the overlay, leaving the content children visible.
        getStatusLayout().hide();
    }

    default void showEmpty() {
        StatusLayout layout = getStatusLayout();
        layout.setIcon(R.drawable.status_empty_ic);
        layout.setHint(layout.getContext().getString(R.string.status_layout_no_data));
        // Clears any retry listener left from an earlier error state, so a tap on the empty view
        // does nothing.
        layout.setOnRetryListener(null);
    }

    /** The retry listener may be null; with one, a tap on the error view calls it. */
    default void showError(StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.setIcon(R.drawable.status_error_ic);
        layout.setHint(layout.getContext().getString(R.string.status_layout_error));
        layout.setOnRetryListener(listener);
    }
}
