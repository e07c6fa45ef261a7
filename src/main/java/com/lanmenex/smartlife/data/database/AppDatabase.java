/*
 * Room database over the house, member, device, room, user and scene tables at schema version 10,
 * kept as one process-wide instance from getInstance. Opening an older file runs the chained
 * migrations one step at a time from its stored version up to 10. If no chain of migrations
 * reaches version 10, Room drops and recreates the tables. Alongside the DAOs it exposes a
 * LiveData flag that turns true once the database file is known to exist, either because it was
 * found on disk when the instance was built or because Room's create callback reported it.
 */
package com.lanmenex.smartlife.data.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanmenex.smartlife.data.database.dao.DeviceDao;
import com.lanmenex.smartlife.data.database.dao.HouseDao;
import com.lanmenex.smartlife.data.database.dao.MemberDao;
import com.lanmenex.smartlife.data.database.dao.RoomDao;
import com.lanmenex.smartlife.data.database.dao.SceneDao;
import com.lanmenex.smartlife.data.database.dao.UserDao;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.data.database.entity.UserDetail;

/**
 * <p>Description: 房间数据库外观类</p>
 */
@Database(entities = {
        HouseDetail.class,
        MemberDetail.class,
        DeviceDetail.class,
        RoomDetail.class,
        UserDetail.class,
        SceneDetail.class
}, version = 10)
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase sInstance;
    public static final String DATABASE_NAME = "basic-db";

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates the scene table and a unique index on task_id, so no two rows can share a
            // non-NULL task_id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `scene` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `scene_name` TEXT, `action_num` INTEGER, `task_id` TEXT, `type` INTEGER, `has_action` INTEGER, `guide` TEXT, `background` TEXT, `order` INTEGER, `enable` INTEGER, `create_time` INTEGER, `update_time` INTEGER, `house_id` TEXT, `action_list` TEXT, `condition_list` TEXT)");
            database.execSQL("CREATE UNIQUE INDEX `index_scene_task_id` ON `scene` (`task_id`)");
        }
    };

    static final Migration migration_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE device  ADD COLUMN node_json TEXT");
        }
    };

    static final Migration migration_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE device  ADD COLUMN wifi_mac TEXT");
        }
    };


    static final Migration migration_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE device  ADD COLUMN ble_token TEXT");
        }
    };

    static final Migration migration_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite accepts ADD COLUMN ... NOT NULL only with a non-null default, which also
            // fills existing rows with 0.
            database.execSQL("ALTER TABLE user  ADD COLUMN user_type INTEGER NOT NULL DEFAULT 0");
        }
    };

    static final Migration migration_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing device rows get 0 for is_support_group and sort, existing user rows get 0
            // for user_from, and the three new house columns start as NULL.
            database.execSQL("ALTER TABLE device  ADD COLUMN is_support_group INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE device  ADD COLUMN sort INTEGER NOT NULL DEFAULT 0 ");
            database.execSQL("ALTER TABLE house  ADD COLUMN net_key TEXT");
            database.execSQL("ALTER TABLE house  ADD COLUMN app_key TEXT");
            database.execSQL("ALTER TABLE house  ADD COLUMN role TEXT");
            database.execSQL("ALTER TABLE user  ADD COLUMN user_from INTEGER NOT NULL DEFAULT 0");
        }
    };

    static final Migration migration_7_8 = new Migration(7,8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE device  ADD COLUMN visible INTEGER NOT NULL DEFAULT 0 ");
        }
    };

    static final Migration migration_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Guarded because SQLite rejects ADD COLUMN for a column name that already exists,
            // which would fail the upgrade on files that already have mesh_type.
            if (!checkColumnExists2(database, "device", "mesh_type")) {
                database.execSQL("ALTER TABLE device  ADD COLUMN mesh_type TEXT ");
            }
        }
    };

    static final Migration migration_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Uses the same existence guard as the 8 to 9 step, here for project_version.
            if (!checkColumnExists2(database, "device", "project_version")) {
                database.execSQL("ALTER TABLE device  ADD COLUMN project_version TEXT ");
            }
        }
    };

    // Reads the table's CREATE statement from sqlite_master and returns true when colName appears
    // anywhere in it as a substring, e.g. a device table whose SQL includes mesh_type gives true.
    // Any query error is logged and reported as false, so the caller then attempts the ALTER. The
    // cursor is closed on every path.
    static boolean checkColumnExists2(SupportSQLiteDatabase db, String tableName, String colName) {
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.query("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + colName + "%"});

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Log.e("check db", "checkColumnExists2..." + e.getMessage());
            result = false;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return result;
    }

    public abstract HouseDao houseDao();

    public abstract MemberDao memberDao();

    public abstract DeviceDao deviceDao();

    public abstract RoomDao roomDao();

    public abstract UserDao userDao();

    public abstract SceneDao sceneDao();

    // Has no value at first (observers see null), is only ever set to true, and belongs to this
    // instance.
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    // On the first call, builds the single instance from the application context, so no Activity
    // is held, and then checks for the file on disk; later calls return the same object. The whole
    // body runs under the class lock.
    public static AppDatabase getInstance(final Context context) {
        synchronized (AppDatabase.class) {
            if (sInstance == null) {
                synchronized (AppDatabase.class) {
                    if (sInstance == null) {
                        sInstance = buildDatabase(context.getApplicationContext());
                        sInstance.updateDatabaseCreated(context.getApplicationContext());
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * Build the database. {@link Builder#build()} only sets up the database configuration and
     * creates a new instance of the database.
     * The SQLite database is only created when it's accessed for the first time.
     */
    private static AppDatabase buildDatabase(final Context appContext) {
        // allowMainThreadQueries lets the synchronous DAO methods run on the UI thread without
        // Room throwing. fallbackToDestructiveMigration discards all data when no migration path
        // reaches version 10.
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2, migration_2_3,migration_3_4,migration_4_5,migration_5_6,
                        migration_6_7,migration_7_8,migration_8_9,migration_9_10)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // Room calls this only when it creates a fresh database file on first
                        // open, not when it opens an existing file; updateDatabaseCreated covers
                        // that case.
                        super.onCreate(db);
                        AppDatabase.getInstance(appContext).setDatabaseCreated();
                    }
                })
                .build();
    }

    /**
     * Check whether the database already exists and expose it via {@link #getDatabaseCreated()}
     */
    private void updateDatabaseCreated(final Context context) {
        // getDatabasePath only resolves the path, so this detects an existing file without opening
        // or creating it.
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated() {
        // postValue can be called from any thread, including Room's callback thread; observers
        // receive true later on the main thread.
        mIsDatabaseCreated.postValue(true);
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return mIsDatabaseCreated;
    }

}
