/*
 * Renders the search panel from a flat list of SearchHistoryEntity rows, with a layout chosen per
 * row type as registered in the constructor. Taps on a title's delete button or on a label are
 * forwarded to the SearchHistoryClick given through setCallBack. The listeners read that callback
 * when tapped.
 */
package com.hjq.kancil.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.kancil.R;
import com.hjq.kancil.common.label.LabelRecyclerView;
import com.hjq.kancil.common.widgets.CommonSearchRecommendListItem;
import com.hjq.kancil.entity.SearchHistoryEntity;

import java.util.List;

/**
 * Search panel: section titles (with an optional delete button), label groups (keywords or hot
 * tags; a tap searches the label) and hot job rows.
 */
public class SearchHistoryAdapter extends BaseMultiItemQuickAdapter<SearchHistoryEntity, BaseViewHolder> {
    /**
     * Receiver of delete and label taps; the listeners read this field at tap time, so a later
     * setCallBack also takes effect for rows already bound.
     */
    private SearchHistoryClick callBack;

    public SearchHistoryAdapter(List<SearchHistoryEntity> data) {
        super(data);
        addItemType(SearchHistoryEntity.typeTitle, R.layout.item_search_history_title);
        addItemType(SearchHistoryEntity.typeLabel, R.layout.item_search_history_label);
        addItemType(SearchHistoryEntity.typeList, R.layout.item_search_history_job);
    }

    public void setCallBack(SearchHistoryClick callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchHistoryEntity item) {
        switch (item.getItemType()) {
            case SearchHistoryEntity.typeTitle:
                holder.setText(R.id.tv_title, item.getTitleName());
                // setGone hides the view when its flag is true, so both flags are inverted:
                // showDeleteBtn true leaves the button visible.
                holder.setGone(R.id.tv_delete, !item.getShowDeleteBtn());
                holder.setGone(R.id.v_bottom, !item.isUseBottom());
                // Bound on every title row; when the button is gone it still carries the listener
                // but cannot be tapped.
                holder.getView(R.id.tv_delete).setOnClickListener(v -> callBack.onClickDelete());
                break;
            case SearchHistoryEntity.typeLabel:
                LabelRecyclerView labels = holder.getView(R.id.lrv);
                // The listener is set before the data so the labels respond as soon as they
                // appear; the label adapter holds strings, hence the cast.
                labels.setOnItemClickListener((adapter, view, position) -> callBack.onClickLab((String) adapter.getItem(position)));
                labels.setData(item.getListLabel());
                break;
            // Any type other than title or label lands here, so hot job rows need no case of their
            // own.
            default:
                CommonSearchRecommendListItem row = holder.getView(R.id.item_job);
                row.setData(item.getCommonListItem());
                break;
        }
    }
}
