/*
 * Declares message storage operations: single and batch saves, deleting one message, all messages
 * or a conversation's messages, and lookups by message id, conversation id, or both.
 */
package com.hjq.kancil.im.database.dao;

import com.hjq.kancil.entity.chat.IMMessage;

import java.util.List;

public interface MessageDao {

    long save(IMMessage message);

    void save(List<IMMessage> messages);

    void delete(IMMessage message);

    void deleteAllMessage();

    int deleteByConvId(String convId);

    List<IMMessage> getAll();

    IMMessage getByMsgId(int msgId);

    List<IMMessage> getByConvId(String convId);

    IMMessage getByConvIdAndMsgId(int convId, int msgId);
}
