/*
 * Renders each Boolean of the list as one star image, checked for true and unchecked for false.
 */
package com.hjq.kancil.common.widgets;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.kancil.R;

import java.util.List;

class CommonStarAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {


    public CommonStarAdapter(List<Boolean> data) {
        // Every row uses adapter_star_layout, and the list passed in becomes the adapter's data.
        super(R.layout.adapter_star_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {

        ImageView adapter_star_iv= helper.getView(R.id.adapter_star_iv);
        // The Boolean is unboxed here, so a null entry throws.
        if (item) {

            adapter_star_iv.setImageResource(R.drawable.icon_star_check);
        } else {
            adapter_star_iv.setImageResource(R.drawable.icon_star_un_check);

        }


    }
}
