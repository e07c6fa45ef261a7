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
 * Room DAO for the device table: each query maps every column of a row into a DeviceDetail through
 * its setters, and two of the three queries return LiveData that re-runs whenever the table
 * changes.
 */
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<DeviceDetail>> loadAllOtherDeviceByRoomId(final int houseId,
      final int roomId) {
    // Picks rows of the given house that are outside the given room, have visible equal to 0, are
    // labelled 'master', and are neither of the two excluded device types. A null device_type or
    // label makes its condition unknown, so such rows are never returned.
    final String _sql = "select * from device where house_id = ? and room_id != ? and visible = 0 and device_type not in ('local_ble','zdk_group') and label == 'master'";
    // Two placeholders: index 1 is house_id and index 2 is room_id. Bind indexes start at 1, and
    // adding a parameter to the SQL means raising this count to match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, houseId);
    _statement.bindLong(2, roomId);
    // Observing only "device" means changes to any other table never refresh this list. The false
    // flag runs the query outside a transaction, so each re-run reads one consistent snapshot by
    // itself.
    return __db.getInvalidationTracker().createLiveData(new String[] {"device"}, false, new Callable<List<DeviceDetail>>() {
      @Override
      public List<DeviceDetail> call() throws Exception {
        // The query runs on each emission, not at this point in the outer method; the bound values
        // stay fixed for the life of the LiveData, so a different house or room needs a new call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up by column name once per query, so the order of columns in the
          // table does not matter. A renamed or dropped column makes this throw instead of
          // silently reading the wrong field.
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
          // getCount() only sizes the list up front. An empty result gives an empty list, never
          // null.
          final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
          // Each row becomes a new DeviceDetail, so callers never share an instance between
          // emissions.
          while(_cursor.moveToNext()) {
            final DeviceDetail _item;
            _item = new DeviceDetail();
            final int _tmpId;
            // getInt and getLong turn SQL NULL into 0, so a null in a numeric column cannot be
            // told apart from a stored 0. getString keeps null as null.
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
            // online is read as text even though it looks like a flag, so a value stored as a
            // number comes back as its string form.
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
            // visible is the same column filtered on in the WHERE clause, so every row of the
            // first two queries has 0 here.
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
          // The cursor is closed even when a column lookup throws, so a schema mismatch does not
          // leak it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every re-run of call(), so it can only go back to the pool
        // once the callable itself is unreachable; releasing it at the end of call() would leave
        // later re-runs with a statement that may already be reused by another query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DeviceDetail>> loadAllDeviceByRoomIdOrder(final int houseId,
      final int roomId) {
    // Same house filter and visible = 0 as above but for devices inside the room, with no type or
    // label filter. Oldest binding comes first; rows with equal bind_time come back in no
    // guaranteed order.
    final String _sql = "select * from device where house_id = ? and room_id = ? and visible = 0 order by bind_time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, houseId);
    _statement.bindLong(2, roomId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"device"}, false, new Callable<List<DeviceDetail>>() {
      @Override
      public List<DeviceDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based column lookup as the first query; all three methods must change
          // together whenever the device table gains or loses a column.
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DeviceDetail> loadAllDevicesByHouseId(final int houseId) {
    // Every device of the house except the two excluded types, with no visibility filter and no
    // ORDER BY, so the order of rows is not fixed.
    final String _sql = "select * from device where house_id = ? and device_type not in ('local_ble','zdk_group')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, houseId);
    // Throws if called on a thread that holds a suspending transaction, where a blocking query
    // could deadlock. This method runs on the caller's thread, so it must not be called from the
    // main thread.
    __db.assertNotSuspendingTransaction();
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
      // In the blocking query the statement is used exactly once, so it is released in the same
      // finally that closes the cursor, unlike the LiveData queries, which keep theirs alive for
      // later re-runs.
      _statement.release();
    }
  }
}
