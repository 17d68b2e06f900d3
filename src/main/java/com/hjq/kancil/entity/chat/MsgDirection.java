package com.hjq.kancil.entity.chat;

/**
 * Whether this side sent or received the message.
 */
public enum MsgDirection {
    SEND,     //消息是发送
    RECEIVED; //消息是接收
}
