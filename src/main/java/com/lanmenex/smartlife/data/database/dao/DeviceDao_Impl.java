package com.lanmenex.smartlife.data.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceDetail> __insertionAdapterOfDeviceDetail;

  private final EntityDeletionOrUpdateAdapter<DeviceDetail> __deletionAdapterOfDeviceDetail;

  private final EntityDeletionOrUpdateAdapter<DeviceDetail> __updateAdapterOfDeviceDetail;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRoomName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceSwitch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  private final SharedSQLiteStatement __preparedStmtOfClearCloudDevice;

  private final SharedSQLiteStatement __preparedStmtOfClearCloudWithOutMeshDevice;

  private final SharedSQLiteStatement __preparedStmtOfClearGroup;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceDetail = new EntityInsertionAdapter<DeviceDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A nonzero id
        // instead replaces any existing row with that id, because of INSERT OR REPLACE.
        return "INSERT OR REPLACE INTO `device` (`id`,`bind_time`,`category`,`device_id`,`device_type`,`mesh_type`,`project_version`,`icon`,`label`,`model`,`name`,`online`,`house_id`,`owner_id`,`product_key`,`product_name`,`room_name`,`room_id`,`switch_status`,`is_support_group`,`visible`,`sort`,`ip`,`mac`,`version`,`node_json`,`wifi_mac`,`ble_token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceDetail value) {
        // Bind indexes must follow the column order in the INSERT text above: 1 is id, 28 is
        // ble_token. Adding or reordering a column means changing both the query and every index
        // below.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBindTime());
        // Every object-typed getter binds SQL NULL when it returns null. bindString would not
        // accept a null value.
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceType());
        }
        if (value.getMeshType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeshType());
        }
        if (value.getProjectVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProjectVersion());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabel());
        }
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getOnline() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOnline());
        }
        // house_id, room_id, switch_status, is_support_group, visible and sort are bound as longs
        // without a null check, so their getters are assumed to return primitives.
        stmt.bindLong(13, value.getHouseId());
        if (value.getOwnerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOwnerId());
        }
        if (value.getProductKey() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProductKey());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProductName());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRoomName());
        }
        stmt.bindLong(18, value.getRoomId());
        stmt.bindLong(19, value.getSwitchStatus());
        stmt.bindLong(20, value.getIsSupportGroup());
        stmt.bindLong(21, value.getIsVisible());
        stmt.bindLong(22, value.getSort());
        if (value.getIp() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIp());
        }
        if (value.getMac() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMac());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVersion());
        }
        if (value.getNodeJson() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getNodeJson());
        }
        if (value.getWifiMac() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWifiMac());
        }
        if (value.getBleToken() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getBleToken());
        }
      }
    };
    this.__deletionAdapterOfDeviceDetail = new EntityDeletionOrUpdateAdapter<DeviceDetail>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only on the primary key `id`. A DeviceDetail whose id was never
        // assigned, such as 0, deletes nothing.
        return "DELETE FROM `device` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceDetail value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDeviceDetail = new EntityDeletionOrUpdateAdapter<DeviceDetail>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rolls back only this statement on a constraint conflict and then throws.
        // The row is matched by the trailing `id` = ?, which is bound last, at index 29.
        return "UPDATE OR ABORT `device` SET `id` = ?,`bind_time` = ?,`category` = ?,`device_id` = ?,`device_type` = ?,`mesh_type` = ?,`project_version` = ?,`icon` = ?,`label` = ?,`model` = ?,`name` = ?,`online` = ?,`house_id` = ?,`owner_id` = ?,`product_key` = ?,`product_name` = ?,`room_name` = ?,`room_id` = ?,`switch_status` = ?,`is_support_group` = ?,`visible` = ?,`sort` = ?,`ip` = ?,`mac` = ?,`version` = ?,`node_json` = ?,`wifi_mac` = ?,`ble_token` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceDetail value) {
        // Indexes 1 to 28 mirror the insertion adapter's binding. Index 29 rebinds the id for the
        // WHERE clause, so a change to the key binding must be made in both places.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBindTime());
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceType());
        }
        if (value.getMeshType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeshType());
        }
        if (value.getProjectVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProjectVersion());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabel());
        }
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getOnline() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOnline());
        }
        stmt.bindLong(13, value.getHouseId());
        if (value.getOwnerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOwnerId());
        }
        if (value.getProductKey() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProductKey());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProductName());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRoomName());
        }
        stmt.bindLong(18, value.getRoomId());
        stmt.bindLong(19, value.getSwitchStatus());
        stmt.bindLong(20, value.getIsSupportGroup());
        stmt.bindLong(21, value.getIsVisible());
        stmt.bindLong(22, value.getSort());
        if (value.getIp() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIp());
        }
        if (value.getMac() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMac());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVersion());
        }
        if (value.getNodeJson() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getNodeJson());
        }
        if (value.getWifiMac() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWifiMac());
        }
        if (value.getBleToken() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getBleToken());
        }
        // A device whose id matches no row updates nothing and does not throw.
        stmt.bindLong(29, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDeviceName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on device_id, not on the primary key, so every row sharing that device_id is
        // renamed.
        final String _query = "update device set name = ? where device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRoomName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames the room on every device row with this room_id, keeping the denormalised
        // room_name in step with the room.
        final String _query = "update device set room_name = ? where room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update device set switch_status = ? where device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by device_id, not by the primary key. The returned count can be 0 or greater
        // than 1.
        final String _query = "delete from device where device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows of type 'local_ble' survive a house clear. A NULL device_type also survives,
        // because `!=` against NULL is not true in SQL.
        final String _query = "delete from device where house_id = ? and device_type != 'local_ble'";
        return _query;
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as the house clear but across all houses. 'local_ble' rows and rows with a NULL
        // device_type are kept.
        final String _query = "delete from device where device_type != 'local_ble'";
        return _query;
      }
    };
    this.__preparedStmtOfClearCloudDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps 'local_ble' and 'zdk_group' rows, so groups are left in place when cloud devices
        // of a house are dropped.
        final String _query = "delete from device where house_id = ? and device_type != 'local_ble' and device_type != 'zdk_group'";
        return _query;
      }
    };
    this.__preparedStmtOfClearCloudWithOutMeshDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like clearCloudDevice, but rows with device_type '4' are also kept.
        final String _query = "delete from device where house_id = ? and device_type != 'local_ble' and device_type != '4' and device_type != 'zdk_group'";
        return _query;
      }
    };
    this.__preparedStmtOfClearGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only 'zdk_group' rows of the house. It complements clearCloudDevice, which
        // leaves those rows in place.
        final String _query = "delete from device where house_id = ? and device_type == 'zdk_group'";
        return _query;
      }
    };
  }

  @Override
  public void insertDevices(final List<DeviceDetail> list) {
    // Room forbids blocking DAO calls inside a suspending transaction, and this check throws
    // before any work is done in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any row fails, none of the list is
      // committed. An empty list commits nothing.
      __insertionAdapterOfDeviceDetail.insert(list);
      // Without this mark, endTransaction in the finally block rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDevice(final DeviceDetail device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceDetail.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDeviceList(final List<DeviceDetail> deviceDetailList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is deleted by its id. The whole batch commits or rolls back together.
      __deletionAdapterOfDeviceDetail.handleMultiple(deviceDetailList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevice(final DeviceDetail device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDeviceDetail.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevices(final List<DeviceDetail> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction, so a conflict on one device aborts the entire list.
      __updateAdapterOfDeviceDetail.handleMultiple(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDeviceName(final String name, final String deviceId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It must be released in the finally block, after
    // endTransaction, or the next caller compiles a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceName.acquire();
    int _argIndex = 1;
    // A null name stores SQL NULL. A null deviceId matches no rows, because `= NULL` is never
    // true.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceName.release(_stmt);
    }
  }

  @Override
  public void updateDeviceNameAndVersion(final String name, final String deviceId) {
    __db.assertNotSuspendingTransaction();
    // This binds and runs the same statement as updateDeviceName, so only the name column is
    // written.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceName.release(_stmt);
    }
  }

  @Override
  public void updateRoomName(final String name, final int roomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRoomName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // roomId is bound as a long. An int widens without loss.
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRoomName.release(_stmt);
    }
  }

  @Override
  public void updateDeviceSwitch(final String deviceId, final int powerSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceSwitch.acquire();
    int _argIndex = 1;
    // powerSwitch is stored as given, and no range is enforced here.
    _stmt.bindLong(_argIndex, powerSwitch);
    _argIndex = 2;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceSwitch.release(_stmt);
    }
  }

  @Override
  public int deleteById(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. It is captured before the commit
      // so the caller sees 0 when nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int clear(final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // The houseId int widens to the long bind without loss.
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // This statement has no parameters, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear_1.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear_1.release(_stmt);
    }
  }

  @Override
  public int clearCloudDevice(final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCloudDevice.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      // The count covers only rows actually deleted. Kept types are not included.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCloudDevice.release(_stmt);
    }
  }

  @Override
  public int clearCloudWithOutMeshDevice(final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCloudWithOutMeshDevice.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCloudWithOutMeshDevice.release(_stmt);
    }
  }

  @Override
  public int clearGroup(final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroup.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearGroup.release(_stmt);
    }
  }
}
