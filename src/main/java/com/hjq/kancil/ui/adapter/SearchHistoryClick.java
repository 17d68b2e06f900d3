/*
 * Callbacks from the search panel: clearing history and tapping a label.
 */
package com.hjq.kancil.ui.adapter;

public interface SearchHistoryClick {
    /** 清空历史 */
    void onClickDelete();

    /** 点击标签 */
    void onClickLab(String text);
}
