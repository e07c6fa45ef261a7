package com.lanmenex.smartlife.data.database.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the "device" table. Every query here selects all columns and maps each row to a
 * DeviceDetail, so the entity and these column lists must change together.
 */
public final class DeviceDao_Impl implements DeviceDao {
  /**
   * Shared database handle. It is used for the direct queries and for the invalidation tracker
   * behind the LiveData query.
   */
  private final RoomDatabase __db;

  @Override
  public List<DeviceDetail> loadLiveMeshDevByHouseId(final int houseId) {
    // Returns a plain List, not LiveData, despite the method name. device_type is compared with
    // the text literal '4', and SQLite treats == the same as =.
    final String _sql = "select * from device where house_id = ? and device_type == '4'";
    // The statement comes from a shared pool sized for one bind argument. It must be released
    // exactly once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1 and follow the order of the ? marks in the SQL.
    _statement.bindLong(_argIndex, houseId);
    // This query runs synchronously on the calling thread. The assertion makes it throw if called
    // from inside a suspending transaction, which would otherwise deadlock or see the wrong
    // connection.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first. null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent. Renaming or dropping
      // a column in the table without updating this list fails here, before any row is read.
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
      // The list is sized from the row count. When no row matches, the method returns an empty
      // list, never null.
      final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
      // Rows are appended in the order SQLite returns them. The SQL has no ORDER BY, so that order
      // is not guaranteed.
      while(_cursor.moveToNext()) {
        final DeviceDetail _item;
        _item = new DeviceDetail();
        final int _tmpId;
        // On a NULL column, getInt and getLong return 0, while getString returns null. Numeric
        // fields therefore cannot tell "absent" apart from zero.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.setBindTime(_tmpBindTime);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpMeshType;
        _tmpMeshType = _cursor.getString(_cursorIndexOfMeshType);
        _item.setMeshType(_tmpMeshType);
        final String _tmpProjectVersion;
        _tmpProjectVersion = _cursor.getString(_cursorIndexOfProjectVersion);
        _item.setProjectVersion(_tmpProjectVersion);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpOnline;
        _tmpOnline = _cursor.getString(_cursorIndexOfOnline);
        _item.setOnline(_tmpOnline);
        final int _tmpHouseId;
        _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
        _item.setHouseId(_tmpHouseId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpProductKey;
        _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
        _item.setProductKey(_tmpProductKey);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.setProductName(_tmpProductName);
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        _item.setRoomName(_tmpRoomName);
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        _item.setRoomId(_tmpRoomId);
        final int _tmpSwitchStatus;
        _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
        _item.setSwitchStatus(_tmpSwitchStatus);
        final int _tmpIsSupportGroup;
        _tmpIsSupportGroup = _cursor.getInt(_cursorIndexOfIsSupportGroup);
        _item.setIsSupportGroup(_tmpIsSupportGroup);
        final int _tmpIsVisible;
        // The visible column is read into the isVisible field. The column name and the property
        // name differ, so a rename must keep them matched.
        _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible);
        _item.setIsVisible(_tmpIsVisible);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpNodeJson;
        _tmpNodeJson = _cursor.getString(_cursorIndexOfNodeJson);
        _item.setNodeJson(_tmpNodeJson);
        final String _tmpWifiMac;
        _tmpWifiMac = _cursor.getString(_cursorIndexOfWifiMac);
        _item.setWifiMac(_tmpWifiMac);
        final String _tmpBleToken;
        _tmpBleToken = _cursor.getString(_cursorIndexOfBleToken);
        _item.setBleToken(_tmpBleToken);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if mapping throws. Without this, a failed row would leak the
      // cursor window.
      _cursor.close();
      // The statement goes back to the pool only after the cursor is closed. Returning it earlier
      // could let another query rebind it while this one is still being read.
      _statement.release();
    }
  }

  @Override
  public List<DeviceDetail> loadMeshDevInvisiableByHouseId(final int houseId) {
    // This query matches only the rows that the query above matches and that also have visible =
    // 1. Rows with visible 0 or NULL are excluded.
    final String _sql = "select * from device where house_id = ? and visible = 1 and device_type == '4'";
    // This is a separate pooled statement. It is released in this method's finally block, just as
    // in the query above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    __db.assertNotSuspendingTransaction();
    // Same synchronous, uncopied query as above. The visible check is done in SQL, not by
    // filtering the mapped list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceDetail _item;
        _item = new DeviceDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.setBindTime(_tmpBindTime);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpMeshType;
        _tmpMeshType = _cursor.getString(_cursorIndexOfMeshType);
        _item.setMeshType(_tmpMeshType);
        final String _tmpProjectVersion;
        _tmpProjectVersion = _cursor.getString(_cursorIndexOfProjectVersion);
        _item.setProjectVersion(_tmpProjectVersion);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpOnline;
        _tmpOnline = _cursor.getString(_cursorIndexOfOnline);
        _item.setOnline(_tmpOnline);
        final int _tmpHouseId;
        _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
        _item.setHouseId(_tmpHouseId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpProductKey;
        _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
        _item.setProductKey(_tmpProductKey);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.setProductName(_tmpProductName);
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        _item.setRoomName(_tmpRoomName);
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        _item.setRoomId(_tmpRoomId);
        final int _tmpSwitchStatus;
        _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
        _item.setSwitchStatus(_tmpSwitchStatus);
        final int _tmpIsSupportGroup;
        _tmpIsSupportGroup = _cursor.getInt(_cursorIndexOfIsSupportGroup);
        _item.setIsSupportGroup(_tmpIsSupportGroup);
        final int _tmpIsVisible;
        _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible);
        _item.setIsVisible(_tmpIsVisible);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpNodeJson;
        _tmpNodeJson = _cursor.getString(_cursorIndexOfNodeJson);
        _item.setNodeJson(_tmpNodeJson);
        final String _tmpWifiMac;
        _tmpWifiMac = _cursor.getString(_cursorIndexOfWifiMac);
        _item.setWifiMac(_tmpWifiMac);
        final String _tmpBleToken;
        _tmpBleToken = _cursor.getString(_cursorIndexOfBleToken);
        _item.setBleToken(_tmpBleToken);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DeviceDetail>> loadAllDeviceByRoomId(final int houseId, final int roomId) {
    // Both filters must match. A device is returned only when its house_id equals houseId and its
    // room_id equals roomId.
    final String _sql = "select * from device where house_id = ? and room_id == ?";
    // Two bind slots are reserved, one for each ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // The second marker is room_id, so the bind order here must match the order of the conditions
    // in the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, roomId);
    // The LiveData watches only the "device" table. Any insert, update or delete on that table
    // reruns the query, even when no matching row changed. false means the query is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<List<DeviceDetail>>() {
      @Override
      public List<DeviceDetail> call() throws Exception {
        // This body runs on a background executor, once when the LiveData becomes active and again
        // after every invalidation. The same bound statement is reused each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // Each run builds a new list, so observers receive a fresh list on every change. Passing
          // earlier results around does not share cursor state.
          final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceDetail _item;
            _item = new DeviceDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpBindTime;
            _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
            _item.setBindTime(_tmpBindTime);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final String _tmpDeviceType;
            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            _item.setDeviceType(_tmpDeviceType);
            final String _tmpMeshType;
            _tmpMeshType = _cursor.getString(_cursorIndexOfMeshType);
            _item.setMeshType(_tmpMeshType);
            final String _tmpProjectVersion;
            _tmpProjectVersion = _cursor.getString(_cursorIndexOfProjectVersion);
            _item.setProjectVersion(_tmpProjectVersion);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            _item.setModel(_tmpModel);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpOnline;
            _tmpOnline = _cursor.getString(_cursorIndexOfOnline);
            _item.setOnline(_tmpOnline);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpProductKey;
            _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
            _item.setProductKey(_tmpProductKey);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            _item.setProductName(_tmpProductName);
            final String _tmpRoomName;
            _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            _item.setRoomName(_tmpRoomName);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _item.setRoomId(_tmpRoomId);
            final int _tmpSwitchStatus;
            _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
            _item.setSwitchStatus(_tmpSwitchStatus);
            final int _tmpIsSupportGroup;
            _tmpIsSupportGroup = _cursor.getInt(_cursorIndexOfIsSupportGroup);
            _item.setIsSupportGroup(_tmpIsSupportGroup);
            final int _tmpIsVisible;
            _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible);
            _item.setIsVisible(_tmpIsVisible);
            final long _tmpSort;
            _tmpSort = _cursor.getLong(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _item.setIp(_tmpIp);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final String _tmpNodeJson;
            _tmpNodeJson = _cursor.getString(_cursorIndexOfNodeJson);
            _item.setNodeJson(_tmpNodeJson);
            final String _tmpWifiMac;
            _tmpWifiMac = _cursor.getString(_cursorIndexOfWifiMac);
            _item.setWifiMac(_tmpWifiMac);
            final String _tmpBleToken;
            _tmpBleToken = _cursor.getString(_cursorIndexOfBleToken);
            _item.setBleToken(_tmpBleToken);
            _result.add(_item);
          }
          // The list is handed to LiveData. An empty table or no match produces an empty list, not
          // null.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay usable for later reruns, so it
          // is not released at this point.
          _cursor.close();
        }
      }

      // The statement is released when this Callable is garbage-collected. That happens once
      // nothing holds the LiveData.
      @Override
      protected void finalize() {
        // Releasing the statement after the first run instead would return it to the pool while
        // later invalidations still need its bound houseId and roomId.
        _statement.release();
      }
    });
  }
}
