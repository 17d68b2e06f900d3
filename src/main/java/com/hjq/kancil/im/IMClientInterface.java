/*
 * Declares the operations of a local chat store: initialising it, recording sent and received
 * messages, reading messages by conversation id, and creating, updating, deleting and listing
 * conversations.
 */
package com.hjq.kancil.im;

import android.content.Context;

import com.hjq.kancil.entity.chat.IMConversation;
import com.hjq.kancil.entity.chat.IMMessage;

import java.util.List;

public interface IMClientInterface {

    //初始化
    void init(Context context);

    /**
     * 发送消息
     */
    void sendMessage(IMMessage message);

    /**
     * 接收消息
     */
    void receiveMessage(IMMessage message);

    /**
     * Returns the messages of the conversation with the given id.
     */
    List<IMMessage> getMessageByConvId(String convId);

    /**
     * 创建一个会话
     */
    void createConversation(IMConversation conversation);

    /**
     * 更新一个会话
     */
    void updateConversation(IMConversation conversation);

    /**
     * 删除某个会话
     */
    void deleteConversation(IMConversation conversation);

    /**
     * 删除某个会话的所有消息
     */
    void deleteConversationMessage(IMConversation conversation);


    /**
     * Removes all conversations and all messages, not just one conversation's.
     */
    void deleteAllData();

    /**
     * 获取所有会话
     */
    List<IMConversation> getAllConversation();

    /**
     * 获取某个会话
     */
    IMConversation getConversation(String convId);
}
