package com.hjq.kancil.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.kancil.R;
import com.hjq.kancil.entity.chat.IMMessage;
import com.hjq.kancil.entity.chat.ImageMsgBody;
import com.hjq.kancil.entity.chat.MsgDirection;
import com.hjq.kancil.entity.chat.MsgType;
import com.hjq.kancil.entity.chat.TextMsgBody;

/**
 * Chat rows: sent and received text, sent and received image (the received one is the contact's
 * QR code and has a save button).
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<IMMessage, BaseViewHolder> {

    public ChatAdapter(Context context) {
        addItemType(IMMessage.TYPE_SEND_TEXT, R.layout.item_chat_send_text);
        addItemType(IMMessage.TYPE_RECEIVE_TEXT, R.layout.item_chat_receive_text);
        addItemType(IMMessage.TYPE_SEND_IMAGE, R.layout.item_chat_send_image);
        addItemType(IMMessage.TYPE_RECEIVE_IMAGE, R.layout.item_chat_receive_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IMMessage item) {
        if (item.getMsgType() == MsgType.IMAGE) {
            ImageView imageView = holder.getView(R.id.chat_item_image);
            Glide.with(getContext()).load(((ImageMsgBody) item.getBody()).getThumbUrl()).into(imageView);
            return;
        }
        String text = ((TextMsgBody) item.getBody()).getMessage();
        // Received texts carry the highlighted contact as HTML; sent texts are shown as typed.
        holder.setText(R.id.chat_item_content_text, item.getDirection() == MsgDirection.RECEIVED
                ? HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) : text);
    }
}
