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
 * Room DAO implementation over the "device" table. Every method maps the full column set of a row
 * into a DeviceDetail with "select *". Adding or renaming a column in the entity therefore needs
 * matching changes in all three mappings below.
 */
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  /**
   * Blocking query for the group rows of one house. It returns an empty list, never null, when
   * nothing matches.
   */
  @Override
  public List<DeviceDetail> loadAllGroupByHouseId(final int houseId) {
    // Only rows whose device_type equals the exact literal 'zdk_group' are returned. The
    // comparison is case-sensitive under SQLite's default collation, and the doubled space is
    // harmless.
    final String _sql = "select * from device where house_id = ? and  device_type = 'zdk_group'";
    // The statement comes from Room's shared pool sized for one argument. It must be released
    // exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes are 1-based in SQLite, so the single "?" is index 1. The int houseId is widened
    // to long for binding.
    _statement.bindLong(_argIndex, houseId);
    // Throws if the calling thread is inside a suspending (coroutine) transaction, where a
    // blocking query could deadlock or run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory (false) and has no cancellation signal (null). It stays
    // open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the row loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column. A schema that drops or renames any
      // of these columns fails here, before any row is read.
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
      // Capacity is sized to the row count, so the list never grows while filling. Zero rows give
      // an empty list.
      final List<DeviceDetail> _result = new ArrayList<DeviceDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceDetail _item;
        _item = new DeviceDetail();
        final int _tmpId;
        // getInt and getLong return 0 for a NULL column in SQLite, so a NULL id, house_id, room_id
        // or status reads as 0 rather than failing.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.setBindTime(_tmpBindTime);
        final String _tmpCategory;
        // getString returns null for a NULL column, so every String field on the item may be null.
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
        // online is read as a String, not a number. It is whatever text the column holds, or null.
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
        // switch_status, is_support_group and visible are plain ints. A NULL column becomes 0,
        // which cannot be told apart from a stored 0.
        _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
        _item.setSwitchStatus(_tmpSwitchStatus);
        final int _tmpIsSupportGroup;
        _tmpIsSupportGroup = _cursor.getInt(_cursorIndexOfIsSupportGroup);
        _item.setIsSupportGroup(_tmpIsSupportGroup);
        final int _tmpIsVisible;
        _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible);
        _item.setIsVisible(_tmpIsVisible);
        final long _tmpSort;
        // sort is read as long. A NULL column becomes 0 and sorts as if it were the lowest
        // non-negative value.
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
      // The cursor is closed before the statement goes back to the pool. The finally block ensures
      // both happen even if mapping throws, so neither the cursor nor the pooled statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable lookup by device_id. Room computes the value off the main thread and re-emits it
   * whenever the "device" table changes.
   */
  @Override
  public LiveData<DeviceDetail> loadDeviceById(final String deviceId) {
    final String _sql = "select * from device where device_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. "device_id = NULL" is never true in SQLite, so a null id
    // matches no row and the LiveData emits null rather than throwing.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // The callable is re-run every time Room's invalidation tracker reports a write to the
    // "device" table, so observers get a fresh DeviceDetail after any insert, update or delete on
    // that table, not only on the matching row. The second argument, false, means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<DeviceDetail>() {
      // The pooled statement cannot be released after the first call(), because the LiveData
      // re-runs call() on every invalidation with the same bound argument. It is released only
      // when this callable is garbage-collected. Releasing it earlier would let the pool hand it
      // to another query while it is still in use.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public DeviceDetail call() throws Exception {
        // No assertNotSuspendingTransaction here, unlike the blocking methods, because Room runs
        // this callable on its own query executor rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column lookup as the blocking methods. It runs again on every re-query, so a
          // missing column surfaces as an exception on the executor thread, not at the call site.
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
          final DeviceDetail _result;
          // Only the first row is read. If several rows share the same device_id, the rest are
          // ignored, and the query has no ORDER BY, so which one comes first is up to SQLite.
          if(_cursor.moveToFirst()) {
            _result = new DeviceDetail();
            final int _tmpId;
            // NULL integer columns read as 0 here too, and NULL text columns as null.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpBindTime;
            _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
            _result.setBindTime(_tmpBindTime);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _result.setCategory(_tmpCategory);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _result.setDeviceId(_tmpDeviceId);
            final String _tmpDeviceType;
            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            _result.setDeviceType(_tmpDeviceType);
            final String _tmpMeshType;
            _tmpMeshType = _cursor.getString(_cursorIndexOfMeshType);
            _result.setMeshType(_tmpMeshType);
            final String _tmpProjectVersion;
            _tmpProjectVersion = _cursor.getString(_cursorIndexOfProjectVersion);
            _result.setProjectVersion(_tmpProjectVersion);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(_tmpIcon);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            _result.setModel(_tmpModel);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpOnline;
            _tmpOnline = _cursor.getString(_cursorIndexOfOnline);
            _result.setOnline(_tmpOnline);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _result.setOwnerId(_tmpOwnerId);
            final String _tmpProductKey;
            _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
            _result.setProductKey(_tmpProductKey);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            _result.setProductName(_tmpProductName);
            final String _tmpRoomName;
            _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            _result.setRoomName(_tmpRoomName);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _result.setRoomId(_tmpRoomId);
            final int _tmpSwitchStatus;
            _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
            _result.setSwitchStatus(_tmpSwitchStatus);
            final int _tmpIsSupportGroup;
            _tmpIsSupportGroup = _cursor.getInt(_cursorIndexOfIsSupportGroup);
            _result.setIsSupportGroup(_tmpIsSupportGroup);
            final int _tmpIsVisible;
            _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible);
            _result.setIsVisible(_tmpIsVisible);
            final long _tmpSort;
            _tmpSort = _cursor.getLong(_cursorIndexOfSort);
            _result.setSort(_tmpSort);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _result.setIp(_tmpIp);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _result.setMac(_tmpMac);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
            final String _tmpNodeJson;
            _tmpNodeJson = _cursor.getString(_cursorIndexOfNodeJson);
            _result.setNodeJson(_tmpNodeJson);
            final String _tmpWifiMac;
            _tmpWifiMac = _cursor.getString(_cursorIndexOfWifiMac);
            _result.setWifiMac(_tmpWifiMac);
            final String _tmpBleToken;
            _tmpBleToken = _cursor.getString(_cursorIndexOfBleToken);
            _result.setBleToken(_tmpBleToken);
          } else {
            // No matching row emits null to observers. Callers must handle null on every emission,
            // including after the device is deleted.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement stays alive for the next invalidation
          // and is released in finalize().
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking twin of loadDeviceById with the same SQL. It must not be called on the main thread,
   * and it reads the table once with no change tracking.
   */
  @Override
  public DeviceDetail getDeviceById(String deviceId) {
    final String _sql = "select * from device where device_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in loadDeviceById, a null id binds SQL NULL. That comparison never matches, so the method
    // returns null.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // Throws if called from inside a suspending transaction on this thread. See the same check in
    // loadAllGroupByHouseId.
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied nor cancellable. It is closed in the finally block below.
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
      final DeviceDetail _result;
      // Only the first matching row is mapped. Extra rows with the same device_id are skipped in
      // SQLite's own order.
      if(_cursor.moveToFirst()) {
        _result = new DeviceDetail();
        final int _tmpId;
        // As above, NULL numeric columns map to 0 and NULL text columns to null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _result.setBindTime(_tmpBindTime);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _result.setDeviceType(_tmpDeviceType);
        final String _tmpMeshType;
        _tmpMeshType = _cursor.getString(_cursorIndexOfMeshType);
        _result.setMeshType(_tmpMeshType);
        final String _tmpProjectVersion;
        _tmpProjectVersion = _cursor.getString(_cursorIndexOfProjectVersion);
        _result.setProjectVersion(_tmpProjectVersion);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _result.setModel(_tmpModel);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpOnline;
        _tmpOnline = _cursor.getString(_cursorIndexOfOnline);
        _result.setOnline(_tmpOnline);
        final int _tmpHouseId;
        _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
        _result.setHouseId(_tmpHouseId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpProductKey;
        _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
        _result.setProductKey(_tmpProductKey);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _result.setProductName(_tmpProductName);
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        _result.setRoomName(_tmpRoomName);
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        _result.setRoomId(_tmpRoomId);
        final int _tmpSwitchStatus;
        _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
        _result.setSwitchStatus(_tmpSwitchStatus);
        final int _tmpIsSupportGroup;
        _tmpIsSupportGroup = _cursor.getInt(_cursorIndexOfIsSupportGroup);
        _result.setIsSupportGroup(_tmpIsSupportGroup);
        final int _tmpIsVisible;
        _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible);
        _result.setIsVisible(_tmpIsVisible);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _result.setMac(_tmpMac);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final String _tmpNodeJson;
        _tmpNodeJson = _cursor.getString(_cursorIndexOfNodeJson);
        _result.setNodeJson(_tmpNodeJson);
        final String _tmpWifiMac;
        _tmpWifiMac = _cursor.getString(_cursorIndexOfWifiMac);
        _result.setWifiMac(_tmpWifiMac);
        final String _tmpBleToken;
        _tmpBleToken = _cursor.getString(_cursorIndexOfBleToken);
        _result.setBleToken(_tmpBleToken);
      } else {
        // Returns null when no row matches, including a null deviceId. Callers must null-check.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor first, then releasing the pooled statement, runs on both the normal and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

}
