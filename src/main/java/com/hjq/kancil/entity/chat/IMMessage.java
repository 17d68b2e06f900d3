/*
 * A chat message held as a mutable bean. MessageDao_Impl copies each field to a column of the
 * message table and back, and getItemType maps type and direction to one of four list row types.
 * Each new instance is stamped with the current time, and a read from storage then overwrites that
 * time with the stored value.
 */
package com.hjq.kancil.entity.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One chat message, stored in the message table under its conversation's convId.
 */
public class IMMessage implements MultiItemEntity {
    /** Row types of the chat list, see getItemType. */
    public static final int TYPE_SEND_TEXT = 0;
    public static final int TYPE_RECEIVE_TEXT = 1;
    public static final int TYPE_SEND_IMAGE = 2;
    public static final int TYPE_RECEIVE_IMAGE = 3;

    private int msgId;  //自增主键，0 表示未保存
    private String convId;
    private String from;
    private String to;
    private MsgStatus status;
    private MsgType msgType;
    /**
     * Defaults to none, so a message that never sets a link still has a value; stored rows with no
     * linkType also read back as none.
     */
    private LinkType linkType = LinkType.none;
    private MsgDirection direction;
    private String copyData;  //点击时复制或打开的内容
    private MsgBody body;
    private long localTime;

    public IMMessage() {
        localTime = System.currentTimeMillis();
    }

    @Override
    public int getItemType() {
        // Only IMAGE gets an image row; any other type, null included, counts as text.
        int type = msgType == MsgType.IMAGE ? TYPE_SEND_IMAGE : TYPE_SEND_TEXT;
        // A received message uses the sent type plus one, e.g. a received image is 2 + 1 =
        // TYPE_RECEIVE_IMAGE; a null direction counts as sent.
        return direction == MsgDirection.RECEIVED ? type + 1 : type;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public MsgStatus getStatus() {
        return status;
    }

    public void setStatus(MsgStatus status) {
        this.status = status;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public MsgDirection getDirection() {
        return direction;
    }

    public void setDirection(MsgDirection direction) {
        this.direction = direction;
    }

    public String getCopyData() {
        return copyData;
    }

    public void setCopyData(String copyData) {
        this.copyData = copyData;
    }

    public MsgBody getBody() {
        return body;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }
}
