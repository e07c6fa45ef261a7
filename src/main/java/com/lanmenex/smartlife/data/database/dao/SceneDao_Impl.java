/*
 * Stores, changes and reads rows of a SQLite table named scene, mapping each row to and from a
 * SceneDetail across sixteen columns. The constructor builds an insert adapter, an update adapter
 * and four reusable write statements on the shared RoomDatabase, and the public methods use those
 * or a pooled RoomSQLiteQuery. Each write method runs its statement inside its own transaction,
 * which commits only if the statement finishes without throwing. Reads either run once on the
 * calling thread and return the mapped result, or return LiveData that the database's invalidation
 * tracker re-runs whenever the scene table changes.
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

import com.lanmenex.smartlife.data.database.entity.SceneDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class SceneDao_Impl implements SceneDao {
  // Database that every adapter and statement below is bound to. Its transaction calls frame each
  // write, and its invalidation tracker drives the LiveData readers.
  private final RoomDatabase db;

  // Used by insertScene and insertSceneList. The adapter keeps one compiled INSERT and rebinds it
  // for each entity instead of recompiling.
  private final EntityInsertionAdapter<SceneDetail> __insertionAdapterOfSceneDetail;

  // Used by updateScene and updateSceneList. It finds the target row by id alone.
  private final EntityDeletionOrUpdateAdapter<SceneDetail> __updateAdapterOfSceneDetail;

  // Cached statement for enableScene. SharedSQLiteStatement hands back the same compiled statement
  // when it is free and a new one when another caller holds it, so every acquire must be paired
  // with a release.
  private final SharedSQLiteStatement __preparedStmtOfEnableScene;

  // Cached statement for deleteSceneById, under the same acquire/release rule as the one above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSceneById;

  // Cached statement for clear(int), which removes the rows of one house_id.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Cached statement for the no-argument clear(), which has no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public SceneDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSceneDetail = new EntityInsertionAdapter<SceneDetail>(__db) {
      @Override
      public String createQuery() {
        // The sixteen placeholders follow the column list in order, and bind must fill them
        // position for position. nullif(?, 0) stores NULL in place of an id of 0. OR REPLACE
        // deletes any existing row that clashes on a unique or primary key and then inserts. For
        // example, inserting a scene whose id 7 is already stored overwrites that whole row, and
        // any field left null in the new object becomes NULL.
        return "INSERT OR REPLACE INTO `scene` (`id`,`user_id`,`scene_name`,`action_num`,`task_id`,`type`,`has_action`,`guide`,`background`,`order`,`enable`,`create_time`,`update_time`,`house_id`,`action_list`,`condition_list`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneDetail value) {
        // The id is bound with no null check. An id of 0 reaches nullif above and is turned into
        // NULL there.
        stmt.bindLong(1, value.getId());
        // Each nullable field binds SQL NULL when absent, because bindString rejects null and
        // unboxing a null Integer into bindLong would throw. All later fields follow the same
        // pattern.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getSceneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSceneName());
        }
        // Integer fields such as actionNum widen to long for binding. They come back through
        // getInt when read.
        if (value.getActionNum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getActionNum());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskId());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getHasAction() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getHasAction());
        }
        if (value.getGuide() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuide());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBackground());
        }
        if (value.getOrder() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOrder());
        }
        if (value.getEnable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEnable());
        }
        // Times are Long values and are bound unchanged, so their full 64-bit range is kept.
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUpdateTime());
        }
        if (value.getHouseId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHouseId());
        }
        // action_list and condition_list are stored as opaque strings, and no parsing happens
        // here. Whatever structure they carry is encoded and decoded by callers.
        if (value.getActionList() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getActionList());
        }
        if (value.getConditionList() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getConditionList());
        }
      }
    };
    this.__updateAdapterOfSceneDetail = new EntityDeletionOrUpdateAdapter<SceneDetail>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders: the first sixteen set every column and the last matches the row
        // by id. OR ABORT makes a constraint violation throw, so the calling method skips
        // setTransactionSuccessful and the transaction rolls back. A SceneDetail whose id matches
        // no row changes nothing and raises no error.
        return "UPDATE OR ABORT `scene` SET `id` = ?,`user_id` = ?,`scene_name` = ?,`action_num` = ?,`task_id` = ?,`type` = ?,`has_action` = ?,`guide` = ?,`background` = ?,`order` = ?,`enable` = ?,`create_time` = ?,`update_time` = ?,`house_id` = ?,`action_list` = ?,`condition_list` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneDetail value) {
        // Unlike the insert, the id is bound directly with no nullif. An entity with id 0
        // therefore only updates a row whose stored id is really 0.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getSceneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSceneName());
        }
        if (value.getActionNum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getActionNum());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskId());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getHasAction() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getHasAction());
        }
        if (value.getGuide() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuide());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBackground());
        }
        if (value.getOrder() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOrder());
        }
        if (value.getEnable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEnable());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUpdateTime());
        }
        if (value.getHouseId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHouseId());
        }
        if (value.getActionList() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getActionList());
        }
        if (value.getConditionList() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getConditionList());
        }
        // Parameter 17 repeats the id for the WHERE clause. The matched row keeps its key, because
        // column 1 writes back the same value.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfEnableScene = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row sharing the task_id is updated, not just one, because task_id is the only
        // filter.
        final String _query = "update scene set enable = ? where task_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSceneById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given task_id. The integer id column plays no part.
        final String _query = "delete from scene where task_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes all scenes of one house in a single statement. The house value is bound when
        // clear(int) runs.
        final String _query = "delete from scene where house_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the statement empties the whole table.
        final String _query = "delete from scene";
        return _query;
      }
    };
  }

  // All entities are inserted in one transaction. If the third of five rows fails, the first two
  // are rolled back as well. An empty list opens and commits a transaction that writes nothing.
  @Override
  public void insertSceneList(final List<SceneDetail> sceneDetailList) {
    // Fails before any work is done if the call comes from inside a suspending (coroutine)
    // transaction scope, where this blocking call could not join that transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSceneDetail.insert(sceneDetailList);
      // Success is marked only after the last insert returns. endTransaction in the finally block
      // commits when this line ran and rolls back when an exception skipped it.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Inserts one entity with the same REPLACE rule. The new row id that insert could report is not
  // returned to the caller.
  @Override
  public void insertScene(final SceneDetail sceneDetail) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSceneDetail.insert(sceneDetail);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // The affected-row count from handle is dropped, so callers cannot tell whether any row matched
  // the id.
  @Override
  public void updateScene(final SceneDetail sceneDetail) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfSceneDetail.handle(sceneDetail);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // handleMultiple runs the UPDATE once per entity inside this single transaction. A failure on
  // any entity undoes the updates already made for the earlier ones.
  @Override
  public void updateSceneList(final List<SceneDetail> sceneDetailList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfSceneDetail.handleMultiple(sceneDetailList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Parameters are bound before the transaction begins. The statement is released only after
  // endTransaction, so the cached statement stays reserved until the write is over.
  @Override
  public void enableScene(final String taskId, final int enable) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEnableScene.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, enable);
    _argIndex = 2;
    // A null taskId binds NULL, and task_id = NULL is never true in SQL, so the update then
    // matches no rows.
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfEnableScene.release(_stmt);
    }
  }

  // Matches on task_id, not on the integer id column. A null taskId deletes nothing, for the same
  // reason as in enableScene.
  @Override
  public void deleteSceneById(final String taskId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSceneById.acquire();
    int _argIndex = 1;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteSceneById.release(_stmt);
    }
  }

  // Returns how many rows were deleted, for example 3 when house 5 held three scenes, or 0 when it
  // held none. houseId is bound as an integer.
  @Override
  public int clear(final int houseId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE removed. The result is captured
      // before committing, so it can be returned after the finally block runs.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns the number of rows removed from the whole table, or 0 if it was already empty.
  @Override
  public int clear() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // The query is taken from the pool and bound once when the LiveData is built, and each re-run
  // reuses that same bound query. Results come newest create_time first. Rows with a NULL
  // create_time come last, because SQLite ranks NULL below every value: times 300, NULL and 100
  // come out as 300, 100, NULL.
  @Override
  public LiveData<List<SceneDetail>> loadLiveDataAllSceneByHouseId(final int houseId) {
    final String _sql = "select * from scene where house_id = ? order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // The tracker watches only the scene table and re-runs the Callable after changes while the
    // LiveData is active. The false argument means the query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"scene"}, false, new Callable<List<SceneDetail>>() {
      @Override
      public List<SceneDetail> call() throws Exception {
        // The cursor is used directly, not copied, and no cancellation signal is attached, so the
        // read runs to completion once started.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if any of the sixteen columns is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
          final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
          final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
          final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
          // Presized to the row count, so the list never grows while filling. With no matching
          // rows an empty list, not null, is emitted.
          final List<SceneDetail> _result = new ArrayList<SceneDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SceneDetail _item;
            _item = new SceneDetail();
            final int _tmpId;
            // id is read with getInt and no isNull check, so a NULL id would come back as 0.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            // getString already returns null for a NULL column, so string fields need no separate
            // isNull check.
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpSceneName;
            _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
            _item.setSceneName(_tmpSceneName);
            final Integer _tmpActionNum;
            // Integer columns are checked with isNull first, because getInt returns 0 for NULL and
            // would make an absent value look like a real 0.
            if (_cursor.isNull(_cursorIndexOfActionNum)) {
              _tmpActionNum = null;
            } else {
              _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
            }
            _item.setActionNum(_tmpActionNum);
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            _item.setTaskId(_tmpTaskId);
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final Integer _tmpHasAction;
            if (_cursor.isNull(_cursorIndexOfHasAction)) {
              _tmpHasAction = null;
            } else {
              _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
            }
            _item.setHasAction(_tmpHasAction);
            final String _tmpGuide;
            _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
            _item.setGuide(_tmpGuide);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            _item.setBackground(_tmpBackground);
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            _item.setOrder(_tmpOrder);
            final Integer _tmpEnable;
            if (_cursor.isNull(_cursorIndexOfEnable)) {
              _tmpEnable = null;
            } else {
              _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
            }
            _item.setEnable(_tmpEnable);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              // Times are read with getLong so values beyond the int range survive the round trip.
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(_tmpCreateTime);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpHouseId;
            _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpActionList;
            _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
            _item.setActionList(_tmpActionList);
            final String _tmpConditionList;
            _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
            _item.setConditionList(_tmpConditionList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query is kept, because later re-runs
          // bind nothing new and need it.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when this Callable is garbage-collected, which
      // follows the LiveData being dropped.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same query as the LiveData variant, once, on the calling thread, and returns the list
  // directly. An empty house yields an empty list.
  @Override
  public List<SceneDetail> loadAllSceneByHouseId(final int houseId) {
    final String _sql = "select * from scene where house_id = ? order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // The suspending-transaction check runs after binding but before the query touches the
    // database.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
      final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
      final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
      final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
      final List<SceneDetail> _result = new ArrayList<SceneDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SceneDetail _item;
        _item = new SceneDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpSceneName;
        _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        _item.setSceneName(_tmpSceneName);
        final Integer _tmpActionNum;
        if (_cursor.isNull(_cursorIndexOfActionNum)) {
          _tmpActionNum = null;
        } else {
          _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
        }
        _item.setActionNum(_tmpActionNum);
        final String _tmpTaskId;
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpHasAction;
        if (_cursor.isNull(_cursorIndexOfHasAction)) {
          _tmpHasAction = null;
        } else {
          _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
        }
        _item.setHasAction(_tmpHasAction);
        final String _tmpGuide;
        _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
        _item.setGuide(_tmpGuide);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        _item.setBackground(_tmpBackground);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final Integer _tmpEnable;
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _tmpEnable = null;
        } else {
          _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        }
        _item.setEnable(_tmpEnable);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpHouseId;
        _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
        _item.setHouseId(_tmpHouseId);
        final String _tmpActionList;
        _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
        _item.setActionList(_tmpActionList);
        final String _tmpConditionList;
        _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
        _item.setConditionList(_tmpConditionList);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Once released, the query returns to the
      // pool and may be rebound by another caller, so it must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as loadAllSceneByHouseId, with the rows limited to type 2 or 4. For stored types
  // 1, 2, 4 and NULL, only the rows with 2 and 4 are returned. A NULL type fails both comparisons
  // and is left out.
  @Override
  public List<SceneDetail> loadManualListByHouseId(final int houseId) {
    // In SQLite, == is the same operator as =. The parentheses keep the OR inside the house_id
    // filter, so only rows of this house are returned.
    final String _sql = "select * from scene where house_id = ? and ( type ==2 or type==4) order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
      final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
      final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
      final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
      final List<SceneDetail> _result = new ArrayList<SceneDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SceneDetail _item;
        _item = new SceneDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpSceneName;
        _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        _item.setSceneName(_tmpSceneName);
        final Integer _tmpActionNum;
        if (_cursor.isNull(_cursorIndexOfActionNum)) {
          _tmpActionNum = null;
        } else {
          _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
        }
        _item.setActionNum(_tmpActionNum);
        final String _tmpTaskId;
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          // Every row reaching this point has type 2 or 4. The isNull branch is shared mapping
          // logic and does not fire for this query.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpHasAction;
        if (_cursor.isNull(_cursorIndexOfHasAction)) {
          _tmpHasAction = null;
        } else {
          _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
        }
        _item.setHasAction(_tmpHasAction);
        final String _tmpGuide;
        _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
        _item.setGuide(_tmpGuide);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        _item.setBackground(_tmpBackground);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final Integer _tmpEnable;
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _tmpEnable = null;
        } else {
          _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        }
        _item.setEnable(_tmpEnable);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpHouseId;
        _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
        _item.setHouseId(_tmpHouseId);
        final String _tmpActionList;
        _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
        _item.setActionList(_tmpActionList);
        final String _tmpConditionList;
        _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
        _item.setConditionList(_tmpConditionList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the scene with the given task_id, or null when no row has it. A null taskId always emits
  // null, because task_id = NULL never matches.
  @Override
  public LiveData<SceneDetail> loadLiveDataSceneDetailById(final String taskId) {
    final String _sql = "select * from scene where task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    // The query is re-run after any change to the scene table, not only changes to this task_id's
    // row. Observers can therefore receive the same scene again.
    return db.getInvalidationTracker().createLiveData(new String[]{"scene"}, false, new Callable<SceneDetail>() {
      @Override
      public SceneDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
          final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
          final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
          final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
          final SceneDetail _result;
          // Only the first row is read. With no ORDER BY, if several rows share the task_id, which
          // one comes first is not fixed.
          if(_cursor.moveToFirst()) {
            _result = new SceneDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpSceneName;
            _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
            _result.setSceneName(_tmpSceneName);
            final Integer _tmpActionNum;
            if (_cursor.isNull(_cursorIndexOfActionNum)) {
              _tmpActionNum = null;
            } else {
              _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
            }
            _result.setActionNum(_tmpActionNum);
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            _result.setTaskId(_tmpTaskId);
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final Integer _tmpHasAction;
            if (_cursor.isNull(_cursorIndexOfHasAction)) {
              _tmpHasAction = null;
            } else {
              _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
            }
            _result.setHasAction(_tmpHasAction);
            final String _tmpGuide;
            _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
            _result.setGuide(_tmpGuide);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            _result.setBackground(_tmpBackground);
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            _result.setOrder(_tmpOrder);
            final Integer _tmpEnable;
            if (_cursor.isNull(_cursorIndexOfEnable)) {
              _tmpEnable = null;
            } else {
              _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
            }
            _result.setEnable(_tmpEnable);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _result.setCreateTime(_tmpCreateTime);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _result.setUpdateTime(_tmpUpdateTime);
            final String _tmpHouseId;
            _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpActionList;
            _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
            _result.setActionList(_tmpActionList);
            final String _tmpConditionList;
            _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
            _result.setConditionList(_tmpConditionList);
          } else {
            // No matching row leaves the result null, and the observer receives null rather than
            // an empty SceneDetail.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is returned to the pool only when this Callable is collected, as in the
      // list variant.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking, single-row counterpart of loadLiveDataSceneDetailById. It returns null when no row
  // matches, so callers must check the result before using it.
  @Override
  public SceneDetail loadSceneDetailById(final String taskId) {
    final String _sql = "select * from scene where task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
      final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
      final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
      final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
      final SceneDetail _result;
      // moveToFirst returns false on an empty cursor, which routes to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new SceneDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpSceneName;
        _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        _result.setSceneName(_tmpSceneName);
        final Integer _tmpActionNum;
        if (_cursor.isNull(_cursorIndexOfActionNum)) {
          _tmpActionNum = null;
        } else {
          _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
        }
        _result.setActionNum(_tmpActionNum);
        final String _tmpTaskId;
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        _result.setTaskId(_tmpTaskId);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpHasAction;
        if (_cursor.isNull(_cursorIndexOfHasAction)) {
          _tmpHasAction = null;
        } else {
          _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
        }
        _result.setHasAction(_tmpHasAction);
        final String _tmpGuide;
        _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
        _result.setGuide(_tmpGuide);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        _result.setBackground(_tmpBackground);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _result.setOrder(_tmpOrder);
        final Integer _tmpEnable;
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _tmpEnable = null;
        } else {
          _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        }
        _result.setEnable(_tmpEnable);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpHouseId;
        _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
        _result.setHouseId(_tmpHouseId);
        final String _tmpActionList;
        _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
        _result.setActionList(_tmpActionList);
        final String _tmpConditionList;
        _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
        _result.setConditionList(_tmpConditionList);
      } else {
        // Null signals that the task_id was not found. It can also mean a null taskId was passed.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released in the finally block, so it goes back to the pool even when mapping
      // throws.
      _statement.release();
    }
  }
}
