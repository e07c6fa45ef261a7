/*
 * Reads and writes member rows of one database through a fixed set of SQL statements, each write
 * running inside its own transaction. The constructor builds every statement holder once, and each
 * method reuses one of them. Inserts, updates and deletes of whole objects go through adapters
 * that copy the nine fields into statement slots. Deletes by house or by house and user go through
 * shared precompiled statements that are handed out, filled and handed back. The two reads return
 * LiveData that re-runs its query whenever the member table changes, mapping each cursor row back
 * into a MemberDetail.
 */
package com.lanmenex.smartlife.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmenex.smartlife.data.database.entity.MemberDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MemberDao_Impl implements MemberDao {
  /**
   * Database handle shared by every method, both for transactions and for running the read
   * queries.
   */
  private final RoomDatabase __db;

  /**
   * Builds one reusable insert statement and fills it once per object, so a list insert reuses a
   * single compiled statement.
   */
  private final EntityInsertionAdapter<MemberDetail> __insertionAdapterOfMemberDetail;

  private final EntityDeletionOrUpdateAdapter<MemberDetail> __deletionAdapterOfMemberDetail;

  private final EntityDeletionOrUpdateAdapter<MemberDetail> __updateAdapterOfMemberDetail;

  /**
   * Precompiled delete statement that is borrowed with acquire and must be returned with release,
   * so concurrent callers do not overwrite each other's bound arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMember;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberDetail = new EntityInsertionAdapter<MemberDetail>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes on a unique key before inserting. nullif turns
        // an id of 0 into NULL, so a new object with id 0 gets its id from SQLite when id is the
        // integer primary key, while an id of 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `member` (`id`,`u_id`,`nickname`,`mobile`,`icon`,`type`,`username`,`house_id`,`share_nickname`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberDetail value) {
        // The id goes in slot 1, which the nullif in the SQL wraps; every nullable string slot
        // below binds NULL rather than failing when its field is null.
        stmt.bindLong(1, value.getId());
        if (value.getUId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUId());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        // Type and house id are bound as plain numbers and cannot be NULL in the row.
        stmt.bindLong(6, value.getType());
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
        stmt.bindLong(8, value.getHouseId());
        if (value.getShareNickName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShareNickName());
        }
      }
    };
    this.__deletionAdapterOfMemberDetail = new EntityDeletionOrUpdateAdapter<MemberDetail>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row, so the other fields of the passed object play no part in the
        // delete.
        return "DELETE FROM `member` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberDetail value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMemberDetail = new EntityDeletionOrUpdateAdapter<MemberDetail>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement and undoes its change if it breaks a constraint, such as a
        // new id that is already taken.
        return "UPDATE OR ABORT `member` SET `id` = ?,`u_id` = ?,`nickname` = ?,`mobile` = ?,`icon` = ?,`type` = ?,`username` = ?,`house_id` = ?,`share_nickname` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberDetail value) {
        stmt.bindLong(1, value.getId());
        if (value.getUId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUId());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getType());
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
        stmt.bindLong(8, value.getHouseId());
        if (value.getShareNickName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShareNickName());
        }
        // Slot 10 feeds the WHERE clause with the same id as slot 1, so the row is found by id and
        // keeps that id; if no row has it, nothing changes and no error is raised.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from member where house_id = ? and u_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every member of one house; the method below returns how many rows went.
        final String _query = "delete from member where house_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMember(final MemberDetail member) {
    // Runs first, before any transaction is opened, so a call made inside a suspending transaction
    // on this thread fails without touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberDetail.insert(member);
      // Reached only if the insert did not throw; without this mark, endTransaction in the finally
      // block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMember(final List<MemberDetail> memberList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so if the third of five rows fails, the first two
      // are rolled back as well.
      __insertionAdapterOfMemberDetail.insert(memberList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MemberDetail member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is dropped here, so deleting a member that is not
      // stored passes silently.
      __deletionAdapterOfMemberDetail.handle(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MemberDetail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMemberDetail.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteMember(final int houseId, final String uId) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed and filled before the transaction opens; slot 1 holds the house
    // and slot 2 the user id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMember.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    _argIndex = 2;
    // A null user id binds NULL, and in SQL u_id = NULL is never true, so such a call deletes
    // nothing and returns 0.
    if (uId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uId);
    }
    __db.beginTransaction();
    try {
      // Number of rows removed, returned only after the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is handed back after the transaction ends, even when the delete throws, so
      // the next caller can borrow it again.
      __preparedStmtOfDeleteMember.release(_stmt);
    }
  }

  @Override
  public int clear(final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      // Returns the number of members removed from the house, 0 when it had none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MemberDetail>> loadAllMemberLiveDataByHouseId(final int houseId) {
    final String _sql = "select * from member where house_id = ?";
    // Borrows a query object with room for one argument; it stays bound to this house id for the
    // life of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // Watching the member table means any write to it, from any house, re-runs the callable and
    // posts a fresh list; false means the read does not open a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"member"}, false, new Callable<List<MemberDetail>>() {
      @Override
      public List<MemberDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is absent from the result, rather than reading a
          // wrong column later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfShareNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "share_nickname");
          // Sized to the row count up front; a house with no members yields an empty list, never
          // null.
          final List<MemberDetail> _result = new ArrayList<MemberDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MemberDetail _item;
            _item = new MemberDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUId;
            _tmpUId = _cursor.getString(_cursorIndexOfUId);
            _item.setUId(_tmpUId);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _item.setUsername(_tmpUsername);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpShareNickName;
            _tmpShareNickName = _cursor.getString(_cursorIndexOfShareNickName);
            _item.setShareNickName(_tmpShareNickName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failure while mapping a row does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is reused by every refresh, so it is only handed back once the callable
        // itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MemberDetail> loadMemberLiveDataById(final String userId, final int houseId) {
    final String _sql = "select * from member where u_id = ? and house_id = ?";
    // Two argument slots: the user id first, then the house id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null user id binds NULL, which matches no row, so the LiveData then holds null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, houseId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"member"}, false, new Callable<MemberDetail>() {
      @Override
      public MemberDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfShareNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "share_nickname");
          final MemberDetail _result;
          // Only the first matching row is mapped; any further rows with the same user and house
          // are ignored.
          if(_cursor.moveToFirst()) {
            _result = new MemberDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUId;
            _tmpUId = _cursor.getString(_cursorIndexOfUId);
            _result.setUId(_tmpUId);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _result.setNickname(_tmpNickname);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _result.setMobile(_tmpMobile);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(_tmpIcon);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _result.setUsername(_tmpUsername);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpShareNickName;
            _tmpShareNickName = _cursor.getString(_cursorIndexOfShareNickName);
            _result.setShareNickName(_tmpShareNickName);
          } else {
            // No row found gives a null value to observers instead of an empty object.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
