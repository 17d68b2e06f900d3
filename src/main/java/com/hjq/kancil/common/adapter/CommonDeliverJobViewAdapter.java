/*
 * Binds each CommonListItemEntity into a CommonDeliverListItem row and attaches click actions to
 * that row's left and right buttons according to the entity's apply state. The row widget decides
 * which buttons are visible and what they say, while this adapter only routes throttled clicks to
 * a DeliverJobClick callback along with the item's adapter position. setOnDeliverJobClick must be
 * called before any button is tapped, because the click lambdas dereference the callback when they
 * run.
 */
package com.hjq.kancil.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.action.DoubleClickHelper;
import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.CommonDeliverListItem;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.ui.fragment.DeliverJobClick;

import java.util.List;

public class CommonDeliverJobViewAdapter
        extends BaseQuickAdapter<CommonListItemEntity, BaseViewHolder> {

    public CommonDeliverJobViewAdapter(@Nullable List<CommonListItemEntity> data) {
        super(R.layout.adapter_common_deliver_job_item, data);
    }

    /**
     * Receiver of all button actions; it stays null until setOnDeliverJobClick is called.
     */
    private DeliverJobClick deliverJobClick;

    public void setOnDeliverJobClick(DeliverJobClick deliverJobClick) {
        this.deliverJobClick = deliverJobClick;
    }

    /**
     * Listeners are attached on every bind because rows are recycled, so a row must take on the
     * actions of the entity it now shows.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonListItemEntity jobItem) {
        CommonDeliverListItem itemListItem = helper.getView(R.id.common_deliver_item);
        itemListItem.setData(jobItem);
        switch (jobItem.getApplyState()) {
            case registered:
                //已报名
                itemListItem.setOnClickLeftListen(v -> {
                    // A click goes through only when DoubleClickHelper.isClickAllowed() returns
                    // true; otherwise it is dropped.
                    if (!DoubleClickHelper.isClickAllowed()) {
                        return;
                    }
                    // The position is looked up when the click happens rather than captured at
                    // bind time, so it follows later insertions or removals in the list.
                    deliverJobClick.onClickCancelRegistration(getItemPosition(jobItem), jobItem);
                });
                itemListItem.setOnClickRightListen(v -> {
                    if (!DoubleClickHelper.isClickAllowed()) {
                        return;
                    }
                    deliverJobClick.onClickConfirmationOfAppointment(getItemPosition(jobItem), jobItem);
                });
                break;
            // In the underway state the left button contacts the company and the right button
            // confirms completion.
            case underway:
                itemListItem.setOnClickLeftListen(v -> {
                    if (!DoubleClickHelper.isClickAllowed()) {
                        return;
                    }
                    deliverJobClick.onClickContactCompany(getItemPosition(jobItem), jobItem);

                });
                itemListItem.setOnClickRightListen(v -> {
                    if (!DoubleClickHelper.isClickAllowed()) {
                        return;
                    }
                    deliverJobClick.onClickConfirmCompletion(getItemPosition(jobItem), jobItem);

                });
                //进行中
                break;
            // In the completed state the row hides the left button (GONE), so only the right
            // button, labelled contact company, gets an action.
            case completed:
                itemListItem.setOnClickRightListen(v -> {
                    if (!DoubleClickHelper.isClickAllowed()) {
                        return;
                    }
                    deliverJobClick.onClickContactCompany(getItemPosition(jobItem), jobItem);
                });
                //已完成
                break;
            // For none and any other state no listener is set here; for none the row hides both
            // buttons.
            default:
                break;
        }
    }
}
