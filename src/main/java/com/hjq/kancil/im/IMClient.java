/*
 * Stores chat conversations and messages through IMRoomDatabase behind one shared instance, with
 * no network work of its own. init passes the context to IMRoomDatabase.init, and every other
 * method goes through IMRoomDatabase.getInstance() to reach the message or conversation DAO.
 * Sending and receiving are the same local write, as are creating and updating a conversation.
 */
package com.hjq.kancil.im;

import android.content.Context;

import com.hjq.kancil.entity.chat.IMConversation;
import com.hjq.kancil.entity.chat.IMMessage;
import com.hjq.kancil.im.database.IMRoomDatabase;

import java.util.List;

public class IMClient implements IMClientInterface{

    private IMClient() {
    }

    /**
     * Created eagerly when the class loads; the private constructor keeps getInstance the only way
     * to reach it.
     */
    private static final IMClient INSTANCE = new IMClient();

    public static IMClient getInstance(){
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        IMRoomDatabase.init(context);
    }

    @Override
    public void sendMessage(IMMessage message) {
        // Only persists the message locally, exactly as receiveMessage does.
        saveMessage(message);
    }

    @Override
    public void receiveMessage(IMMessage message) {
        saveMessage(message);
    }

    @Override
    public List<IMMessage> getMessageByConvId(String convId) {
        return IMRoomDatabase.getInstance().getMessageDao().getByConvId(convId);
    }

    @Override
    public List<IMConversation> getAllConversation() {
        return IMRoomDatabase.getInstance().getConversationDao().getAll();
    }

    @Override
    public IMConversation getConversation(String convId) {
        return IMRoomDatabase.getInstance().getConversationDao().getByConvId(convId);
    }

    @Override
    public void createConversation(IMConversation conversation) {
        IMRoomDatabase.getInstance().getConversationDao().save(conversation);
    }

    @Override
    public void updateConversation(IMConversation conversation) {
        // Same DAO save as createConversation, so whether a row is inserted or replaced depends on
        // that save.
        IMRoomDatabase.getInstance().getConversationDao().save(conversation);
    }

    @Override
    public void deleteConversation(IMConversation conversation) {
        IMRoomDatabase.getInstance().getConversationDao().delete(conversation);
        // Messages are removed by the conversation's id after the conversation row itself;
        // deleteConversationMessage runs only this second step.
        IMRoomDatabase.getInstance().getMessageDao().deleteByConvId(conversation.getConvId());
    }

    @Override
    public void deleteConversationMessage(IMConversation conversation) {
        IMRoomDatabase.getInstance().getMessageDao().deleteByConvId(conversation.getConvId());
    }

    @Override
    public void deleteAllData() {
        IMRoomDatabase.getInstance().getConversationDao().deleteAllConversation();
        IMRoomDatabase.getInstance().getMessageDao().deleteAllMessage();
    }

    private void saveMessage(IMMessage message){
        IMRoomDatabase.getInstance().getMessageDao().save(message);
    }
}
