/*
 * Reads and writes rows of the `room` table and, for two queries, attaches each room's rows from
 * the `device` table. Writes go through reusable statements or entity adapters, and each runs
 * inside its own database transaction that commits only if the statement finishes without
 * throwing. Reads come in two kinds. Blocking methods return a list or a single object at once.
 * LiveData methods re-run their query whenever the observed tables change. The two
 * room-plus-device queries make two passes over the room rows, with one batched device lookup in
 * between, all inside a single transaction so both tables are read from the same state.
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
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements RoomDao on top of one RoomDatabase. Every field is created once in the constructor
 * and shared by all calls. The shared statements are borrowed with acquire and must be handed back
 * with release after each use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDao_Impl implements RoomDao {
  // Database that every method runs against; it supplies transactions, queries and the
  // invalidation tracker that drives the LiveData results.
  private final RoomDatabase db;

  // Writes whole RoomDetail objects to `room`, replacing any row that clashes on a unique or
  // primary key.
  private final EntityInsertionAdapter<RoomDetail> __insertionAdapterOfRoomDetail;

  // Updates whole RoomDetail objects, matching each one to its row by `id` rather than by
  // `room_id`.
  private final EntityDeletionOrUpdateAdapter<RoomDetail> __updateAdapterOfRoomDetail;

  // Statement that renames by `room_id`; both updateName and update borrow it, so each must
  // release it before it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderNum;

  // Statement that removes the rows of a single room_id; clear, further down, removes by house
  // instead.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomById;

  // Deletes by `house_id`, so it removes every room of one house, not the whole table.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only builds the adapters and statements here; no SQL runs until a method is called, and each
  // SQL text is produced on first use.
  public RoomDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfRoomDetail = new EntityInsertionAdapter<RoomDetail>(__db) {
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new RoomDetail whose id was never set does
        // not store the literal key 0. Worked case: id 0 binds as NULL, while id 7 stays 7 and,
        // through OR REPLACE, overwrites any row already keyed 7.
        return "INSERT OR REPLACE INTO `room` (`id`,`room_id`,`house_id`,`user_id`,`owner_id`,`name`,`label`,`order_num`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Binds the eight fields in the same order as the column list above; the parameter positions
      // are 1-based, so reordering either side would shift every value into the wrong column.
      public void bind(SupportSQLiteStatement stmt, RoomDetail value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomId());
        stmt.bindLong(3, value.getHouseId());
        // String fields may be null and are bound as SQL NULL, because bindString cannot take
        // null; the int fields need no such check.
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
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        stmt.bindLong(8, value.getOrderNum());
      }
    };
    this.__updateAdapterOfRoomDetail = new EntityDeletionOrUpdateAdapter<RoomDetail>(__db) {
      public String createQuery() {
        // OR ABORT makes a constraint clash fail this statement and undo its change. A RoomDetail
        // whose id matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `room` SET `id` = ?,`room_id` = ?,`house_id` = ?,`user_id` = ?,`owner_id` = ?,`name` = ?,`label` = ?,`order_num` = ? WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, RoomDetail value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomId());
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
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        stmt.bindLong(8, value.getOrderNum());
        // Slot 9 feeds the WHERE clause, so the row is found by its current id; slot 1 writes the
        // same value back, which leaves the key unchanged.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        return "update room set name = ? where room_id = ?";
      }
    };
    this.__preparedStmtOfUpdateOrderNum = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Sets the sort position of every row that carries the given room_id.
        return "update room set order_num = ? where room_id = ?";
      }
    };
    this.__preparedStmtOfDeleteRoomById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Removes every row with this room_id; when none match, the delete affects zero rows and
        // the method still returns normally.
        return "delete from room where room_id = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        return "delete from room where house_id = ?";
      }
    };
  }

  // Inserts the whole list in one transaction, so if one element throws, the rows already inserted
  // from the list are rolled back as well.
  @Override
  public void insertRoom(final List<RoomDetail> device) {
    // Room check that fails fast when this blocking call is made from inside a coroutine-based
    // transaction, where it could block that transaction's thread.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      __insertionAdapterOfRoomDetail.insert(device);
      // Marks the work to commit; endTransaction in finally commits only if this line was reached,
      // and otherwise rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Single-row form of the insert above; it uses the same replace-on-conflict rule and the same
  // zero-id-to-NULL rule.
  @Override
  public void insertRoom(final RoomDetail device) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      __insertionAdapterOfRoomDetail.insert(device);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Applies the update adapter to each element in list order within one transaction; a clash in
  // any element aborts the statement and rolls back the whole batch.
  @Override
  public void updateRooms(final List<RoomDetail> device) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      __updateAdapterOfRoomDetail.handleMultiple(device);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Renames every row whose room_id equals roomId and returns how many rows changed; 0 means no
  // row had that room_id. A null name is stored as SQL NULL.
  @Override
  public int updateName(final int roomId, final String name) {
    this.db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the matching release in finally returns it even when
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    // The name goes into slot 1 and the room id into slot 2, matching "set name = ? where room_id
    // = ?".
    _stmt.bindLong(2, roomId);
    this.db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before the statement is released, so a borrowed statement is never
      // handed to another caller while this write is still open.
      db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  // Runs the same rename statement as updateName with the same binding and return value, so both
  // methods have identical effects.
  @Override
  public int update(final int roomId, final String roomName) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    if (roomName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, roomName);
    }
    _stmt.bindLong(2, roomId);
    this.db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  // Sets order_num for rows with this room_id; the affected-row count is discarded, so callers
  // cannot tell whether a row matched.
  @Override
  public void updateOrderNum(final int roomId, final int orderNum) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderNum.acquire();
    // Slot 1 is the new order value and slot 2 the room id; swapping them would move a different
    // room instead.
    _stmt.bindLong(1, orderNum);
    _stmt.bindLong(2, roomId);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateOrderNum.release(_stmt);
    }
  }

  // Deletes by room_id, not by the `id` key that the update adapter matches on; the two ids are
  // separate columns.
  @Override
  public void deleteRoomById(final int roomId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomById.acquire();
    _stmt.bindLong(1, roomId);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteRoomById.release(_stmt);
    }
  }

  // Deletes every room of houseId and returns the number removed. Example: a house with 4 rooms
  // returns 4, and a second call then returns 0.
  @Override
  public int clear(final int houseId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    _stmt.bindLong(1, houseId);
    this.db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns a LiveData whose value is every room of the house, in whatever order SQLite yields
  // them; loadAllRoomOrderByHouseId is the sorted variant.
  @Override
  public LiveData<List<RoomDetail>> loadAllRoomByHouseId(final int houseId) {
    final String _sql = "select * from room where house_id = ?";
    // The query object is bound once here and reused by every later run of the callable, so it
    // stays alive for as long as the LiveData does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // Watching "room" makes the callable run again after any write to that table; false means each
    // run is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<List<RoomDetail>>() {
      @Override
      public List<RoomDetail> call() throws Exception {
        // Runs on Room's query executor each time the LiveData refreshes, not on the caller's
        // thread, which is why this path has no assertNotSuspendingTransaction.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up once per run rather than once per row; a missing column
          // throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
          // Sized to the row count so the list never grows while it is filled; with no matching
          // rows the result is an empty list, never null.
          final List<RoomDetail> _result = new ArrayList<RoomDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomDetail _item;
            _item = new RoomDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _item.setRoomId(_tmpRoomId);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final int _tmpOrderNum;
            _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            _item.setOrderNum(_tmpOrderNum);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query object is returned to Room's pool only when this callable is
      // garbage-collected, not after each run, because every refresh needs it bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking version of loadAllRoomByHouseId: it runs once on the calling thread and returns a
  // plain list, empty when the house has no rooms.
  @Override
  public List<RoomDetail> loadAllRoomListByHouseId(final int houseId) {
    final String _sql = "select * from room where house_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // The check comes after binding but before the query, so an illegal call fails without opening
    // a cursor.
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
      final List<RoomDetail> _result = new ArrayList<RoomDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomDetail _item;
        _item = new RoomDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        _item.setRoomId(_tmpRoomId);
        final int _tmpHouseId;
        _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
        _item.setHouseId(_tmpHouseId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        _item.setOrderNum(_tmpOrderNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after use, unlike the LiveData readers, because nothing reads this query
      // again.
      _statement.release();
    }
  }

  // Same as loadAllRoomByHouseId except that rows arrive sorted by ascending order_num. Example:
  // order values 3, 1, 2 come back as 1, 2, 3.
  @Override
  public LiveData<List<RoomDetail>> loadAllRoomOrderByHouseId(final int houseId) {
    final String _sql = "select * from room where house_id = ? order by order_num asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    return db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<List<RoomDetail>>() {
      @Override
      public List<RoomDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
          final List<RoomDetail> _result = new ArrayList<RoomDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomDetail _item;
            _item = new RoomDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _item.setRoomId(_tmpRoomId);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final int _tmpOrderNum;
            _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            _item.setOrderNum(_tmpOrderNum);
            _result.add(_item);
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

  // Observes a single room by room_id; the LiveData holds null while no such row exists and fills
  // in once one is inserted.
  @Override
  public LiveData<RoomDetail> loadRoomById(final int roomId) {
    final String _sql = "select * from room where room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    return db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<RoomDetail>() {
      @Override
      public RoomDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
          final RoomDetail _result;
          // Only the first row is read; if several rows share this room_id, the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new RoomDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _result.setRoomId(_tmpRoomId);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _result.setOwnerId(_tmpOwnerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
            final int _tmpOrderNum;
            _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            _result.setOrderNum(_tmpOrderNum);
          } else {
            // No matching row yields null rather than an empty RoomDetail, so observers must check
            // for null.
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

  // Blocking single-room read by room_id; returns null when no row matches, and the first row when
  // several do.
  @Override
  public RoomDetail getRoomById(final int roomId) {
    final String _sql = "select * from room where room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
      final RoomDetail _result;
      // moveToFirst returns false on an empty cursor, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new RoomDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        _result.setRoomId(_tmpRoomId);
        final int _tmpHouseId;
        _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
        _result.setHouseId(_tmpHouseId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        _result.setOrderNum(_tmpOrderNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes one room, matched on both room_id and house_id, together with all device rows that
  // carry the same room_id. A room id that belongs to another house gives null.
  @Override
  public LiveData<RoomAndDeviceList> loadRoomAndDeviceListById(final int roomId,
      final int houseId) {
    final String _sql = "select * from room where room_id = ? and house_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, houseId);
    // Watches both "device" and "room" so that device changes also refresh the value; true wraps
    // each run in a transaction so that the room read and the device read agree.
    return db.getInvalidationTracker().createLiveData(new String[]{"device","room"}, true, new Callable<RoomAndDeviceList>() {
      @Override
      public RoomAndDeviceList call() throws Exception {
        // This transaction spans both the room query and the device lookup; without it a write
        // between the two could pair a room with a different set of devices.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
            final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
            // Maps each distinct room_id to an empty list that the device lookup fills; a room_id
            // seen twice keeps its first list, so each key is queried once.
            final LongSparseArray<ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>> _collectionDeviceDetailList = new LongSparseArray<ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>>();
            while (_cursor.moveToNext()) {
              // Rows with a NULL room_id get no key and therefore no device lookup.
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfRoomId);
                if (_collectionDeviceDetailList.get(_tmpKey) == null) {
                  _collectionDeviceDetailList.put(_tmpKey, new ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>());
                }
              }
            }
            // Rewinds the cursor to before the first row so that later cursor moves start again
            // from the top after the first pass.
            _cursor.moveToPosition(-1);
            // Fills the lists inside the map in place; the result objects built below take those
            // same list instances.
            __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(_collectionDeviceDetailList);
            final RoomAndDeviceList _result;
            if(_cursor.moveToFirst()) {
              final RoomDetail _tmpRoomDetail;
              // RoomDetail is left null only when every column of the row is NULL; a row with any
              // non-null column gives an object.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfHouseId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfOrderNum))) {
                _tmpRoomDetail = new RoomDetail();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _tmpRoomDetail.setId(_tmpId);
                final int _tmpRoomId;
                _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
                _tmpRoomDetail.setRoomId(_tmpRoomId);
                final int _tmpHouseId;
                _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
                _tmpRoomDetail.setHouseId(_tmpHouseId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpRoomDetail.setUserId(_tmpUserId);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _tmpRoomDetail.setOwnerId(_tmpOwnerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpRoomDetail.setName(_tmpName);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _tmpRoomDetail.setLabel(_tmpLabel);
                final int _tmpOrderNum;
                _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                _tmpRoomDetail.setOrderNum(_tmpOrderNum);
              } else {
                _tmpRoomDetail = null;
              }
              ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail> _tmpDeviceDetailList_1 = null;
              // The room_id value again serves as the map key, which links this row to the devices
              // gathered for it.
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfRoomId);
                _tmpDeviceDetailList_1 = _collectionDeviceDetailList.get(_tmpKey_1);
              }
              // A room with no devices, or with a NULL room_id, receives an empty list instead of
              // null.
              if (_tmpDeviceDetailList_1 == null) {
                _tmpDeviceDetailList_1 = new ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>();
              }
              _result = new RoomAndDeviceList();
              _result.roomDetail = _tmpRoomDetail;
              _result.deviceDetailList = _tmpDeviceDetailList_1;
            } else {
              _result = null;
            }
            // Marks the read transaction successful; endTransaction in the outer finally closes it
            // whether or not this line ran.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes every room of the house, sorted by order_num, each paired with its device list. Rooms
  // sharing a room_id share the same list instance.
  @Override
  public LiveData<List<RoomAndDeviceList>> loadAllRoomAndDeviceListById(final int houseId) {
    // No direction is given, so order_num sorts ascending, SQLite's default.
    final String _sql = "select * from room where house_id = ? order by order_num";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    return db.getInvalidationTracker().createLiveData(new String[]{"device","room"}, true, new Callable<List<RoomAndDeviceList>>() {
      @Override
      public List<RoomAndDeviceList> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
            final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
            final LongSparseArray<ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>> _collectionDeviceDetailList = new LongSparseArray<ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfRoomId);
                if (_collectionDeviceDetailList.get(_tmpKey) == null) {
                  _collectionDeviceDetailList.put(_tmpKey, new ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(_collectionDeviceDetailList);
            // Sized from the row count; a house with no rooms gives an empty list, and the device
            // lookup is then skipped because the map is empty.
            final List<RoomAndDeviceList> _result = new ArrayList<RoomAndDeviceList>(_cursor.getCount());
            // Because the first pass ended with a rewind to -1, this loop visits every row from
            // the first.
            while(_cursor.moveToNext()) {
              final RoomAndDeviceList _item;
              final RoomDetail _tmpRoomDetail;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfHouseId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfOrderNum))) {
                _tmpRoomDetail = new RoomDetail();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _tmpRoomDetail.setId(_tmpId);
                final int _tmpRoomId;
                _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
                _tmpRoomDetail.setRoomId(_tmpRoomId);
                final int _tmpHouseId;
                _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
                _tmpRoomDetail.setHouseId(_tmpHouseId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpRoomDetail.setUserId(_tmpUserId);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _tmpRoomDetail.setOwnerId(_tmpOwnerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpRoomDetail.setName(_tmpName);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _tmpRoomDetail.setLabel(_tmpLabel);
                final int _tmpOrderNum;
                _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                _tmpRoomDetail.setOrderNum(_tmpOrderNum);
              } else {
                _tmpRoomDetail = null;
              }
              ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail> _tmpDeviceDetailList_1 = null;
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfRoomId);
                _tmpDeviceDetailList_1 = _collectionDeviceDetailList.get(_tmpKey_1);
              }
              if (_tmpDeviceDetailList_1 == null) {
                _tmpDeviceDetailList_1 = new ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>();
              }
              _item = new RoomAndDeviceList();
              _item.roomDetail = _tmpRoomDetail;
              _item.deviceDetailList = _tmpDeviceDetailList_1;
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each list in the map with the device rows whose room_id equals that list's key. The
  // caller must have put one list per key beforehand; the method only appends to those lists and
  // never adds keys.
  private void __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(
      final LongSparseArray<ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>> _map) {
    // An empty map would give "IN ()", so the lookup is skipped and the lists stay as they are.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      // More keys than SQLite accepts as bound parameters are split into chunks of at most the
      // limit. With a limit of 999, 2000 keys go out as lookups of 999, 999 and 2.
      LongSparseArray<ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>> _tmpInnerMap = new LongSparseArray<ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Each chunk holds the same list objects as the caller's map, so devices added through a
        // chunk show up in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once, then replaced by a fresh map so that the next keys
        // start a new batch.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; when the key count is an exact multiple of the limit,
      // this is 0 and nothing more is sent.
      if(_tmpIndex > 0) {
        __fetchRelationshipdeviceAscomLanmenexSmartlifeDataDatabaseEntityDeviceDetail(_tmpInnerMap);
      }
      // Returns here so the oversized map is never queried whole.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is fixed in this text; the lookups below find each field by name, so the
    // order of names in this list does not matter to them.
    _stringBuilder.append("SELECT `id`,`bind_time`,`category`,`device_id`,`device_type`,`mesh_type`,`project_version`,`icon`,`label`,`model`,`name`,`online`,`house_id`,`owner_id`,`product_key`,`product_name`,`room_name`,`room_id`,`switch_status`,`is_support_group`,`visible`,`sort`,`ip`,`mac`,`version`,`node_json`,`wifi_mac`,`ble_token` FROM `device` WHERE `room_id` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key. Example: 3 keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The key placeholders are the only parameters, so the count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in the map's own order starting at slot 1; SparseArray keys are kept sorted,
    // though IN does not depend on their order.
    for (int i = 0; i < _map.size(); i++) {
        long _item = _map.keyAt(i);
        _stmt.bindLong(_argIndex, _item);
        _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "room_id");
      // Without a room_id column no row can be matched to a list, so every list is left as it was.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every other device column is optional; a field whose column is missing keeps whatever
      // value a new DeviceDetail starts with.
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
      while(_cursor.moveToNext()) {
        // A device with a NULL room_id cannot belong to any requested room, so it is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Looks up the list for this device's room; a null result means the room_id was not
        // requested, so the row is dropped.
        ArrayList<com.lanmenex.smartlife.data.database.entity.DeviceDetail> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final com.lanmenex.smartlife.data.database.entity.DeviceDetail _item_1;
          _item_1 = new com.lanmenex.smartlife.data.database.entity.DeviceDetail();
          // Each field is copied only when its column exists; the same -1 test guards every setter
          // below.
          if (_cursorIndexOfId != -1) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
          }
          if (_cursorIndexOfBindTime != -1) {
            final long _tmpBindTime;
            // bind_time and sort are read as long, unlike the int id columns, so their full 64-bit
            // values are kept.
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
            // online is read as a string, not a number, and the value is stored exactly as the
            // column holds it.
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
            // The `visible` column feeds setIsVisible; the column name and the setter name differ,
            // so a rename must change both.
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
          // Appends to the caller's list, so several devices with the same room_id accumulate in
          // the order the cursor returns them.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even when a read throws, and the lists keep any devices added before
      // the failure.
      _cursor.close();
    }
  }
}
