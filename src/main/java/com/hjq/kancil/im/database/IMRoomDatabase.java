/*
 * Process-wide holder of the chat database. init builds it, and getInstance hands out that same
 * object, which gives access to the message and conversation DAOs.
 */
package com.hjq.kancil.im.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hjq.kancil.im.database.dao.ConversationDao;
import com.hjq.kancil.im.database.dao.MessageDao;

/**
 * The chat store ("im.db"). Room finds the hand-written IMRoomDatabase_Impl by its name.
 */
public abstract class IMRoomDatabase extends RoomDatabase {

    private static IMRoomDatabase sInstance;

    /**
     * allowMainThreadQueries lets callers query on the UI thread; calling init again replaces the
     * instance.
     */
    public static void init(Context context) {
        sInstance = Room.databaseBuilder(context, IMRoomDatabase.class, "im.db")
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Returns null until init has run.
     */
    public static IMRoomDatabase getInstance() {
        return sInstance;
    }

    public abstract MessageDao getMessageDao();

    public abstract ConversationDao getConversationDao();
}
