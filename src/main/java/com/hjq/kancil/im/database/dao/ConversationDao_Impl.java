/*
 * Stores and reads conversation rows in the `conversation` table through a Room database. Each
 * write method wraps its statement in a transaction that commits only if the statement finishes,
 * so a thrown exception leaves the table unchanged. Writes reuse three statements built once in
 * the constructor: an insert-or-replace adapter, a delete-by-convId adapter and a shared
 * delete-all statement. Reads acquire a pooled query and map each cursor row to an IMConversation
 * column by column. They close the cursor and release the query in finally blocks.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hjq.kancil.entity.chat.IMConversation;
import com.hjq.kancil.im.database.converter.CommonListItemEntityConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl implements ConversationDao {
  // Database that every statement and transaction in this class runs against; each adapter below
  // is bound to this same instance.
  private final RoomDatabase __db;

  // Insert adapter whose INSERT OR REPLACE makes save act as an upsert: on a uniqueness conflict
  // SQLite removes the conflicting row and writes the new one.
  private final EntityInsertionAdapter<IMConversation> __insertionAdapterOfIMConversation;

  // Delete adapter that matches rows by convId only, so every other field of the object passed in
  // is ignored.
  private final EntityDeletionOrUpdateAdapter<IMConversation> __deletionAdapterOfIMConversation;

  // Single argument-free DELETE shared across calls; each use must acquire it and later release
  // it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllConversation;

  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMConversation = new EntityInsertionAdapter<IMConversation>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 7 in bind below, so reordering a column
        // means renumbering its bind call.
        return "INSERT OR REPLACE INTO `conversation` (`convId`,`localTime`,`extra`,`dateKay`,`linkDetail`,`linkDetailString`,`saveTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMConversation value) {
        // Nullable string fields are bound with bindNull so a null field is stored as SQL NULL in
        // its column.
        if (value.getConvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConvId());
        }
        // localTime is a primitive long, so it is bound with no null check.
        stmt.bindLong(2, value.getLocalTime());
        final String _tmp;
        // extra is stored as the string the converter produces; when convert returns null the
        // column gets NULL.
        _tmp = CommonListItemEntityConverter.convert(value.getExtra());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getDateKay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateKay());
        }
        if (value.getLinkDetail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLinkDetail());
        }
        if (value.getLinkDetailString() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLinkDetailString());
        }
        if (value.getSaveTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSaveTime());
        }
      }
    };
    this.__deletionAdapterOfIMConversation = new EntityDeletionOrUpdateAdapter<IMConversation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `conversation` WHERE `convId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMConversation value) {
        // A null convId binds NULL, and `convId = NULL` is never true in SQL, so deleting such an
        // object removes nothing.
        if (value.getConvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConvId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllConversation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the table in one statement, with no condition.
        final String _query = "DELETE FROM conversation";
        return _query;
      }
    };
  }

  @Override
  public long save(IMConversation conversation) {
    // Fails fast if a suspending (coroutine) transaction is in progress, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row.
      long _result = __insertionAdapterOfIMConversation.insertAndReturnId(conversation);
      // Marking success before endTransaction is what makes endTransaction commit; if the insert
      // throws, this is skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<IMConversation> conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction, so a failure on any item rolls back the whole
      // batch.
      __insertionAdapterOfIMConversation.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(IMConversation conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by convId only; if no row matches, nothing is removed and no error is raised.
      __deletionAdapterOfIMConversation.handle(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllConversation() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConversation.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllConversation.release(_stmt);
    }
  }

  @Override
  public List<IMConversation> getAll() {
    // Newest localTime comes first; rows with equal localTime come back in no guaranteed order.
    final String _sql = "SELECT * FROM conversation ORDER BY localTime desc";
    // Pooled query with zero bind arguments; it is released in the finally block after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and the lookup throws if a
      // column is missing from the result.
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "convId");
      final int _cursorIndexOfLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localTime");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfDateKay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKay");
      final int _cursorIndexOfLinkDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "linkDetail");
      final int _cursorIndexOfLinkDetailString = CursorUtil.getColumnIndexOrThrow(_cursor, "linkDetailString");
      final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<IMConversation> _result = new ArrayList<IMConversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMConversation _item;
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        // convId is passed to the constructor, and the remaining fields are set one by one
        // afterwards.
        _item = new IMConversation(_tmpConvId);
        _item.setLocalTime(_cursor.getLong(_cursorIndexOfLocalTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExtra);
        }
        // The stored string, or null for a NULL column, is passed to the converter's revert to
        // rebuild extra.
        _item.setExtra(CommonListItemEntityConverter.revert(_tmp));
        final String _tmpDateKay;
        if (_cursor.isNull(_cursorIndexOfDateKay)) {
          _tmpDateKay = null;
        } else {
          _tmpDateKay = _cursor.getString(_cursorIndexOfDateKay);
        }
        _item.setDateKay(_tmpDateKay);
        final String _tmpLinkDetail;
        if (_cursor.isNull(_cursorIndexOfLinkDetail)) {
          _tmpLinkDetail = null;
        } else {
          _tmpLinkDetail = _cursor.getString(_cursorIndexOfLinkDetail);
        }
        _item.setLinkDetail(_tmpLinkDetail);
        final String _tmpLinkDetailString;
        if (_cursor.isNull(_cursorIndexOfLinkDetailString)) {
          _tmpLinkDetailString = null;
        } else {
          _tmpLinkDetailString = _cursor.getString(_cursorIndexOfLinkDetailString);
        }
        _item.setLinkDetailString(_tmpLinkDetailString);
        final String _tmpSaveTime;
        if (_cursor.isNull(_cursorIndexOfSaveTime)) {
          _tmpSaveTime = null;
        } else {
          _tmpSaveTime = _cursor.getString(_cursorIndexOfSaveTime);
        }
        _item.setSaveTime(_tmpSaveTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public IMConversation getByConvId(String convId) {
    // When several rows share one convId, ascending localTime plus moveToFirst returns the row
    // with the smallest localTime.
    final String _sql = "SELECT * FROM conversation WHERE convId = ? ORDER BY localTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null convId binds NULL; because `convId = NULL` is never true, the query then finds no row
    // and the method returns null.
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "convId");
      final int _cursorIndexOfLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localTime");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfDateKay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKay");
      final int _cursorIndexOfLinkDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "linkDetail");
      final int _cursorIndexOfLinkDetailString = CursorUtil.getColumnIndexOrThrow(_cursor, "linkDetailString");
      final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
      final IMConversation _result;
      // Only the first row is read and any later rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        _result = new IMConversation(_tmpConvId);
        _result.setLocalTime(_cursor.getLong(_cursorIndexOfLocalTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(CommonListItemEntityConverter.revert(_tmp));
        final String _tmpDateKay;
        if (_cursor.isNull(_cursorIndexOfDateKay)) {
          _tmpDateKay = null;
        } else {
          _tmpDateKay = _cursor.getString(_cursorIndexOfDateKay);
        }
        _result.setDateKay(_tmpDateKay);
        final String _tmpLinkDetail;
        if (_cursor.isNull(_cursorIndexOfLinkDetail)) {
          _tmpLinkDetail = null;
        } else {
          _tmpLinkDetail = _cursor.getString(_cursorIndexOfLinkDetail);
        }
        _result.setLinkDetail(_tmpLinkDetail);
        final String _tmpLinkDetailString;
        if (_cursor.isNull(_cursorIndexOfLinkDetailString)) {
          _tmpLinkDetailString = null;
        } else {
          _tmpLinkDetailString = _cursor.getString(_cursorIndexOfLinkDetailString);
        }
        _result.setLinkDetailString(_tmpLinkDetailString);
        final String _tmpSaveTime;
        if (_cursor.isNull(_cursorIndexOfSaveTime)) {
          _tmpSaveTime = null;
        } else {
          _tmpSaveTime = _cursor.getString(_cursorIndexOfSaveTime);
        }
        _result.setSaveTime(_tmpSaveTime);
      } else {
        // With no matching row the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no converter classes: CommonListItemEntityConverter is used only through static calls,
  // so no instance has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
