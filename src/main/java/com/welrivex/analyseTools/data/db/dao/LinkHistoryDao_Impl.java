/*
 * Stores and looks up link history rows of id, link and creation time in a Room database. Inserts
 * go through one insertion adapter, built in the constructor and reused, inside a transaction.
 * Lookups bind the link as a query argument, map the first matching row to a LinkHistory, and free
 * the cursor and query in finally.
 */
package com.welrivex.analyseTools.data.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.welrivex.analyseTools.data.db.model.LinkHistory;

public final class LinkHistoryDao_Impl implements LinkHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LinkHistory> __insertionAdapterOfLinkHistory;

  public LinkHistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLinkHistory = new EntityInsertionAdapter<LinkHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL rather than 0; with OR REPLACE, a row that
        // conflicts with an existing one replaces it.
        return "INSERT OR REPLACE INTO `link_history` (`id`,`link`,`createTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkHistory value) {
        // Parameter indexes are 1-based and follow the column order in the query above.
        stmt.bindLong(1, value.getId());
        if (value.getLink() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLink());
        }
        stmt.bindLong(3, value.getCreateTime());
      }
    };
  }

  @Override
  public void insertLink(final LinkHistory link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLinkHistory.insert(link);
      // Without marking success, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LinkHistory findLink(final String link) {
    final String _sql = "SELECT * FROM link_history WHERE link = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null link binds NULL, and "link = NULL" matches no row in SQL, so the result is then null.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final LinkHistory _result;
      // Only the first row is read; with no ORDER BY, which row comes back when several share a
      // link is up to SQLite.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result = new LinkHistory(_tmpId,_tmpLink,_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Doing this in finally frees the cursor and the pooled query even when reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
