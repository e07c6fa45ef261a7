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
 * Each method builds DeviceDetail objects straight from the device table through RoomDatabase. The
 * mapping from column name to setter is repeated in every method and must stay in step across
 * them.
 */
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<DeviceDetail>> loadDevicesSupportGroupByHouseId(final int houseId,
      final int isSupportGroup, final String label) {
    // Only rows with visible = 0 and a device_type other than 'zdk_group' are returned, highest
    // sort value first. Rows with equal sort have no defined relative order.
    final String _sql = "select * from device where house_id = ?  and visible = 0 and is_support_group = ? and label = ? and device_type != 'zdk_group' order by sort desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isSupportGroup);
    _argIndex = 3;
    // A null label is bound as SQL NULL, and "label = NULL" is never true in SQLite, so passing
    // null always yields an empty list rather than matching devices with no label.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    // The LiveData watches only the device table, so it recomputes after any write to that table,
    // including writes to rows this query filters out. The false argument runs the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<List<DeviceDetail>>() {
      @Override
      public List<DeviceDetail> call() throws Exception {
        // Each run opens a fresh cursor and the finally block always closes it, so a failed
        // mapping cannot leak the cursor. The statement itself stays open for the next rerun.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per cursor and not per row. The lookup throws if
          // select * stops producing one of these names, for example after a schema change that
          // renames a column.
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
          // The list is presized from the row count. No matching rows gives an empty list, never
          // null.
          final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceDetail _item;
            _item = new DeviceDetail();
            // For integer and long columns, an SQL NULL reads back as 0 from the SQLite cursor, so
            // a missing id, house_id, room_id or sort cannot be told apart from a stored 0. String
            // columns read back as null instead.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setBindTime(_cursor.getLong(_cursorIndexOfBindTime));
            _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
            _item.setMeshType(_cursor.getString(_cursorIndexOfMeshType));
            _item.setProjectVersion(_cursor.getString(_cursorIndexOfProjectVersion));
            _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
            _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
            _item.setModel(_cursor.getString(_cursorIndexOfModel));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            // online is read as a string, not a number, so whatever text the column holds is
            // passed through unchanged.
            _item.setOnline(_cursor.getString(_cursorIndexOfOnline));
            _item.setHouseId(_cursor.getInt(_cursorIndexOfHouseId));
            _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
            _item.setProductKey(_cursor.getString(_cursorIndexOfProductKey));
            _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
            _item.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
            _item.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
            _item.setSwitchStatus(_cursor.getInt(_cursorIndexOfSwitchStatus));
            // is_support_group equals the isSupportGroup argument for every row this query
            // returns.
            _item.setIsSupportGroup(_cursor.getInt(_cursorIndexOfIsSupportGroup));
            // The visible column maps to isVisible. Here it is always 0, because the query filters
            // on that value.
            _item.setIsVisible(_cursor.getInt(_cursorIndexOfIsVisible));
            _item.setSort(_cursor.getLong(_cursorIndexOfSort));
            _item.setIp(_cursor.getString(_cursorIndexOfIp));
            _item.setMac(_cursor.getString(_cursorIndexOfMac));
            _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
            _item.setNodeJson(_cursor.getString(_cursorIndexOfNodeJson));
            _item.setWifiMac(_cursor.getString(_cursorIndexOfWifiMac));
            _item.setBleToken(_cursor.getString(_cursorIndexOfBleToken));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is collected, not after each query,
        // because the LiveData reruns call() whenever the device table changes and needs the same
        // bound arguments every time. Releasing it earlier would return it to the shared pool,
        // where another query could rebind it.
        _statement.release();
      }
    });
  }

  @Override
  public List<DeviceDetail> loadLiveDataAllDevicesByHouseIdAndType(int houseId) {
    // device_type is compared as text, so '4' matches only the exact string. Group rows are
    // included only when mac is set, so a 'zdk_group' row with a null mac is left out.
    final String _sql = "select * from device where house_id = ? and (device_type == '4' or ( device_type == 'zdk_group' and mac is Not Null))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // This is a blocking read on the calling thread. Room throws here if the caller is inside a
    // suspending transaction, where a blocking query could deadlock.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same mapping as in loadDevicesSupportGroupByHouseId. A column added to the device table
      // has to be mapped in all three methods.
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
      // An empty result gives an empty list, never null.
      final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceDetail _item;
        _item = new DeviceDetail();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setBindTime(_cursor.getLong(_cursorIndexOfBindTime));
        _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
        _item.setMeshType(_cursor.getString(_cursorIndexOfMeshType));
        _item.setProjectVersion(_cursor.getString(_cursorIndexOfProjectVersion));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setOnline(_cursor.getString(_cursorIndexOfOnline));
        _item.setHouseId(_cursor.getInt(_cursorIndexOfHouseId));
        _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        _item.setProductKey(_cursor.getString(_cursorIndexOfProductKey));
        _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        _item.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
        _item.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
        _item.setSwitchStatus(_cursor.getInt(_cursorIndexOfSwitchStatus));
        _item.setIsSupportGroup(_cursor.getInt(_cursorIndexOfIsSupportGroup));
        _item.setIsVisible(_cursor.getInt(_cursorIndexOfIsVisible));
        _item.setSort(_cursor.getLong(_cursorIndexOfSort));
        _item.setIp(_cursor.getString(_cursorIndexOfIp));
        _item.setMac(_cursor.getString(_cursorIndexOfMac));
        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _item.setNodeJson(_cursor.getString(_cursorIndexOfNodeJson));
        _item.setWifiMac(_cursor.getString(_cursorIndexOfWifiMac));
        _item.setBleToken(_cursor.getString(_cursorIndexOfBleToken));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both run in finally, so
      // they happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceDetail> loadLiveMeshGroupsByHouseId(int houseId) {
    // This is the group half of the filter in loadLiveDataAllDevicesByHouseIdAndType. Any change
    // to which group rows count should be made in both queries.
    final String _sql = "select * from device where house_id = ? and (device_type == 'zdk_group' and mac is Not Null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // Same blocking-read precondition as the query above.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column mapping as the other two methods.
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
      // An empty result gives an empty list, never null.
      final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceDetail _item;
        _item = new DeviceDetail();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setBindTime(_cursor.getLong(_cursorIndexOfBindTime));
        _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
        _item.setMeshType(_cursor.getString(_cursorIndexOfMeshType));
        _item.setProjectVersion(_cursor.getString(_cursorIndexOfProjectVersion));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setOnline(_cursor.getString(_cursorIndexOfOnline));
        _item.setHouseId(_cursor.getInt(_cursorIndexOfHouseId));
        _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        _item.setProductKey(_cursor.getString(_cursorIndexOfProductKey));
        _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        _item.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
        _item.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
        _item.setSwitchStatus(_cursor.getInt(_cursorIndexOfSwitchStatus));
        _item.setIsSupportGroup(_cursor.getInt(_cursorIndexOfIsSupportGroup));
        _item.setIsVisible(_cursor.getInt(_cursorIndexOfIsVisible));
        _item.setSort(_cursor.getLong(_cursorIndexOfSort));
        _item.setIp(_cursor.getString(_cursorIndexOfIp));
        _item.setMac(_cursor.getString(_cursorIndexOfMac));
        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _item.setNodeJson(_cursor.getString(_cursorIndexOfNodeJson));
        _item.setWifiMac(_cursor.getString(_cursorIndexOfWifiMac));
        _item.setBleToken(_cursor.getString(_cursorIndexOfBleToken));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same close-then-release order as above, which keeps the pooled statement from being reused
      // while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }
}
