/*
 * Room database behind the chat store. createOpenHelper defines the conversation and message
 * tables at schema version 1, and each DAO getter builds its DAO on first use and shares it
 * afterwards. The invalidation tracker watches both tables, and clearAllTables empties them in one
 * transaction before compacting the file.
 */
package com.hjq.kancil.im.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hjq.kancil.im.database.dao.ConversationDao;
import com.hjq.kancil.im.database.dao.ConversationDao_Impl;
import com.hjq.kancil.im.database.dao.MessageDao;
import com.hjq.kancil.im.database.dao.MessageDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Hand-written in place of Room's generated implementation: the conversation table that
 * ConversationDao_Impl reads and writes, and the message table of MessageDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMRoomDatabase_Impl extends IMRoomDatabase {
  // Declared volatile so that the unlocked null check in getMessageDao sees a fully built DAO
  // published by another thread.
  private volatile MessageDao _messageDao;

  private volatile ConversationDao _conversationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Schema version 1. The two "im-1" strings are the identity hashes that RoomOpenHelper checks
    // against room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // convId is the primary key, so there is at most one row per conversation id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation` (`convId` TEXT NOT NULL, `localTime` INTEGER NOT NULL, `extra` TEXT, `dateKay` TEXT, `linkDetail` TEXT, `linkDetailString` TEXT, `saveTime` TEXT, PRIMARY KEY(`convId`))");
        // AUTOINCREMENT means keys of deleted messages are not handed out again; every column but
        // msgId and localTime may hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`msgId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `convId` TEXT, `from` TEXT, `to` TEXT, `status` TEXT, `msgType` TEXT, `linkType` TEXT, `direction` TEXT, `copyData` TEXT, `bodyType` TEXT, `body` TEXT, `localTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity string that later opens compare with "im-1"; a mismatch makes the
        // open fail.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'im-1')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Drops only the two data tables; room_master_table is kept.
        db.execSQL("DROP TABLE IF EXISTS `conversation`");
        db.execSQL("DROP TABLE IF EXISTS `message`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stores the open connection in RoomDatabase's field before the tracker is set up on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Reports the schema as valid without inspecting the tables.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "im-1", "im-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views; only conversation and message are tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, Set<String>>(0), "conversation", "message");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `conversation`");
      _db.execSQL("DELETE FROM `message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM then runs only outside any transaction, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    }
    // Second check under the lock, so two threads racing past the first check still create only
    // one DAO.
    synchronized (this) {
      if (_messageDao == null) {
        _messageDao = new MessageDao_Impl(this);
      }
      return _messageDao;
    }
  }

  @Override
  public ConversationDao getConversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    }
    synchronized (this) {
      if (_conversationDao == null) {
        _conversationDao = new ConversationDao_Impl(this);
      }
      return _conversationDao;
    }
  }
}
