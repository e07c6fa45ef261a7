/*
 * Maps `house` table rows to and from HouseDetail objects in a Room SQLite database, and reads a
 * fuller HouseInfo view. Writes go through entity adapters and shared statements that the
 * constructor builds once. Each write method runs in its own transaction, so a failure rolls that
 * call back. Reads either query at once on the calling thread or return LiveData that reruns the
 * query when the invalidation tracker reports a change to the listed tables. The HouseInfo query
 * groups result rows by house_id in LongSparseArray maps, then fills each house's device, member
 * and room lists through three batched IN-queries before building the results.
 */
package com.lanmenex.smartlife.data.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.HouseInfo;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements HouseDao against the one RoomDatabase passed to the constructor. Every field is final
 * and is set exactly once there, so one instance can serve every call on that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HouseDao_Impl implements HouseDao {
  // Database that every adapter, shared statement, transaction and query in this class runs
  // against. It also supplies the invalidation tracker that drives the LiveData reads.
  private final RoomDatabase __db;

  // Writes all eleven house columns. Its bind order must match the column list in its INSERT text.
  private final EntityInsertionAdapter<HouseDetail> __insertionAdapterOfHouseDetail;

  // Deletes a house row by the primary key `id` alone. The other fields of the passed object are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<HouseDetail> __deletionAdapterOfHouseDetail;

  // Rewrites every column of the row whose current `id` equals the object's id.
  private final EntityDeletionOrUpdateAdapter<HouseDetail> __updateAdapterOfHouseDetail;

  // Reusable compiled statement that deletes by the `house_id` column, not by the primary key
  // `id`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHouseById;

  // Reusable statement with no WHERE clause. It empties the whole house table.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Reusable statement that adds a signed delta to room_num.
  private final SharedSQLiteStatement __preparedStmtOfRoomNumUpdate;

  // Reusable statement that overwrites room_num with an absolute value.
  private final SharedSQLiteStatement __preparedStmtOfReplaceRoomNum;

  // Only builds the adapter and statement objects. No SQL runs until one of the DAO methods is
  // called, and each object is then reused on later calls.
  public HouseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHouseDetail = new EntityInsertionAdapter<HouseDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL when the entity id is 0, which for an integer primary key lets
        // SQLite assign a fresh rowid. OR REPLACE means a row that collides on a unique or primary
        // key is deleted and replaced, so re-inserting a known house overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `house` (`id`,`name`,`house_id`,`user_id`,`owner_id`,`address`,`label`,`room_num`,`net_key`,`app_key`,`role`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HouseDetail value) {
        // Placeholder positions 1 to 11 follow the column order in the INSERT text. Reordering
        // either side without the other would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        // Nullable string fields are tested and bound with bindNull when null, so a missing name
        // is stored as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // houseId and roomNum come back as primitive ints and are bound with bindLong, so they
        // never take the NULL branch.
        stmt.bindLong(3, value.getHouseId());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwnerId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        // room_num is written as-is here. The counter statements below change it later without
        // rewriting the row.
        stmt.bindLong(8, value.getRoomNum());
        if (value.getNetKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNetKey());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAppKey());
        }
        if (value.getRole() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRole());
        }
      }
    };
    this.__deletionAdapterOfHouseDetail = new EntityDeletionOrUpdateAdapter<HouseDetail>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is compared. A HouseDetail whose id matches no row deletes nothing
        // and raises no error.
        return "DELETE FROM `house` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HouseDetail value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHouseDetail = new EntityDeletionOrUpdateAdapter<HouseDetail>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. `id` is also in the SET list,
        // so the row keeps whatever id the object carries, and the twelfth placeholder in the
        // WHERE clause picks the row.
        return "UPDATE OR ABORT `house` SET `id` = ?,`name` = ?,`house_id` = ?,`user_id` = ?,`owner_id` = ?,`address` = ?,`label` = ?,`room_num` = ?,`net_key` = ?,`app_key` = ?,`role` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HouseDetail value) {
        // Parameters 1 to 11 mirror the insertion binding. Changes to one block must be made in
        // the other.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getHouseId());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwnerId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        stmt.bindLong(8, value.getRoomNum());
        if (value.getNetKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNetKey());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAppKey());
        }
        if (value.getRole() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRole());
        }
        // The twelfth parameter repeats the id for the WHERE clause. The row is therefore chosen
        // by the object's id, and an object with id 0 or an unknown id updates nothing.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDeleteHouseById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on house_id, so every row that shares that house_id is removed, not just one
        // primary key.
        final String _query = "delete from house where house_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a filter this deletes every house row. clear() returns the count it affects.
        final String _query = "delete from house";
        return _query;
      }
    };
    this.__preparedStmtOfRoomNumUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Adds count to the stored value instead of replacing it. For example, room_num 3 with
        // count 2 becomes 5, and with count -1 becomes 2.
        final String _query = "update house set room_num = room_num + ? where house_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfReplaceRoomNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets room_num to count outright, whatever the old value. Only rows with the given
        // house_id change.
        final String _query = "update house set room_num = ? where house_id = ?";
        return _query;
      }
    };
  }

  // Single insert. A conflicting key replaces the old row, as set by the insertion SQL.
  @Override
  public void insertHouse(final HouseDetail house) {
    // Checks that the call is not made inside a suspending transaction, because this method blocks
    // the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the change back.
      __insertionAdapterOfHouseDetail.insert(house);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Batch insert of a list in one transaction. The adapter binds and runs its statement once per
  // element.
  @Override
  public void insertHouse(final List<HouseDetail> houseList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the whole list shares one transaction, an exception on any element undoes every
      // element inserted before it in this call.
      __insertionAdapterOfHouseDetail.insert(houseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by primary key id through the deletion adapter. A missing row is not treated as a
  // failure.
  @Override
  public void deleteHouse(final HouseDetail house) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. The count of affected rows is not returned to the
      // caller.
      __deletionAdapterOfHouseDetail.handle(house);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Full-row update matched by id. Fields left null in the object become SQL NULL in the row.
  @Override
  public void updateHouse(final HouseDetail house) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this id the UPDATE changes nothing and the transaction still commits.
      __updateAdapterOfHouseDetail.handle(house);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose house_id equals the argument. The primary key plays no part.
  @Override
  public void deleteHouseById(final int houseId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if it is already in use. The
    // release in finally returns it on both success and failure, and parameters must be bound
    // after acquire on every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHouseById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded. A houseId with no rows simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHouseById.release(_stmt);
    }
  }

  // Empties the house table and reports how many rows went.
  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the rows deleted, for example 0 on an empty table or 4 if four
      // houses were stored. The value is captured before commit and returned once the finally
      // block has run.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Shifts room_num by a signed amount for one house_id. It does not create a row when none
  // exists.
  @Override
  public void roomNumUpdate(final int count, final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRoomNumUpdate.acquire();
    int _argIndex = 1;
    // Position 1 is the delta and position 2 is the house_id, in the order the two `?` appear in
    // the UPDATE text.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      // Every row with this house_id is shifted by the same delta.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRoomNumUpdate.release(_stmt);
    }
  }

  // Unlike roomNumUpdate, this writes count directly. For example, room_num 5 with count 2 becomes
  // 2, not 7.
  @Override
  public void replaceRoomNum(final int count, final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReplaceRoomNum.acquire();
    int _argIndex = 1;
    // Binding order matches the SQL: the new value first, the house_id second.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      // With no matching house_id nothing is updated and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReplaceRoomNum.release(_stmt);
    }
  }

  // Observable list of every house row whose user_id equals the argument.
  @Override
  public LiveData<List<HouseDetail>> loadAllHouseByUser(final String useId) {
    final String _sql = "select * from house where user_id = ?";
    // Takes a pooled query object with room for one argument. Arguments are bound now, once, and
    // reused on every rerun of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Because `user_id = NULL` is never true in SQL, a null argument yields
    // an empty list rather than the rows with a NULL user_id.
    if (useId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, useId);
    }
    // Watches only the house table, with no wrapping transaction. While the LiveData is observed,
    // Room reruns the callable after each change to that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"house"}, false, new Callable<List<HouseDetail>>() {
      @Override
      public List<HouseDetail> call() throws Exception {
        // Each rerun opens a new cursor on the same bound statement. The statement must therefore
        // stay alive until the LiveData is discarded, and only the cursor is closed per call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per run. getColumnIndexOrThrow throws if a column
          // is absent from the result set instead of silently mapping nothing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfRoomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
          final int _cursorIndexOfNetKey = CursorUtil.getColumnIndexOrThrow(_cursor, "net_key");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "app_key");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          // Presized to the cursor's row count. No matching rows gives an empty list, not null.
          final List<HouseDetail> _result = new ArrayList<HouseDetail>(_cursor.getCount());
          // Each result row becomes a new HouseDetail, in the order the database returns the rows.
          while(_cursor.moveToNext()) {
            final HouseDetail _item;
            _item = new HouseDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            // getString returns null for a NULL column, so nullable text fields round-trip as
            // null.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final int _tmpRoomNum;
            _tmpRoomNum = _cursor.getInt(_cursorIndexOfRoomNum);
            _item.setRoomNum(_tmpRoomNum);
            final String _tmpNetKey;
            _tmpNetKey = _cursor.getString(_cursorIndexOfNetKey);
            _item.setNetKey(_tmpNetKey);
            final String _tmpAppKey;
            _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            _item.setAppKey(_tmpAppKey);
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            _item.setRole(_tmpRole);
            _result.add(_item);
          }
          // The finally block closes the cursor whether mapping finishes or throws.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is returned to the pool only when this callable is garbage-collected, since
      // every invalidation reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable single house looked up by house_id, refreshed whenever the house table changes.
  @Override
  public LiveData<HouseDetail> loadHouseLiveDataById(final int houseId) {
    final String _sql = "select * from house where house_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"house"}, false, new Callable<HouseDetail>() {
      @Override
      public HouseDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfRoomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
          final int _cursorIndexOfNetKey = CursorUtil.getColumnIndexOrThrow(_cursor, "net_key");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "app_key");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final HouseDetail _result;
          // Only the first matching row is mapped. Further rows sharing the house_id are ignored,
          // and no row at all makes the LiveData emit null.
          if (_cursor.moveToFirst()) {
            _result = new HouseDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _result.setOwnerId(_tmpOwnerId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
            final int _tmpRoomNum;
            _tmpRoomNum = _cursor.getInt(_cursorIndexOfRoomNum);
            _result.setRoomNum(_tmpRoomNum);
            final String _tmpNetKey;
            _tmpNetKey = _cursor.getString(_cursorIndexOfNetKey);
            _result.setNetKey(_tmpNetKey);
            final String _tmpAppKey;
            _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            _result.setAppKey(_tmpAppKey);
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            _result.setRole(_tmpRole);
          } else {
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

  // Runs the house_id lookup at once on the caller's thread and returns one HouseDetail or null.
  @Override
  public HouseDetail loadHouseById(final int houseId) {
    final String _sql = "select * from house where house_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // The check runs after binding and before the query. Room also rejects this blocking read on
    // the main thread unless the database was configured to allow it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfRoomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
      final int _cursorIndexOfNetKey = CursorUtil.getColumnIndexOrThrow(_cursor, "net_key");
      final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "app_key");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final HouseDetail _result;
      // Same single-row rule as the LiveData variant: the first match wins, and none returns null.
      if (_cursor.moveToFirst()) {
        _result = new HouseDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpHouseId;
        _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
        _result.setHouseId(_tmpHouseId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final int _tmpRoomNum;
        _tmpRoomNum = _cursor.getInt(_cursorIndexOfRoomNum);
        _result.setRoomNum(_tmpRoomNum);
        final String _tmpNetKey;
        _tmpNetKey = _cursor.getString(_cursorIndexOfNetKey);
        _result.setNetKey(_tmpNetKey);
        final String _tmpAppKey;
        _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
        _result.setAppKey(_tmpAppKey);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the one read, unlike the LiveData methods, because
      // nothing reruns it.
      _statement.release();
    }
  }

  // Despite the method's name, this filters on the label column, and the parameter is bound
  // against `label`.
  @Override
  public HouseDetail loadHouseByRole(final String label) {
    final String _sql = "select * from house where label = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null label binds NULL, which `label = NULL` never matches, so the method then returns
    // null.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfRoomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
      final int _cursorIndexOfNetKey = CursorUtil.getColumnIndexOrThrow(_cursor, "net_key");
      final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "app_key");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final HouseDetail _result;
      // If several houses share a label, only whichever row SQLite returns first is mapped.
      if (_cursor.moveToFirst()) {
        _result = new HouseDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpHouseId;
        _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
        _result.setHouseId(_tmpHouseId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final int _tmpRoomNum;
        _tmpRoomNum = _cursor.getInt(_cursorIndexOfRoomNum);
        _result.setRoomNum(_tmpRoomNum);
        final String _tmpNetKey;
        _tmpNetKey = _cursor.getString(_cursorIndexOfNetKey);
        _result.setNetKey(_tmpNetKey);
        final String _tmpAppKey;
        _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
        _result.setAppKey(_tmpAppKey);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, then the statement goes back to the pool, in the finally block
      // even on failure.
      _statement.release();
    }
  }

  // Observable list of HouseInfo for one user. Each entry pairs a house row with its devices,
  // members and rooms, linked by house_id.
  @Override
  public LiveData<List<HouseInfo>> loadHouseInfoListByUserId(final String userId) {
    // A null userId binds NULL and matches no rows, giving an empty list.
    final String _sql = "select * from house where user_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // All four tables are observed, so a change to any device, member, room or house row triggers
    // a rerun. The true flag makes the query run inside a transaction, which the callable opens
    // itself.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device","member","room","house"}, true, new Callable<List<HouseInfo>>() {
      @Override
      public List<HouseInfo> call() throws Exception {
        // The main query and the three relation queries share this transaction, so they read one
        // consistent state of the four tables.
        __db.beginTransaction();
        try {
          // Passing true for the copy flag lets DBUtil copy the cursor into memory before it is
          // read twice below.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfRoomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
            final int _cursorIndexOfNetKey = CursorUtil.getColumnIndexOrThrow(_cursor, "net_key");
            final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "app_key");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            // Maps keyed by house_id, one per relation type. The first pass over the cursor
            // creates an empty list for each distinct key, and the fetch helpers then fill those
            // lists.
            final LongSparseArray<ArrayList<DeviceDetail>> _collectionDevice_ = new LongSparseArray<ArrayList<DeviceDetail>>();
            final LongSparseArray<ArrayList<MemberDetail>> _collectionMember_ = new LongSparseArray<ArrayList<MemberDetail>>();
            final LongSparseArray<ArrayList<RoomDetail>> _collectionRoom = new LongSparseArray<ArrayList<RoomDetail>>();
            while (_cursor.moveToNext()) {
              // Rows with a NULL house_id get no map entry. The second pass then gives them fresh
              // empty relation lists.
              if (!_cursor.isNull(_cursorIndexOfHouseId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfHouseId);
                // Two house rows with the same house_id reuse the existing list, so the key is
                // queried once and both results later point at the same list objects.
                ArrayList<DeviceDetail> _tmpCollectionDeviceDetail = _collectionDevice_.get(_tmpKey);
                if (_tmpCollectionDeviceDetail == null) {
                  _tmpCollectionDeviceDetail = new ArrayList<DeviceDetail>();
                  _collectionDevice_.put(_tmpKey, _tmpCollectionDeviceDetail);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfHouseId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfHouseId);
                ArrayList<MemberDetail> _tmpCollectionMemberDetail = _collectionMember_.get(_tmpKey_1);
                if (_tmpCollectionMemberDetail == null) {
                  _tmpCollectionMemberDetail = new ArrayList<MemberDetail>();
                  _collectionMember_.put(_tmpKey_1, _tmpCollectionMemberDetail);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfHouseId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfHouseId);
                ArrayList<RoomDetail> _tmpCollectionRoomDetail = _collectionRoom.get(_tmpKey_2);
                if (_tmpCollectionRoomDetail == null) {
                  _tmpCollectionRoomDetail = new ArrayList<RoomDetail>();
                  _collectionRoom.put(_tmpKey_2, _tmpCollectionRoomDetail);
                }
              }
            }
            // Rewinds to before the first row, so the second moveToNext loop starts from row 0
            // again after the key-collection pass.
            _cursor.moveToPosition(-1);
            // Each helper appends rows to the lists already in its map and returns nothing, so
            // these three calls must come after key collection and before the result loop.
            __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(_collectionDevice_);
            __fetchRelationshipmemberAscomLanmenexSmartlifeDataDatabaseEntityMemberDetail(_collectionMember_);
            __fetchRelationshiproomAscomLanmenexSmartlifeDataDatabaseEntityRoomDetail(_collectionRoom);
            // Presized to the number of house rows. Each house row yields exactly one HouseInfo.
            final List<HouseInfo> _result = new ArrayList<HouseInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final HouseInfo _item;
              final HouseDetail _tmpHouseDetail;
              // houseDetail is left null only when all eleven house columns are NULL. Any single
              // non-null column makes a full object, with NULL ints read as whatever getInt
              // returns.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfHouseId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfRoomNum) && _cursor.isNull(_cursorIndexOfNetKey) && _cursor.isNull(_cursorIndexOfAppKey) && _cursor.isNull(_cursorIndexOfRole))) {
                _tmpHouseDetail = new HouseDetail();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _tmpHouseDetail.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpHouseDetail.setName(_tmpName);
                final int _tmpHouseId;
                _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
                _tmpHouseDetail.setHouseId(_tmpHouseId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpHouseDetail.setUserId(_tmpUserId);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _tmpHouseDetail.setOwnerId(_tmpOwnerId);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _tmpHouseDetail.setAddress(_tmpAddress);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _tmpHouseDetail.setLabel(_tmpLabel);
                final int _tmpRoomNum;
                _tmpRoomNum = _cursor.getInt(_cursorIndexOfRoomNum);
                _tmpHouseDetail.setRoomNum(_tmpRoomNum);
                final String _tmpNetKey;
                _tmpNetKey = _cursor.getString(_cursorIndexOfNetKey);
                _tmpHouseDetail.setNetKey(_tmpNetKey);
                final String _tmpAppKey;
                _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
                _tmpHouseDetail.setAppKey(_tmpAppKey);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _tmpHouseDetail.setRole(_tmpRole);
              }  else  {
                _tmpHouseDetail = null;
              }
              // Looks up the list filled for this row's house_id and falls back to a new empty
              // list. The three relation fields of each HouseInfo are therefore never null.
              ArrayList<DeviceDetail> _tmpDeviceDetailList = null;
              if (!_cursor.isNull(_cursorIndexOfHouseId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfHouseId);
                _tmpDeviceDetailList = _collectionDevice_.get(_tmpKey_3);
              }
              if (_tmpDeviceDetailList == null) {
                _tmpDeviceDetailList = new ArrayList<DeviceDetail>();
              }
              // Member lookup follows the same rule. A house with no member rows gets an empty
              // list, not null.
              ArrayList<MemberDetail> _tmpMemberDetails = null;
              if (!_cursor.isNull(_cursorIndexOfHouseId)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfHouseId);
                _tmpMemberDetails = _collectionMember_.get(_tmpKey_4);
              }
              if (_tmpMemberDetails == null) {
                _tmpMemberDetails = new ArrayList<MemberDetail>();
              }
              // Room lookup follows the same rule. A house with no room rows gets an empty list,
              // not null.
              ArrayList<RoomDetail> _tmpRoomDetails = null;
              if (!_cursor.isNull(_cursorIndexOfHouseId)) {
                final long _tmpKey_5;
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfHouseId);
                _tmpRoomDetails = _collectionRoom.get(_tmpKey_5);
              }
              if (_tmpRoomDetails == null) {
                _tmpRoomDetails = new ArrayList<RoomDetail>();
              }
              // Fields are assigned directly rather than through setters, so the list objects
              // stored here are the ones the helpers filled.
              _item = new HouseInfo();
              _item.houseDetail = _tmpHouseDetail;
              _item.deviceDetailList = _tmpDeviceDetailList;
              _item.memberDetails = _tmpMemberDetails;
              _item.roomDetails = _tmpRoomDetails;
              _result.add(_item);
            }
            // Commit is marked only after every row is built. If anything throws, the transaction
            // ends without it and the LiveData does not emit a value for this run.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Always ends the transaction, even when the cursor work throws. The inner finally has
          // already closed the cursor by then.
          __db.endTransaction();
        }
      }

      // The bound statement outlives each run and is released only when the callable itself is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills the device lists in _map. It runs one SELECT over device rows whose house_id is among
  // the map's keys and appends each row to the list of its house.
  private void __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(
      final LongSparseArray<ArrayList<DeviceDetail>> _map) {
    // No keys means no query. An IN () clause with no placeholders would otherwise be built.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps bound parameters per statement, so a larger key set is split. With a limit of
    // 999 and 2100 keys, it recurses on chunks of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DeviceDetail>> _tmpInnerMap = new LongSparseArray<ArrayList<DeviceDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps hold the same list objects as _map, so rows the recursive call appends land
        // directly in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DeviceDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and nothing extra runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`bind_time`,`category`,`device_id`,`device_type`,`mesh_type`,`project_version`,`icon`,`label`,`model`,`name`,`online`,`house_id`,`owner_id`,`product_key`,`product_name`,`room_name`,`room_id`,`switch_status`,`is_support_group`,`visible`,`sort`,`ip`,`mac`,`version`,`node_json`,`wifi_mac`,`ble_token` FROM `device` WHERE `house_id` IN (");
    final int _inputSize = _map.size();
    // Appends one `?` per key, comma-separated. For 3 keys the clause reads IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // All parameters are keys. The SQL carries no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's own key order. The IN clause makes that order irrelevant to which
    // rows match.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without a house_id column no row can be
      // matched to a house, so the lists stay as they were.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "house_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every other column is optional. A missing column leaves that DeviceDetail field at its
      // default.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndex(_cursor, "bind_time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(_cursor, "device_id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndex(_cursor, "device_type");
      final int _cursorIndexOfMeshType = CursorUtil.getColumnIndex(_cursor, "mesh_type");
      final int _cursorIndexOfProjectVersion = CursorUtil.getColumnIndex(_cursor, "project_version");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndex(_cursor, "model");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndex(_cursor, "online");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndex(_cursor, "house_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "owner_id");
      final int _cursorIndexOfProductKey = CursorUtil.getColumnIndex(_cursor, "product_key");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndex(_cursor, "product_name");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndex(_cursor, "room_name");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndex(_cursor, "room_id");
      final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndex(_cursor, "switch_status");
      final int _cursorIndexOfIsSupportGroup = CursorUtil.getColumnIndex(_cursor, "is_support_group");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndex(_cursor, "visible");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndex(_cursor, "sort");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndex(_cursor, "ip");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndex(_cursor, "mac");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
      final int _cursorIndexOfNodeJson = CursorUtil.getColumnIndex(_cursor, "node_json");
      final int _cursorIndexOfWifiMac = CursorUtil.getColumnIndex(_cursor, "wifi_mac");
      final int _cursorIndexOfBleToken = CursorUtil.getColumnIndex(_cursor, "ble_token");
      while (_cursor.moveToNext()) {
        // A device with NULL house_id cannot be grouped and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Finds the list for this device's house. Only a key present in _map receives the row.
        final ArrayList<DeviceDetail> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DeviceDetail _item_1;
          _item_1 = new DeviceDetail();
          if (_cursorIndexOfId != -1) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
          }
          if (_cursorIndexOfBindTime != -1) {
            final long _tmpBindTime;
            _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
            _item_1.setBindTime(_tmpBindTime);
          }
          if (_cursorIndexOfCategory != -1) {
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item_1.setCategory(_tmpCategory);
          }
          if (_cursorIndexOfDeviceId != -1) {
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item_1.setDeviceId(_tmpDeviceId);
          }
          if (_cursorIndexOfDeviceType != -1) {
            final String _tmpDeviceType;
            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            _item_1.setDeviceType(_tmpDeviceType);
          }
          if (_cursorIndexOfMeshType != -1) {
            final String _tmpMeshType;
            _tmpMeshType = _cursor.getString(_cursorIndexOfMeshType);
            _item_1.setMeshType(_tmpMeshType);
          }
          if (_cursorIndexOfProjectVersion != -1) {
            final String _tmpProjectVersion;
            _tmpProjectVersion = _cursor.getString(_cursorIndexOfProjectVersion);
            _item_1.setProjectVersion(_tmpProjectVersion);
          }
          if (_cursorIndexOfIcon != -1) {
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item_1.setIcon(_tmpIcon);
          }
          if (_cursorIndexOfLabel != -1) {
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
          }
          if (_cursorIndexOfModel != -1) {
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            _item_1.setModel(_tmpModel);
          }
          if (_cursorIndexOfName != -1) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.setName(_tmpName);
          }
          if (_cursorIndexOfOnline != -1) {
            final String _tmpOnline;
            _tmpOnline = _cursor.getString(_cursorIndexOfOnline);
            _item_1.setOnline(_tmpOnline);
          }
          if (_cursorIndexOfHouseId != -1) {
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item_1.setHouseId(_tmpHouseId);
          }
          if (_cursorIndexOfOwnerId != -1) {
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item_1.setOwnerId(_tmpOwnerId);
          }
          if (_cursorIndexOfProductKey != -1) {
            final String _tmpProductKey;
            _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
            _item_1.setProductKey(_tmpProductKey);
          }
          if (_cursorIndexOfProductName != -1) {
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            _item_1.setProductName(_tmpProductName);
          }
          if (_cursorIndexOfRoomName != -1) {
            final String _tmpRoomName;
            _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            _item_1.setRoomName(_tmpRoomName);
          }
          if (_cursorIndexOfRoomId != -1) {
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _item_1.setRoomId(_tmpRoomId);
          }
          if (_cursorIndexOfSwitchStatus != -1) {
            final int _tmpSwitchStatus;
            _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
            _item_1.setSwitchStatus(_tmpSwitchStatus);
          }
          if (_cursorIndexOfIsSupportGroup != -1) {
            final int _tmpIsSupportGroup;
            _tmpIsSupportGroup = _cursor.getInt(_cursorIndexOfIsSupportGroup);
            _item_1.setIsSupportGroup(_tmpIsSupportGroup);
          }
          if (_cursorIndexOfIsVisible != -1) {
            final int _tmpIsVisible;
            _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible);
            _item_1.setIsVisible(_tmpIsVisible);
          }
          if (_cursorIndexOfSort != -1) {
            final long _tmpSort;
            _tmpSort = _cursor.getLong(_cursorIndexOfSort);
            _item_1.setSort(_tmpSort);
          }
          if (_cursorIndexOfIp != -1) {
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _item_1.setIp(_tmpIp);
          }
          if (_cursorIndexOfMac != -1) {
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item_1.setMac(_tmpMac);
          }
          if (_cursorIndexOfVersion != -1) {
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            _item_1.setVersion(_tmpVersion);
          }
          if (_cursorIndexOfNodeJson != -1) {
            final String _tmpNodeJson;
            _tmpNodeJson = _cursor.getString(_cursorIndexOfNodeJson);
            _item_1.setNodeJson(_tmpNodeJson);
          }
          if (_cursorIndexOfWifiMac != -1) {
            final String _tmpWifiMac;
            _tmpWifiMac = _cursor.getString(_cursorIndexOfWifiMac);
            _item_1.setWifiMac(_tmpWifiMac);
          }
          if (_cursorIndexOfBleToken != -1) {
            final String _tmpBleToken;
            _tmpBleToken = _cursor.getString(_cursorIndexOfBleToken);
            _item_1.setBleToken(_tmpBleToken);
          }
          // Devices are appended in cursor order. No ORDER BY is given, so list order follows
          // SQLite's row order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and grouping as the device fetch, applied to the member table. Each member is
  // appended to the list of its house_id.
  private void __fetchRelationshipmemberAscomLanmenexSmartlifeDataDatabaseEntityMemberDetail(
      final LongSparseArray<ArrayList<MemberDetail>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Splits oversized key sets into chunks at the bind-parameter limit. Chunks share the caller's
    // list objects, so results still reach _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<MemberDetail>> _tmpInnerMap = new LongSparseArray<ArrayList<MemberDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmemberAscomLanmenexSmartlifeDataDatabaseEntityMemberDetail(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MemberDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmemberAscomLanmenexSmartlifeDataDatabaseEntityMemberDetail(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Nine member columns are selected, filtered by house_id IN the placeholders appended next.
    _stringBuilder.append("SELECT `id`,`u_id`,`nickname`,`mobile`,`icon`,`type`,`username`,`house_id`,`share_nickname` FROM `member` WHERE `house_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "house_id");
      // No house_id column in the result means no member can be grouped, so the method returns
      // with the lists unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndex(_cursor, "u_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndex(_cursor, "nickname");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndex(_cursor, "mobile");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "username");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndex(_cursor, "house_id");
      final int _cursorIndexOfShareNickName = CursorUtil.getColumnIndex(_cursor, "share_nickname");
      while (_cursor.moveToNext()) {
        // Members with NULL house_id are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Looks up this member's house list. A key missing from _map means the row is not added.
        final ArrayList<MemberDetail> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MemberDetail _item_1;
          _item_1 = new MemberDetail();
          if (_cursorIndexOfId != -1) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
          }
          if (_cursorIndexOfUId != -1) {
            final String _tmpUId;
            _tmpUId = _cursor.getString(_cursorIndexOfUId);
            _item_1.setUId(_tmpUId);
          }
          if (_cursorIndexOfNickname != -1) {
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item_1.setNickname(_tmpNickname);
          }
          if (_cursorIndexOfMobile != -1) {
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item_1.setMobile(_tmpMobile);
          }
          if (_cursorIndexOfIcon != -1) {
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item_1.setIcon(_tmpIcon);
          }
          if (_cursorIndexOfType != -1) {
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item_1.setType(_tmpType);
          }
          if (_cursorIndexOfUsername != -1) {
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _item_1.setUsername(_tmpUsername);
          }
          if (_cursorIndexOfHouseId != -1) {
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item_1.setHouseId(_tmpHouseId);
          }
          if (_cursorIndexOfShareNickName != -1) {
            final String _tmpShareNickName;
            _tmpShareNickName = _cursor.getString(_cursorIndexOfShareNickName);
            _item_1.setShareNickName(_tmpShareNickName);
          }
          // Members are added in the order the cursor yields them.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and grouping as the other two fetches, applied to the room table. Each room is
  // appended to the list of its house_id.
  private void __fetchRelationshiproomAscomLanmenexSmartlifeDataDatabaseEntityRoomDetail(
      final LongSparseArray<ArrayList<RoomDetail>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks keys at the parameter limit and recurses, with results written into the shared list
    // objects.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<RoomDetail>> _tmpInnerMap = new LongSparseArray<ArrayList<RoomDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiproomAscomLanmenexSmartlifeDataDatabaseEntityRoomDetail(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<RoomDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiproomAscomLanmenexSmartlifeDataDatabaseEntityRoomDetail(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eight room columns are selected, including room_id as its own field separate from the
    // primary key id.
    _stringBuilder.append("SELECT `id`,`room_id`,`house_id`,`user_id`,`owner_id`,`name`,`label`,`order_num` FROM `room` WHERE `house_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "house_id");
      // Without a house_id column the rooms cannot be grouped, so nothing is added.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      // room_id is read from its own column index. Unlike `id`, it is a separate value, not the
      // row's primary key.
      final int _cursorIndexOfRoomId_ = CursorUtil.getColumnIndex(_cursor, "room_id");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndex(_cursor, "house_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "owner_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndex(_cursor, "order_num");
      while (_cursor.moveToNext()) {
        // Rooms with NULL house_id are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The room goes only to a house key present in this call's map.
        final ArrayList<RoomDetail> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final RoomDetail _item_1;
          _item_1 = new RoomDetail();
          if (_cursorIndexOfId != -1) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
          }
          if (_cursorIndexOfRoomId_ != -1) {
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId_);
            _item_1.setRoomId(_tmpRoomId);
          }
          if (_cursorIndexOfHouseId != -1) {
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item_1.setHouseId(_tmpHouseId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item_1.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfOwnerId != -1) {
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item_1.setOwnerId(_tmpOwnerId);
          }
          if (_cursorIndexOfName != -1) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.setName(_tmpName);
          }
          if (_cursorIndexOfLabel != -1) {
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
          }
          if (_cursorIndexOfOrderNum != -1) {
            final int _tmpOrderNum;
            _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            _item_1.setOrderNum(_tmpOrderNum);
          }
          // Each room joins its house's list in cursor order. No ORDER BY is given, so order_num
          // is read but does not sort the list.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
