/*
 * Each write runs inside its own transaction, which is committed only when the statement succeeds
 * and always ended in a finally block. Each read goes through the shared query method, which maps
 * every cursor row back to an IMMessage. Two reusable delete statements are borrowed and returned
 * around each use. The code relies on the message table having the columns IMRoomDatabase_Impl
 * creates.
 */
package com.hjq.kancil.im.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.kancil.entity.chat.IMMessage;
import com.hjq.kancil.entity.chat.ImageMsgBody;
import com.hjq.kancil.entity.chat.LinkType;
import com.hjq.kancil.entity.chat.MsgBody;
import com.hjq.kancil.entity.chat.MsgDirection;
import com.hjq.kancil.entity.chat.MsgStatus;
import com.hjq.kancil.entity.chat.MsgType;
import com.hjq.kancil.entity.chat.TextMsgBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps IMMessage to the message table. Enums are stored by name; the body is stored as JSON with
 * the simple name of its class in bodyType. Lists come oldest first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The database whose transactions and statement pools every method here uses.
  private final RoomDatabase __db;

  // Shared insert statement; bind maps each IMMessage field to its column.
  private final EntityInsertionAdapter<IMMessage> __insertionAdapterOfIMMessage;

  private final EntityDeletionOrUpdateAdapter<IMMessage> __deletionAdapterOfIMMessage;

  // Pooled statements: acquire hands out a compiled statement and release must return it, which
  // each method does in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByConvId;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMMessage = new EntityInsertionAdapter<IMMessage>(__db) {
      @Override
      public String createQuery() {
        // A msgId of 0 is bound as NULL, so a new message gets the next key.
        return "INSERT OR REPLACE INTO `message` (`msgId`,`convId`,`from`,`to`,`status`,`msgType`,`linkType`,`direction`,`copyData`,`bodyType`,`body`,`localTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMMessage value) {
        // Any non-zero msgId replaces the stored row with that key instead of adding one, e.g.
        // saving a message with msgId 7 overwrites message 7 entirely.
        stmt.bindLong(1, value.getMsgId());
        bindString(stmt, 2, value.getConvId());
        bindString(stmt, 3, value.getFrom());
        bindString(stmt, 4, value.getTo());
        // Null enums are bound as NULL, since name() cannot be called on them.
        bindString(stmt, 5, value.getStatus() == null ? null : value.getStatus().name());
        bindString(stmt, 6, value.getMsgType() == null ? null : value.getMsgType().name());
        bindString(stmt, 7, value.getLinkType() == null ? null : value.getLinkType().name());
        bindString(stmt, 8, value.getDirection() == null ? null : value.getDirection().name());
        bindString(stmt, 9, value.getCopyData());
        final MsgBody _body = value.getBody();
        // Only the simple class name is stored; query tells the body types apart by comparing it
        // with ImageMsgBody's simple name.
        bindString(stmt, 10, _body == null ? null : _body.getClass().getSimpleName());
        bindString(stmt, 11, _body == null ? null : GsonUtils.toJson(_body));
        // localTime is NOT NULL in the table; as a primitive long it is always bound.
        stmt.bindLong(12, value.getLocalTime());
      }
    };
    this.__deletionAdapterOfIMMessage = new EntityDeletionOrUpdateAdapter<IMMessage>(__db) {
      @Override
      public String createQuery() {
        // Matches on msgId only; an unsaved message with msgId 0 matches no row, since stored keys
        // start at 1.
        return "DELETE FROM `message` WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMMessage value) {
        stmt.bindLong(1, value.getMsgId());
      }
    };
    this.__preparedStmtOfDeleteAllMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM message";
      }
    };
    this.__preparedStmtOfDeleteByConvId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM message WHERE convId = ?";
      }
    };
  }

  @Override
  public long save(IMMessage message) {
    // Room's guard that no suspending transaction is open on this thread; every method here starts
    // with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned or replaced. The message object's msgId is left
      // unchanged, so callers must read the key from the return value.
      long _result = __insertionAdapterOfIMMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<IMMessage> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All messages go in within one transaction, so either every row is written or, if one
      // insert throws, none are.
      __insertionAdapterOfIMMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(IMMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded.
      __deletionAdapterOfIMMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMessage() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessage.acquire();
    __db.beginTransaction();
    try {
      // Clears the message table only; conversation rows are untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessage.release(_stmt);
    }
  }

  @Override
  public int deleteByConvId(String convId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConvId.acquire();
    // A null convId binds NULL, and convId = NULL matches nothing in SQL, so the call then returns
    // 0.
    bindString(_stmt, 1, convId);
    __db.beginTransaction();
    try {
      // Returns how many messages were removed, e.g. 5 for a conversation holding five messages.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByConvId.release(_stmt);
    }
  }

  @Override
  public List<IMMessage> getAll() {
    // Ties in localTime fall back to msgId, so messages saved in the same millisecond keep their
    // insert order.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM message ORDER BY localTime ASC, msgId ASC", 0));
  }

  @Override
  public IMMessage getByMsgId(int msgId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE msgId = ?", 1);
    _statement.bindLong(1, msgId);
    final List<IMMessage> _list = query(_statement);
    // msgId is the primary key, so at most one row comes back; no row gives null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<IMMessage> getByConvId(String convId) {
    // Oldest first: callers take the last element as the newest message.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE convId = ? ORDER BY localTime ASC, msgId ASC", 1);
    bindString(_statement, 1, convId);
    return query(_statement);
  }

  @Override
  public IMMessage getByConvIdAndMsgId(int convId, int msgId) {
    // convId is a TEXT column, so SQLite compares the bound number as text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE convId = ? AND msgId = ?", 2);
    _statement.bindLong(1, convId);
    _statement.bindLong(2, msgId);
    final List<IMMessage> _list = query(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<IMMessage> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // No copy of the cursor is made and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "convId");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfCopyData = CursorUtil.getColumnIndexOrThrow(_cursor, "copyData");
      final int _cursorIndexOfBodyType = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyType");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localTime");
      // Sized from the row count; an empty result gives an empty list, never null.
      final List<IMMessage> _result = new ArrayList<IMMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor stamps the current time, which setLocalTime below replaces with the
        // stored value.
        final IMMessage _item = new IMMessage();
        _item.setMsgId(_cursor.getInt(_cursorIndexOfMsgId));
        _item.setConvId(_cursor.getString(_cursorIndexOfConvId));
        _item.setFrom(_cursor.getString(_cursorIndexOfFrom));
        _item.setTo(_cursor.getString(_cursorIndexOfTo));
        final String _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        // valueOf throws IllegalArgumentException for a stored name that matches no enum constant;
        // NULL stays null.
        _item.setStatus(_tmpStatus == null ? null : MsgStatus.valueOf(_tmpStatus));
        final String _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType == null ? null : MsgType.valueOf(_tmpMsgType));
        // linkType is switched on by its readers, so a missing value reads as none.
        final String _tmpLinkType = _cursor.getString(_cursorIndexOfLinkType);
        _item.setLinkType(_tmpLinkType == null ? LinkType.none : LinkType.valueOf(_tmpLinkType));
        final String _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection == null ? null : MsgDirection.valueOf(_tmpDirection));
        _item.setCopyData(_cursor.getString(_cursorIndexOfCopyData));
        final String _tmpBody = _cursor.getString(_cursorIndexOfBody);
        // A NULL body leaves the message's body null, and bodyType is not read.
        if (_tmpBody != null) {
          // Any bodyType other than "ImageMsgBody", NULL included, is decoded as TextMsgBody. For
          // example, bodyType "TextMsgBody" with body {"message":"hi"} becomes a TextMsgBody
          // holding "hi".
          final Class<? extends MsgBody> _bodyClass = ImageMsgBody.class.getSimpleName().equals(
              _cursor.getString(_cursorIndexOfBodyType)) ? ImageMsgBody.class : TextMsgBody.class;
          _item.setBody(GsonUtils.fromJson(_tmpBody, _bodyClass));
        }
        _item.setLocalTime(_cursor.getLong(_cursorIndexOfLocalTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The platform's bindString rejects null with IllegalArgumentException, so null is bound as NULL
  // instead.
  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }
}
