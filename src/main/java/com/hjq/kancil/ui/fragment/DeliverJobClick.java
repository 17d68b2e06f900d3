/*
 * Callbacks a card adapter fires for one application card's buttons, each given the card's list
 * position and its entity.
 */
package com.hjq.kancil.ui.fragment;

import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;

/**
 * Button actions of one application card, by its state.
 */
public interface DeliverJobClick {
    void onClickCancelRegistration(int position, CommonListItemEntity entity);

    void onClickConfirmationOfAppointment(int position, CommonListItemEntity entity);

    void onClickContactCompany(int position, CommonListItemEntity entity);

    void onClickConfirmCompletion(int position, CommonListItemEntity entity);
}
