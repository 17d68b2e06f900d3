/*
 * Shows a search-recommendation entry with a title, a price and an apply button styled by the
 * entity's ApplyState. setData stores the entity in mEntity and restyles the button. The button's
 * default listener opens PositionInfoActivity with whatever mEntity holds at tap time.
 * setOnClickApplyListen replaces that listener, since a view keeps only one click listener.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.entity.ApplyState;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.ui.activity.PositionInfoActivity;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;

public class CommonSearchRecommendListItem extends FrameLayout {


    private ShapeTextView kr_common_list_item_btn_apply;
    private TextView kr_common_list_item_title;
    private TextView kr_common_list_item_price;


    private Context mContext;
    /**
     * Null until the first setData, so a tap before then passes null to
     * PositionInfoActivity.start.
     */
    private CommonListItemEntity mEntity;


    public CommonSearchRecommendListItem(@NonNull Context context) {
        this(context, null);
    }

    public CommonSearchRecommendListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonSearchRecommendListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        View view = inflate(mContext, R.layout.kr_common_list_search_recommend_item, this);
        kr_common_list_item_title = view.findViewById(R.id.kr_common_list_item_title);
        kr_common_list_item_price = view.findViewById(R.id.kr_common_list_item_price);

        kr_common_list_item_btn_apply = view.findViewById(R.id.kr_common_list_item_btn_apply);
        // Unlike CommonListItem, this listener has no DoubleClickHelper check, so every tap starts
        // the activity.
        kr_common_list_item_btn_apply.setOnClickListener(v -> PositionInfoActivity.start(getContext(), mEntity));
    }


    /**
     * entity must be non-null. The background is rebuilt first, and the label text is then chosen
     * in a second pass over the same state.
     */
    public void setData(CommonListItemEntity entity) {
        mEntity = entity;
        // 设置数据

        kr_common_list_item_title.setText(entity.getTitle());
        kr_common_list_item_price.setText(entity.getPrice());


        ShapeDrawableBuilder mShapeDrawableBuilder = kr_common_list_item_btn_apply.getShapeDrawableBuilder();
        // Only the none state gets dark text on a two-color gradient. Every other state gets grey
        // text on a solid light fill, and intoBackground then applies the builder to the button's
        // background.
        if (entity.getApplyState() == ApplyState.none) {
            kr_common_list_item_btn_apply.setTextColor(ColorUtils.string2Int("#FF000000"));
            int[] gradientColor = {ColorUtils.string2Int("#FFFBF350"), ColorUtils.string2Int("#FFFBAF01")};
            mShapeDrawableBuilder.setGradientColor(gradientColor);

        } else {
            kr_common_list_item_btn_apply.setTextColor(ColorUtils.string2Int("#FF828387"));
            mShapeDrawableBuilder.setSolidColor(ColorUtils.string2Int("#FFF6F6F7"));
        }
        mShapeDrawableBuilder.intoBackground();

        // Each listed state sets VISIBLE together with its own label, so the button is shown for
        // all four.
        switch (entity.getApplyState()) {
            case none:
                kr_common_list_item_btn_apply.setVisibility(View.VISIBLE);
                kr_common_list_item_btn_apply.setText("立即报名");

                break;
            case registered:
                kr_common_list_item_btn_apply.setVisibility(View.VISIBLE);
                kr_common_list_item_btn_apply.setText("已报名");
                break;
            case underway:
                kr_common_list_item_btn_apply.setVisibility(View.VISIBLE);
                kr_common_list_item_btn_apply.setText("进行中");
                break;
            case completed:
                kr_common_list_item_btn_apply.setVisibility(View.VISIBLE);
                kr_common_list_item_btn_apply.setText("已完成");
                break;
        }

    }


    /**
     * Replaces the listener set in initView. After this call, taps open PositionInfoActivity only
     * if the new listener does so.
     */
    public void setOnClickApplyListen(OnClickListener listener) {
        kr_common_list_item_btn_apply.setOnClickListener(listener);
    }
}
