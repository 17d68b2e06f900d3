/*
 * Renders each label string into tv_label of adapter_common_lable_list_item; LabelRecyclerView
 * uses it with AutoLineFeedLayoutManager so labels wrap across rows.
 */
package com.hjq.kancil.common.label;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.kancil.R;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LabelAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_common_lable_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        //正常item的渲染，mData是当前的数据，item是当前要渲染的数据
        helper.setText(R.id.tv_label, item);
    }
}
