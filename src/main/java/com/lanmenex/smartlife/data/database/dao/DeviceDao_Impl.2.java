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
 * Each method returns a LiveData that runs its query on first observation and again on every
 * change to the device table. Every method maps all columns of a row into one DeviceDetail.
 */
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<DeviceDetail>> loadLiveDataAllDevicesByHouseId(int houseId) {
    // Newest bindings come first. Unlike the other two queries, this one applies no visibility or
    // device_type filter, so groups and hidden rows are included.
    final String _sql = "select * from device where house_id = ? order by bind_time desc";
    // The statement is acquired once per LiveData and bound only here. Every later re-run of
    // call() reuses this binding, so the houseId is fixed for the lifetime of the returned
    // LiveData. To observe a different house, call the method again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1. The int houseId is widened to a long with no loss.
    _statement.bindLong(_argIndex, houseId);
    // The LiveData watches only the "device" table. Any insert, update or delete on that table
    // re-runs the query below and emits a fresh list. Changes to other tables never trigger a
    // refresh, even if they affect what a caller shows. Passing false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<List<DeviceDetail>>() {
      @Override
      public List<DeviceDetail> call() throws Exception {
        // Closing the cursor happens in the finally block below. This keeps the cursor from
        // leaking when a column lookup throws or a setter fails partway through the rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws IllegalArgumentException if the column is absent from the result.
          // Because the query is "select *", renaming or dropping any of these columns in the
          // device table makes every refresh of this LiveData fail. All three queries in this
          // class must be changed together.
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
          // The list is presized to the row count. An empty result yields an empty list, never
          // null, so observers can iterate without a null check.
          final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceDetail _item;
            _item = new DeviceDetail();
            final int _tmpId;
            // For the integer columns, getInt and getLong return 0 when the stored value is NULL.
            // A NULL id, house_id, room_id, switch_status, is_support_group, visible or sort
            // therefore cannot be told apart from 0 once it is mapped.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpBindTime;
            _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
            _item.setBindTime(_tmpBindTime);
            final String _tmpCategory;
            // String columns keep SQL NULL as a Java null. Callers of the DeviceDetail getters
            // must therefore expect null for any text field, including online, which is stored as
            // text and not as a number.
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
            // Rows are added in cursor order, so the list keeps the ORDER BY of the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This finalizer is the only place the shared statement is released. The LiveData re-runs
      // call() on every change to the device table and reuses the same bound statement each time,
      // so releasing it at the end of call() would break the next refresh. The statement goes back
      // to the pool only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This query returns only visible, non-group devices of one house, ordered by sort descending.
   */
  @Override
  public LiveData<List<DeviceDetail>> loadLiveDataDevicesByHouseId(int houseId) {
    // Rows whose device_type is NULL are also dropped. In SQL, NULL != 'zdk_group' is not true, so
    // such rows never pass this filter. Only rows with visible exactly 0 are returned, ordered by
    // sort with the largest first.
    final String _sql = "select * from device where house_id = ? and visible = 0 and device_type != 'zdk_group' order by sort desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // This is the same invalidation setup as the first query. Any change to the device table
    // re-runs this filtered query, even when the changed rows belong to another house.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<List<DeviceDetail>>() {
      @Override
      public List<DeviceDetail> call() throws Exception {
        // The shared statement is re-executed here on every refresh. It is released only by the
        // finalize method below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These lookups throw if a column is missing. The mapping must stay in step with the
          // first and third queries.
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
          // The list is presized to the row count. No matching rows gives an empty list, not null.
          final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceDetail _item;
            _item = new DeviceDetail();
            final int _tmpId;
            // Integer columns read as 0 when the stored value is NULL.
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
          // Closing here runs on both normal return and exception.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is collected, never after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This query returns only group rows of one house, ordered by sort descending.
   */
  @Override
  public LiveData<List<DeviceDetail>> loadLiveDataGroupByHouseId(int houseId) {
    // This query returns exactly the rows that loadLiveDataDevicesByHouseId leaves out for being
    // groups. Rows with a NULL device_type appear in neither list. Here "==" is SQLite equality,
    // the same as "=".
    final String _sql = "select * from device where house_id = ? and device_type == 'zdk_group' order by sort desc";
    // The statement is acquired and bound once. The houseId stays fixed for all refreshes of the
    // returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // The LiveData refreshes on any change to the device table, including changes to non-group
    // rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<List<DeviceDetail>>() {
      @Override
      public List<DeviceDetail> call() throws Exception {
        // The shared statement is reused on every refresh and released in finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These lookups throw if a column is missing. The three queries in this class read the
          // same column set and must change together.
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
          // The list is presized to the row count. A house with no groups yields an empty list,
          // not null.
          final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceDetail _item;
            _item = new DeviceDetail();
            final int _tmpId;
            // Integer columns read as 0 when the stored value is NULL.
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
          // Closing here runs on both normal return and exception.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is collected, never after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
