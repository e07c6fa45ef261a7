/*
 * Reads and writes the user table for UserDao through one REPLACE insert, two single-column
 * updates keyed by u_id, a full delete, and a lookup by u_id. The lookup returns either a plain
 * result or LiveData. Write statements are compiled once, borrowed with acquire and released after
 * each call, and every write runs in its own transaction. Both lookups bind through acquireQuery
 * and map the row with readUser, which closes the cursor it is given.
 */
package com.lanmenex.smartlife.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmenex.smartlife.data.database.entity.UserDetail;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserDetail> __insertionAdapterOfUserDetail;

  // Each SharedSQLiteStatement compiles once and is reused; every acquire must be followed by a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNameById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIconById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDetail = new EntityInsertionAdapter<UserDetail>(__db) {
      @Override
      public String createQuery() {
        // u_id is the primary key, so inserting a UserDetail whose u_id is already stored replaces
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `user` (`u_id`,`nickname`,`icon`,`account_name`,`user_type`,`user_from`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDetail value) {
        // Nullable columns bind SQL NULL for null fields; user_type and user_from are ints and
        // always bind a number.
        if (value.getUId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountName());
        }
        stmt.bindLong(5, value.getUserType());
        stmt.bindLong(6, value.getUserFrom());
      }
    };
    this.__preparedStmtOfUpdateNameById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user set nickname = ? where u_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIconById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user set icon = ? where u_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final UserDetail user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDetail.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNameById(final String userId, final String name) {
    update(__preparedStmtOfUpdateNameById, name, userId);
  }

  @Override
  public void updateIconById(final String userId, final String imagePath) {
    update(__preparedStmtOfUpdateIconById, imagePath, userId);
  }

  // Shared by both updates: parameter 1 is the new column value and parameter 2 the u_id, matching
  // the order of the two placeholders in each query. An unknown userId matches no row, so nothing
  // changes and no error is raised.
  private void update(final SharedSQLiteStatement statement, final String value, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    int _argIndex = 1;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even on failure, so the statement is returned for reuse
      // when the update throws.
      statement.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Number of rows deleted; 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public UserDetail queryUser(final String userId) {
    final RoomSQLiteQuery _statement = acquireQuery(userId);
    __db.assertNotSuspendingTransaction();
    try {
      // Passing false asks DBUtil not to copy the cursor into memory; readUser closes it.
      return readUser(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<UserDetail> queryUserInfo(final String userId) {
    final RoomSQLiteQuery _statement = acquireQuery(userId);
    // The callable reruns whenever a write invalidates the user table, always with the same bound
    // statement.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserDetail>() {
      @Override
      public UserDetail call() throws Exception {
        return readUser(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        // That statement lives as long as the callable, so it returns to the pool only when the
        // callable is finalized.
        _statement.release();
      }
    });
  }

  private static RoomSQLiteQuery acquireQuery(final String userId) {
    final String _sql = "select * from user where u_id = ?";
    // Taken from Room's shared query pool with room for one argument. A null userId binds NULL,
    // which matches no row because u_id = NULL is never true in SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return _statement;
  }

  /** Maps the first row, or null when none matched; closes the cursor. */
  private static UserDetail readUser(final Cursor _cursor) {
    try {
      // Throws IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfUserFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "user_from");
      final UserDetail _result;
      // u_id is the primary key, so at most one row matches; with none the result is null.
      if (_cursor.moveToFirst()) {
        _result = new UserDetail();
        _result.setUId(_cursor.getString(_cursorIndexOfUId));
        _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _result.setAccountName(_cursor.getString(_cursorIndexOfAccountName));
        _result.setUserType(_cursor.getInt(_cursorIndexOfUserType));
        _result.setUserFrom(_cursor.getInt(_cursorIndexOfUserFrom));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
