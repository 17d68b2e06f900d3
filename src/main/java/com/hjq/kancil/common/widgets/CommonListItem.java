/*
 * Shows one list entry from a CommonListItemEntity. The constructors inflate kr_common_list_item
 * into this frame and cache its children once. setData then writes the entity's title, price,
 * unit, company name and logo, verification mark, badge, apply-button state and labels into those
 * views, and keeps the entity. Taps on the apply button or on the rl_clicks area open
 * PositionInfoActivity with that kept entity, so setData has to run first for the screen to get
 * data.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.action.DoubleClickHelper;
import com.hjq.kancil.R;
import com.hjq.kancil.common.label.LabelRecyclerView;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.ui.activity.PositionInfoActivity;
import com.hjq.kancil.util.GlideUtils;
import com.hjq.kancil.util.MyTextViewUtils;
import com.hjq.shape.view.ShapeTextView;

public class CommonListItem extends FrameLayout {


    private TextView kr_common_list_item_title;
    private TextView kr_common_list_item_price;
    private TextView kr_common_list_item_price_unit;
    private TextView kr_common_list_item_company_name;
    private ImageView kr_common_list_item_is_authentication;
    private ImageView kr_common_list_item_company_head;
    private TextView kr_common_list_item_company_state;
    private ImageView kr_common_list_item_is_hot;
    private ShapeTextView kr_common_list_item_btn_apply;
    private LabelRecyclerView lrv;

    private Context mContext;
    /**
     * Package-private and written only by setData. Both click listeners read it when a tap fires,
     * not when they are attached.
     */
    CommonListItemEntity entity;


    public CommonListItem(@NonNull Context context) {
        this(context, null);
    }

    public CommonListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors chain here, so each instance inflates and caches its views before
     * any setter can run.
     */
    public CommonListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        // With this as root, inflate attaches the layout and returns this frame, so the lookups
        // below search the attached subtree.
        View view = inflate(mContext, R.layout.kr_common_list_item, this);
        kr_common_list_item_title = view.findViewById(R.id.kr_common_list_item_title);
        kr_common_list_item_company_state = view.findViewById(R.id.kr_common_list_item_company_state);
        kr_common_list_item_price = view.findViewById(R.id.kr_common_list_item_price);
        kr_common_list_item_price_unit = view.findViewById(R.id.kr_common_list_item_price_unit);
        kr_common_list_item_company_name = view.findViewById(R.id.kr_common_list_item_company_name);
        kr_common_list_item_is_authentication = view.findViewById(R.id.kr_common_list_item_is_authentication);
        kr_common_list_item_company_head = view.findViewById(R.id.kr_common_list_item_company_head);
        kr_common_list_item_is_hot = view.findViewById(R.id.kr_common_list_item_is_hot);
        kr_common_list_item_btn_apply = view.findViewById(R.id.kr_common_list_item_btn_apply);
        lrv = view.findViewById(R.id.kr_common_list_item_lrv);
        
        // Both click paths pass the field entity, which stays null until setData runs and
        // afterwards holds the latest bound one. The screen opens only when
        // DoubleClickHelper.isClickAllowed() returns true.
        kr_common_list_item_btn_apply.setOnClickListener(v -> {
            if (!DoubleClickHelper.isClickAllowed()) {
                return;
            }
            PositionInfoActivity.start(getContext(), entity);
        });
        view.findViewById(R.id.rl_clicks).setOnClickListener(v -> {
            if (!DoubleClickHelper.isClickAllowed()) {
                return;
            }
            PositionInfoActivity.start(getContext(), entity);
        });
    }


    /**
     * entity must be non-null, because every getter is called without a check. Each call
     * overwrites every value shown, so the item can be rebound to another entity.
     */
    public void setData(CommonListItemEntity entity) {
        this.entity = entity;

        // 设置数据

        kr_common_list_item_title.setText(entity.getTitle());
        kr_common_list_item_price.setText(entity.getPrice());
        kr_common_list_item_price_unit.setText(entity.getUnitString());
        kr_common_list_item_company_name.setText(entity.getCompanyName());

        // The corner size is the dp_4 dimension read as whole pixels. For example, if it holds
        // 4dp, a density of 2.0 gives 8.
        GlideUtils.loadRoundedPic(mContext,entity.getCompanyHead(),kr_common_list_item_company_head,mContext.getResources().getDimensionPixelSize(R.dimen.dp_4));

        // For unverified companies the mark is hidden with INVISIBLE, not GONE, so it keeps its
        // space and nearby views do not shift. The state text changes in both branches.
        if (entity.isCompanyAuthentication()) {
            kr_common_list_item_is_authentication.setVisibility(VISIBLE);
            kr_common_list_item_company_state.setText("已认证");

        } else {
            kr_common_list_item_is_authentication.setVisibility(View.INVISIBLE);
            kr_common_list_item_company_state.setText("未认证");

        }

        // Every case sets visibility, and the visible cases also set the image, so a rebound item
        // keeps no badge from its previous entity.
        switch (entity.getHotType()) {
            case none:
                kr_common_list_item_is_hot.setVisibility(GONE);
                break;
            case Hot:
                kr_common_list_item_is_hot.setVisibility(VISIBLE);
                kr_common_list_item_is_hot.setImageResource(R.drawable.icon_hot);
                break;
            case HighQuality:
                kr_common_list_item_is_hot.setVisibility(VISIBLE);
                kr_common_list_item_is_hot.setImageResource(R.drawable.icon_youzhi);
                break;
            case ReZhao:
                kr_common_list_item_is_hot.setVisibility(VISIBLE);
                kr_common_list_item_is_hot.setImageResource(R.drawable.icon_rezhao);
                break;
        }


        // MyTextViewUtils sets the apply button's look for the state, and lrv then gets the
        // entity's labels.
        MyTextViewUtils.setListApplyState(getContext(), entity.getApplyState(), kr_common_list_item_btn_apply);
        lrv.setData(entity.getLabel());

    }
}
