/*
 * Displays one job as a tile in a flow-style grid: title, price, unit, an image and an apply
 * button. Tapping the ll_click area or the apply button opens PositionInfoActivity for the entity
 * most recently passed to setData. The image height cycles with the item position, so neighbouring
 * tiles differ in height. setOnClickApplyListen replaces the apply button's default handler.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.action.DoubleClickHelper;
import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.constant.Constant;
import com.hjq.kancil.ui.activity.PositionInfoActivity;
import com.hjq.kancil.util.GlideUtils;
import com.hjq.kancil.util.MyTextViewUtils;
import com.hjq.shape.view.ShapeTextView;

public class CommonFlowListItem extends FrameLayout {
    private TextView kr_common_list_item_title,
            kr_common_list_item_price, kr_common_list_item_price_unit;
    private ShapeTextView kr_common_list_item_btn_apply;
    private ImageView kr_common_list_item_image;

    private Context mContext;

    /**
     * Read by the click lambdas when a click happens, so they always open the entity from the
     * latest setData call.
     */
    private CommonListItemEntity mEntity;

    public CommonFlowListItem(@NonNull Context context) {
        this(context, null);
    }

    public CommonFlowListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonFlowListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    private void initView() {
        View view = inflate(mContext, R.layout.kr_common_flow_list_item, this);
        kr_common_list_item_title = view.findViewById(R.id.kr_common_list_item_title);
        kr_common_list_item_price = view.findViewById(R.id.kr_common_list_item_price);
        kr_common_list_item_price_unit = view.findViewById(R.id.kr_common_list_item_price_unit);
        kr_common_list_item_image = view.findViewById(R.id.kr_common_list_item_image);
        kr_common_list_item_btn_apply = view.findViewById(R.id.kr_common_list_item_btn_apply);
        // The card area and the apply button share the same throttled action.
        view.findViewById(R.id.ll_click).setOnClickListener(v -> {
            if (!DoubleClickHelper.isClickAllowed()) {
                return;
            }
            PositionInfoActivity.start(getContext(), mEntity);

        });
        kr_common_list_item_btn_apply.setOnClickListener(v -> {
            if (!DoubleClickHelper.isClickAllowed()) {
                return;
            }
            PositionInfoActivity.start(getContext(), mEntity);
        });
    }

    /**
     * The image height in pixels comes from position % 4: 0→600, 1→400, 2→450, 3→500. For example,
     * position 5 gives index 1 and a height of 400. A negative position yields a negative index,
     * which matches no branch and keeps the 300 default. The layout params object is changed in
     * place.
     */
    public void setData(CommonListItemEntity entity, int position) {
        this.mEntity = entity;
        ViewGroup.LayoutParams layoutParams = kr_common_list_item_image.getLayoutParams();

        layoutParams.height = 300;
        int index = position % 4;
        if (index == 1) {
            layoutParams.height = 400;
        }
        if (index == 2) {
            layoutParams.height = 450;
        }

        if (index == 3) {
            layoutParams.height = 500;
        }
        if (index == 0) {
            layoutParams.height = 600;
        }
        kr_common_list_item_title.setText(entity.getTitle());
        kr_common_list_item_price.setText(entity.getPrice());
        kr_common_list_item_price_unit.setText(entity.getUnitString());
        // The image address comes from Constant.getRandomMaxImage with the job id, turned into a
        // String by concatenation with "".
        GlideUtils.loadImage(getContext(), "" + Constant.getRandomMaxImage(entity.getJobId()), kr_common_list_item_image);
        // MyTextViewUtils styles the apply button according to the entity's apply state.
        MyTextViewUtils.setListApplyState(getContext(), entity.getApplyState(), kr_common_list_item_btn_apply);
    }

    /**
     * Replaces the default listener set in initView, so the apply button no longer opens
     * PositionInfoActivity unless the new listener does.
     */
    public void setOnClickApplyListen(OnClickListener onClickApplyListener) {
        kr_common_list_item_btn_apply.setOnClickListener(onClickApplyListener);
    }
}
