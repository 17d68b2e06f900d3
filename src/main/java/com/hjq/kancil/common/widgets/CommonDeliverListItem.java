/*
 * Displays one job entry in the delivery list. It inflates kr_common_list_deliver_item, caches its
 * subviews, and setData fills in the title, price, unit, company name, rounded company avatar,
 * authentication badge, hot badge, state text and two action buttons, then passes the labels to
 * the nested LabelRecyclerView. Button visibility and text depend on the apply state. Click
 * behaviour is injected separately through setOnClickLeftListen and setOnClickRightListen, which
 * CommonDeliverJobViewAdapter calls after setData on each bind.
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

import com.hjq.kancil.R;
import com.hjq.kancil.common.label.LabelRecyclerView;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.util.GlideUtils;

public class CommonDeliverListItem extends FrameLayout {
    private TextView kr_common_list_item_title, kr_common_list_item_price, kr_common_list_item_price_unit, kr_common_list_item_company_name,
            kr_common_list_item_company_state, kr_common_list_item_btn_left, kr_common_list_item_btn_right, kr_common_list_item_state;
    private ImageView kr_common_list_item_is_hot,
            kr_common_list_item_company_head, kr_common_list_item_is_authentication;
    private LabelRecyclerView kr_common_list_item_lrv;
    /**
     * The constructor context, reused for inflation, resources and image loading.
     */
    private Context mContext;

    public CommonDeliverListItem(@NonNull Context context) {
        this(context, null);
    }

    public CommonDeliverListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonDeliverListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    /**
     * Runs from the constructor, so every cached view exists before setData can be called.
     */
    private void initView() {
        View view = inflate(mContext, R.layout.kr_common_list_deliver_item, this);
        kr_common_list_item_title = view.findViewById(R.id.kr_common_list_item_title);
        kr_common_list_item_is_hot = view.findViewById(R.id.kr_common_list_item_is_hot);
        kr_common_list_item_price = view.findViewById(R.id.kr_common_list_item_price);
        kr_common_list_item_price_unit = view.findViewById(R.id.kr_common_list_item_price_unit);
        kr_common_list_item_company_head = view.findViewById(R.id.kr_common_list_item_company_head);
        kr_common_list_item_company_name = view.findViewById(R.id.kr_common_list_item_company_name);
        kr_common_list_item_is_authentication = view.findViewById(R.id.kr_common_list_item_is_authentication);
        kr_common_list_item_company_state = view.findViewById(R.id.kr_common_list_item_company_state);
        kr_common_list_item_btn_left = view.findViewById(R.id.kr_common_list_item_btn_left);
        kr_common_list_item_btn_right = view.findViewById(R.id.kr_common_list_item_btn_right);
        kr_common_list_item_state = view.findViewById(R.id.kr_common_list_item_state);
        kr_common_list_item_lrv = view.findViewById(R.id.kr_common_list_item_lrv);
    }

    public void setData(CommonListItemEntity itemListEntity) {
        kr_common_list_item_title.setText(itemListEntity.getTitle());
        kr_common_list_item_price.setText(itemListEntity.getPrice());
        kr_common_list_item_price_unit.setText(itemListEntity.getUnitString());
        kr_common_list_item_company_name.setText(itemListEntity.getCompanyName());
        // The avatar corner radius is the dp_4 dimension converted to pixels for this device.
        GlideUtils.loadRoundedPic(mContext, itemListEntity.getCompanyHead(), kr_common_list_item_company_head, mContext.getResources().getDimensionPixelSize(R.dimen.dp_4));
        // The badge icon and the state text are both set on each branch, so a recycled card never
        // keeps a stale authentication display.
        if (itemListEntity.isCompanyAuthentication()) {
            //已认证
            kr_common_list_item_is_authentication.setVisibility(VISIBLE);
            kr_common_list_item_company_state.setText("已认证");
        } else {
            //未认证
            kr_common_list_item_is_authentication.setVisibility(GONE);
            kr_common_list_item_company_state.setText("未认证");
        }
        // For an unlisted hot type, neither visibility nor image is touched, so the badge stays as
        // the previous bind left it.
        switch (itemListEntity.getHotType()) {
            case none: //无
                kr_common_list_item_is_hot.setVisibility(GONE);
                break;
            case Hot://热门
                kr_common_list_item_is_hot.setVisibility(VISIBLE);
                kr_common_list_item_is_hot.setImageResource(R.drawable.icon_hot);
                break;
            case HighQuality://优质
                kr_common_list_item_is_hot.setVisibility(VISIBLE);
                kr_common_list_item_is_hot.setImageResource(R.drawable.icon_youzhi);
                break;
            case ReZhao://热招
                kr_common_list_item_is_hot.setVisibility(VISIBLE);
                kr_common_list_item_is_hot.setImageResource(R.drawable.icon_rezhao);
                break;
            default:
                break;
        }
        // The state text, its colour and both buttons are set together for each handled state,
        // which resets a recycled card for the new entity.
        switch (itemListEntity.getApplyState()) {
            case none:
                //无
                kr_common_list_item_state.setVisibility(GONE);
                kr_common_list_item_btn_left.setVisibility(GONE);
                kr_common_list_item_btn_right.setVisibility(GONE);
                break;
            case registered:
                //已报名
                kr_common_list_item_state.setVisibility(VISIBLE);
                kr_common_list_item_state.setText("已报名");
                kr_common_list_item_state.setTextColor(mContext.getResources().getColor(R.color.common_00D19B));
                // INVISIBLE rather than GONE keeps the left button's space, so the right button
                // stays in the same place as in the underway layout.
                kr_common_list_item_btn_left.setVisibility(INVISIBLE);
                kr_common_list_item_btn_right.setVisibility(VISIBLE);
                kr_common_list_item_btn_left.setText("取消报名");
                kr_common_list_item_btn_right.setText("确定上岗");
                break;
            case underway:
                //进行中
                kr_common_list_item_state.setVisibility(VISIBLE);
                kr_common_list_item_state.setText("进行中");
                kr_common_list_item_state.setTextColor(mContext.getResources().getColor(R.color.common_FBAF01));
                kr_common_list_item_btn_left.setVisibility(VISIBLE);
                kr_common_list_item_btn_right.setVisibility(VISIBLE);
                kr_common_list_item_btn_left.setText("联系公司");
                kr_common_list_item_btn_right.setText("确定完成");
                break;
            case completed:
                //已完成
                kr_common_list_item_state.setVisibility(VISIBLE);
                kr_common_list_item_state.setText("已完成");
                kr_common_list_item_state.setTextColor(mContext.getResources().getColor(R.color.common_1F2129));
                // In the completed state only the right button remains; it takes the
                // contact-company text that the left button shows while underway.
                kr_common_list_item_btn_left.setVisibility(GONE);
                kr_common_list_item_btn_right.setVisibility(VISIBLE);
                kr_common_list_item_btn_right.setText("联系公司");
                break;
            default:
                break;
        }
        // Null or empty labels clear the nested list, as LabelRecyclerView.setData does.
        kr_common_list_item_lrv.setData(itemListEntity.getLabel());
    }

    /**
     * Each call replaces the button's previous listener; the adapter sets these after setData on
     * every bind.
     */
    public void setOnClickLeftListen(OnClickListener onClickLeftListener) {
        kr_common_list_item_btn_left.setOnClickListener(onClickLeftListener);
    }

    public void setOnClickRightListen(OnClickListener onClickRightListener) {
        kr_common_list_item_btn_right.setOnClickListener(onClickRightListener);
    }
}
