/*
 * Shows a compact summary of a CommonListItemEntity. The constructors inflate
 * kr_common_post_info_view and cache its title, price, unit and label views, and setData writes
 * those four values. It keeps no entity and attaches no click handling, so it only displays.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.kancil.R;
import com.hjq.kancil.common.label.LabelRecyclerView;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;

public class CommonPostInfoView extends FrameLayout {


    private TextView kr_common_list_item_title;
    private TextView kr_common_list_item_price;
    private TextView kr_common_list_item_price_unit;
    private LabelRecyclerView lrv;

    private Context mContext;


    public CommonPostInfoView(@NonNull Context context) {
        this(context, null);
    }

    public CommonPostInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors chain here, so the views exist before setData can be called.
     */
    public CommonPostInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        View view = inflate(mContext, R.layout.kr_common_post_info_view, this);
        kr_common_list_item_title = view.findViewById(R.id.kr_common_list_item_title);
        kr_common_list_item_price = view.findViewById(R.id.kr_common_list_item_price);
        kr_common_list_item_price_unit = view.findViewById(R.id.kr_common_list_item_price_unit);
        lrv = view.findViewById(R.id.kr_common_list_item_lrv);
    }


    /**
     * entity must be non-null. Each call replaces all four values, so the view can be rebound.
     * Unlike CommonListItem, it touches nothing about the company or the apply state.
     */
    public void setData(CommonListItemEntity entity) {


        // 设置数据

        kr_common_list_item_title.setText(entity.getTitle());
        kr_common_list_item_price.setText(entity.getPrice());
        kr_common_list_item_price_unit.setText(entity.getUnitString());
        lrv.setData(entity.getLabel());

    }
}
