package com.hjq.kancil.entity.chat;

/**
 * valueOf matches names by case, and create is lowercase unlike the rest.
 */
public enum MsgStatus {
    create,  //消息创建
    SENDING,  //消息正在发送
    FAILED,   //消息发送失败
    SUCCESS;  //消息发送成功

}
