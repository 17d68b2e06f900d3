/*
 * Binds each CommonListItemEntity to the CommonListItem widget in adapter_common_list_item, with
 * no click handling of its own; the widget's setData maps every field.
 */
package com.hjq.kancil.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.CommonListItem;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;

import java.util.List;

public class CommonListViewAdapter extends BaseQuickAdapter<CommonListItemEntity, BaseViewHolder> {

    public CommonListViewAdapter(@Nullable List<CommonListItemEntity> data) {
        super(R.layout.adapter_common_list_item, data);
    }

    /**
     * helper.getView finds the widget by id inside the recycled row.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonListItemEntity jobItem) {
        CommonListItem itemListItem = helper.getView(R.id.common_list_item);
        itemListItem.setData(jobItem);
    }
}
