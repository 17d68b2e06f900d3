/*
 * Declares conversation storage operations: saving one or many, deleting one or all, listing every
 * conversation, and looking one up by convId.
 */
package com.hjq.kancil.im.database.dao;

import com.hjq.kancil.entity.chat.IMConversation;

import java.util.List;

public interface ConversationDao {

    long save(IMConversation conversation);

    void save(List<IMConversation> conversations);

    void delete(IMConversation conversation);

    void deleteAllConversation();

    List<IMConversation> getAll();

    IMConversation getByConvId(String convId);

}
