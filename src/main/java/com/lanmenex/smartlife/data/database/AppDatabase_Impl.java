/*
 * Builds and opens the Room database at schema version 10. On first open it creates the six tables
 * and their unique indexes. It hands out one lazily built DAO per table and wires the invalidation
 * tracker, so queries observing a table rerun after writes. createOpenHelper gives Room a delegate
 * whose callbacks run the create, drop, open and migration steps. TABLES is the shared list used
 * for dropping, clearing and change tracking, so a new table belongs there as well as in
 * createAllTables.
 */
package com.lanmenex.smartlife.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanmenex.smartlife.data.database.dao.DeviceDao;
import com.lanmenex.smartlife.data.database.dao.DeviceDao_Impl;
import com.lanmenex.smartlife.data.database.dao.HouseDao;
import com.lanmenex.smartlife.data.database.dao.HouseDao_Impl;
import com.lanmenex.smartlife.data.database.dao.MemberDao;
import com.lanmenex.smartlife.data.database.dao.MemberDao_Impl;
import com.lanmenex.smartlife.data.database.dao.RoomDao;
import com.lanmenex.smartlife.data.database.dao.RoomDao_Impl;
import com.lanmenex.smartlife.data.database.dao.SceneDao;
import com.lanmenex.smartlife.data.database.dao.SceneDao_Impl;
import com.lanmenex.smartlife.data.database.dao.UserDao;
import com.lanmenex.smartlife.data.database.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Version 10 schema: the columns the DAO _Impl classes read and write, and the scene table and
 * index of MIGRATION_1_2.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Every table that dropAllTables, clearAllTables and the invalidation tracker handle comes from
  // this list.
  private static final String[] TABLES = {"house", "member", "device", "room", "user", "scene"};

  // Each DAO field is volatile so that the unsynchronized first check in its getter sees a fully
  // built instance published by another thread.
  private volatile HouseDao _houseDao;

  private volatile MemberDao _memberDao;

  private volatile DeviceDao _deviceDao;

  private volatile RoomDao _roomDao;

  private volatile UserDao _userDao;

  private volatile SceneDao _sceneDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 10 is the schema version Room compares with the version stored in the file to decide whether
    // migrations run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `house` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `house_id` INTEGER NOT NULL, `user_id` TEXT, `owner_id` TEXT, `address` TEXT, `label` TEXT, `room_num` INTEGER NOT NULL, `net_key` TEXT, `app_key` TEXT, `role` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `u_id` TEXT, `nickname` TEXT, `mobile` TEXT, `icon` TEXT, `type` INTEGER NOT NULL, `username` TEXT, `house_id` INTEGER NOT NULL, `share_nickname` TEXT)");
        // Because device_id is unique (index below), a REPLACE insert carrying an existing
        // device_id removes the earlier row with that device_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bind_time` INTEGER NOT NULL, `category` TEXT, `device_id` TEXT, `device_type` TEXT, `mesh_type` TEXT, `project_version` TEXT, `icon` TEXT, `label` TEXT, `model` TEXT, `name` TEXT, `online` TEXT, `house_id` INTEGER NOT NULL, `owner_id` TEXT, `product_key` TEXT, `product_name` TEXT, `room_name` TEXT, `room_id` INTEGER NOT NULL, `switch_status` INTEGER NOT NULL, `is_support_group` INTEGER NOT NULL DEFAULT 0, `visible` INTEGER NOT NULL DEFAULT 0, `sort` INTEGER NOT NULL DEFAULT 0, `ip` TEXT, `mac` TEXT, `version` TEXT, `node_json` TEXT, `wifi_mac` TEXT, `ble_token` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `house_id` INTEGER NOT NULL, `user_id` TEXT, `owner_id` TEXT, `name` TEXT, `label` TEXT, `order_num` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`u_id` TEXT NOT NULL, `nickname` TEXT, `icon` TEXT, `account_name` TEXT, `user_type` INTEGER NOT NULL DEFAULT 0, `user_from` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`u_id`))");
        // Unlike the other tables, scene's INTEGER columns allow NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scene` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `scene_name` TEXT, `action_num` INTEGER, `task_id` TEXT, `type` INTEGER, `has_action` INTEGER, `guide` TEXT, `background` TEXT, `order` INTEGER, `enable` INTEGER, `create_time` INTEGER, `update_time` INTEGER, `house_id` TEXT, `action_list` TEXT, `condition_list` TEXT)");
        // SQLite unique indexes allow several NULLs, so only non-null task_id values must be
        // distinct.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_scene_task_id` ON `scene` (`task_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_device_id` ON `device` (`device_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same identity string is passed to RoomOpenHelper below. On open, Room compares the
        // stored value with it and refuses to open a file whose schema identity differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1c8b6f0e6a4c2d9f7e3a1b2c4d6e8f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration. Listeners are told only after all
        // tables are gone.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the tracker are set before the listeners run, so a listener's onOpen can
        // already query and observe tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrating; no table here is FTS, so none are
        // created by this schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1c8b6f0e6a4c2d9f7e3a1b2c4d6e8f");
    // A null configuration.name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming every table blocks, so the call is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file before VACUUM shrinks it.
      // SQLite forbids VACUUM inside a transaction, so if the caller has an outer transaction
      // open, the file is left unvacuumed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HouseDao houseDao() {
    if (_houseDao != null) {
      return _houseDao;
    }
    // Double-checked locking: the lock is taken only until the first call builds the DAO, and
    // every later call returns the same instance.
    synchronized (this) {
      if (_houseDao == null) {
        _houseDao = new HouseDao_Impl(this);
      }
      return _houseDao;
    }
  }

  @Override
  public MemberDao memberDao() {
    if (_memberDao != null) {
      return _memberDao;
    }
    synchronized (this) {
      if (_memberDao == null) {
        _memberDao = new MemberDao_Impl(this);
      }
      return _memberDao;
    }
  }

  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    }
    synchronized (this) {
      if (_deviceDao == null) {
        _deviceDao = new DeviceDao_Impl(this);
      }
      return _deviceDao;
    }
  }

  @Override
  public RoomDao roomDao() {
    if (_roomDao != null) {
      return _roomDao;
    }
    synchronized (this) {
      if (_roomDao == null) {
        _roomDao = new RoomDao_Impl(this);
      }
      return _roomDao;
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    }
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDao_Impl(this);
      }
      return _userDao;
    }
  }

  @Override
  public SceneDao sceneDao() {
    if (_sceneDao != null) {
      return _sceneDao;
    }
    synchronized (this) {
      if (_sceneDao == null) {
        _sceneDao = new SceneDao_Impl(this);
      }
      return _sceneDao;
    }
  }
}
