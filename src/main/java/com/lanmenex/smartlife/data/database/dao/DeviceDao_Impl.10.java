package com.lanmenex.smartlife.data.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.DeviceWithRoomDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Room DAO for the device table; each query binds its arguments before running, and relation
 * lookups fill a room-id map in a second query.
 */
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<DeviceWithRoomDetail> loadDeviceWithRoomById(final String deviceId,
      final int houseId) {
    final String _sql = "select * from device where device_id = ? and house_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, houseId);
    // The LiveData re-runs the query whenever the room or device table changes, so a moved or
    // renamed room updates the observer. Passing true runs the callable inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"room","device"}, true, new Callable<DeviceWithRoomDetail>() {
      @Override
      public DeviceWithRoomDetail call() throws Exception {
        // The device read and the room lookup happen in one transaction so the room rows match the
        // device rows read a moment earlier.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_time");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
            final int _cursorIndexOfMeshType = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_type");
            final int _cursorIndexOfProjectVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "project_version");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfProductKey = CursorUtil.getColumnIndexOrThrow(_cursor, "product_key");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
            final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "room_name");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
            final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_status");
            final int _cursorIndexOfIsSupportGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_group");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfNodeJson = CursorUtil.getColumnIndexOrThrow(_cursor, "node_json");
            final int _cursorIndexOfWifiMac = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_mac");
            final int _cursorIndexOfBleToken = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_token");
            // Every distinct non-null room_id goes in as a key with a null value; the fetch below
            // replaces each value with its RoomDetail. A room_id with no matching room row keeps
            // the null value.
            final LongSparseArray<RoomDetail> _collectionRoomDetail = new LongSparseArray<RoomDetail>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                _tmpKey = _cursor.getLong(_cursorIndexOfRoomId);
                _collectionRoomDetail.put(_tmpKey, null);
              }
            }
            // The key-collecting pass leaves the cursor past the end, so it is rewound before the
            // result row is read.
            _cursor.moveToPosition(-1);
            __fetchRelationshiproomAscomLanmenexSmartlifeDataDatabaseEntityRoomDetail(_collectionRoomDetail);
            final DeviceWithRoomDetail _result;
            // Only the first row is used; if no device matches both ids the LiveData emits null.
            if (_cursor.moveToFirst()) {
              final DeviceDetail _tmpDeviceDetail;
              // A DeviceDetail is built unless every column is null. A row with only some columns
              // set still produces one, with getInt/getLong giving 0 for the null numeric columns.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBindTime) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfDeviceId) && _cursor.isNull(_cursorIndexOfDeviceType) && _cursor.isNull(_cursorIndexOfMeshType) && _cursor.isNull(_cursorIndexOfProjectVersion) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfHouseId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfProductKey) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfRoomName) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfSwitchStatus) && _cursor.isNull(_cursorIndexOfIsSupportGroup) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfMac) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfNodeJson) && _cursor.isNull(_cursorIndexOfWifiMac) && _cursor.isNull(_cursorIndexOfBleToken))) {
                _tmpDeviceDetail = new DeviceDetail();
                _tmpDeviceDetail.setId(_cursor.getInt(_cursorIndexOfId));
                _tmpDeviceDetail.setBindTime(_cursor.getLong(_cursorIndexOfBindTime));
                _tmpDeviceDetail.setCategory(_cursor.getString(_cursorIndexOfCategory));
                _tmpDeviceDetail.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                _tmpDeviceDetail.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
                _tmpDeviceDetail.setMeshType(_cursor.getString(_cursorIndexOfMeshType));
                _tmpDeviceDetail.setProjectVersion(_cursor.getString(_cursorIndexOfProjectVersion));
                _tmpDeviceDetail.setIcon(_cursor.getString(_cursorIndexOfIcon));
                _tmpDeviceDetail.setLabel(_cursor.getString(_cursorIndexOfLabel));
                _tmpDeviceDetail.setModel(_cursor.getString(_cursorIndexOfModel));
                _tmpDeviceDetail.setName(_cursor.getString(_cursorIndexOfName));
                _tmpDeviceDetail.setOnline(_cursor.getString(_cursorIndexOfOnline));
                _tmpDeviceDetail.setHouseId(_cursor.getInt(_cursorIndexOfHouseId));
                _tmpDeviceDetail.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
                _tmpDeviceDetail.setProductKey(_cursor.getString(_cursorIndexOfProductKey));
                _tmpDeviceDetail.setProductName(_cursor.getString(_cursorIndexOfProductName));
                _tmpDeviceDetail.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
                _tmpDeviceDetail.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
                _tmpDeviceDetail.setSwitchStatus(_cursor.getInt(_cursorIndexOfSwitchStatus));
                _tmpDeviceDetail.setIsSupportGroup(_cursor.getInt(_cursorIndexOfIsSupportGroup));
                _tmpDeviceDetail.setIsVisible(_cursor.getInt(_cursorIndexOfIsVisible));
                _tmpDeviceDetail.setSort(_cursor.getLong(_cursorIndexOfSort));
                _tmpDeviceDetail.setIp(_cursor.getString(_cursorIndexOfIp));
                _tmpDeviceDetail.setMac(_cursor.getString(_cursorIndexOfMac));
                _tmpDeviceDetail.setVersion(_cursor.getString(_cursorIndexOfVersion));
                _tmpDeviceDetail.setNodeJson(_cursor.getString(_cursorIndexOfNodeJson));
                _tmpDeviceDetail.setWifiMac(_cursor.getString(_cursorIndexOfWifiMac));
                _tmpDeviceDetail.setBleToken(_cursor.getString(_cursorIndexOfBleToken));
              }  else  {
                _tmpDeviceDetail = null;
              }
              final RoomDetail _tmpRoomDetail;
              final long _tmpKey_1;
              // A null room_id gives a null roomDetail, as does a room_id whose room row is absent
              // from the map.
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfRoomId);
                _tmpRoomDetail = _collectionRoomDetail.get(_tmpKey_1);
              }  else  {
                _tmpRoomDetail = null;
              }
              _result = new DeviceWithRoomDetail();
              _result.deviceDetail = _tmpDeviceDetail;
              _result.roomDetail = _tmpRoomDetail;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is handed back only when the callable is garbage-collected, because the
      // LiveData may run it again on each invalidation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void updateOnlineStateByIds(final String online, final ArrayList<String> ids) {
    // Throws if called inside a suspending transaction, where this blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update device set online = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where device_id in (");
    // One placeholder per id. An empty list builds "in ()", and a list longer than SQLite's
    // bind-parameter limit fails to compile, since this method does not split it into chunks.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (online == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, online);
    }
    // Argument 1 is the online value, so the ids start at index 2 in list order. A null id binds
    // NULL, which "in" never matches.
    _argIndex = 2;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The update runs in its own transaction; a failure skips setTransactionSuccessful and
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces each key in _map with the room row whose room_id equals it; keys with no room row
   * keep a null value. An empty map returns without a query.
   */
  private void __fetchRelationshiproomAscomLanmenexSmartlifeDataDatabaseEntityRoomDetail(
      final LongSparseArray<RoomDetail> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks that stay within SQLite's bind-parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The keys are copied into sub-maps of at most MAX_BIND_PARAMETER_CNT entries, each fetched
      // by a recursive call and merged back. For example, with a limit of 999 and 2100 keys, the
      // calls cover 999, 999 and 102 keys.
      LongSparseArray<RoomDetail> _tmpInnerMap = new LongSparseArray<RoomDetail>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiproomAscomLanmenexSmartlifeDataDatabaseEntityRoomDetail(_tmpInnerMap);
          // putAll overwrites the null placeholders in _map with the rooms just found for this
          // chunk.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<RoomDetail>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; it is skipped when the key count is an exact multiple of the
      // limit.
      if (_tmpIndex > 0) {
        __fetchRelationshiproomAscomLanmenexSmartlifeDataDatabaseEntityRoomDetail(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`room_id`,`house_id`,`user_id`,`owner_id`,`name`,`label`,`order_num` FROM `room` WHERE `room_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The room query has no fixed arguments, so the count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction is opened here, because the caller is already inside one.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "room_id");
      // Without a room_id column the rows cannot be matched to keys, so the map keeps its null
      // values.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndex(_cursor, "room_id");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndex(_cursor, "house_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "owner_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndex(_cursor, "order_num");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only rows whose room_id was requested are stored; when several rows share a room_id,
          // the last one read wins.
          if (_map.containsKey(_tmpKey)) {
            final RoomDetail _item_1 = new RoomDetail();
            // Each column is looked up without throwing, so a column missing from the result
            // leaves that field at its default instead of failing.
            if (_cursorIndexOfId != -1) {
              _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            }
            if (_cursorIndexOfRoomId != -1) {
              _item_1.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
            }
            if (_cursorIndexOfHouseId != -1) {
              _item_1.setHouseId(_cursor.getInt(_cursorIndexOfHouseId));
            }
            if (_cursorIndexOfUserId != -1) {
              _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
            }
            if (_cursorIndexOfOwnerId != -1) {
              _item_1.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
            }
            if (_cursorIndexOfName != -1) {
              _item_1.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (_cursorIndexOfLabel != -1) {
              _item_1.setLabel(_cursor.getString(_cursorIndexOfLabel));
            }
            if (_cursorIndexOfOrderNum != -1) {
              _item_1.setOrderNum(_cursor.getInt(_cursorIndexOfOrderNum));
            }
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
