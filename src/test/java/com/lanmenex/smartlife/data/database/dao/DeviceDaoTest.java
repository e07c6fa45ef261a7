/*
 * Checks which DeviceDao and HouseDao arguments the queries actually apply, using one in-memory
 * set of four device rows in one house and room. setUp makes Room's LiveData work happen at once
 * on the test thread, so a query's value can be read straight after it is observed. Each assertion
 * reads the arguments the way the generated DAO binds them, and a worked result shows which
 * reading holds.
 */
package com.lanmenex.smartlife.data.database.dao;

import static org.junit.Assert.assertEquals;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DAO methods whose interface declares other parameters than the _Impl: the _Impl, which callers follow, decides. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDaoTest {
    /**
     * Every row built by device() gets these ids, so each query below sees all four rows and can
     * only split them by type, label, visibility or support flag.
     */
    private static final int HOUSE = 1001, ROOM = 7;
    private AppDatabase db;

    @Before
    public void setUp() {
        // Room's LiveData queries and their posts run on the calling thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Resets the delegate before releasing the database, so later tests use the default
        // executors again.
        ArchTaskExecutor.getInstance().setDelegate(null);
        CloudLogin.releaseDatabase();
    }

    /**
     * All rows share the house, room and isSupportGroup 1; only id, type, label and visibility
     * vary between them.
     */
    private static DeviceDetail device(String id, String type, String label, int visible) {
        DeviceDetail d = new DeviceDetail();
        d.setDeviceId(id);
        d.setDeviceType(type);
        d.setLabel(label);
        d.setIsVisible(visible);
        d.setIsSupportGroup(1);
        d.setHouseId(HOUSE);
        d.setRoomId(ROOM);
        return d;
    }

    private static List<String> ids(LiveData<List<DeviceDetail>> rows) {
        List<String> ids = new ArrayList<>();
        // Room's LiveData runs its query only once it has an active observer, so this empty
        // observer is what fills getValue().
        rows.observeForever(list -> {
        });
        for (DeviceDetail d : rows.getValue()) ids.add(d.getDeviceId());
        // A null comparator sorts by natural order, so the assertions do not depend on the order
        // of the query's rows.
        ids.sort(null);
        return ids;
    }

    @Test
    public void argumentsMeanWhatTheImplBindsThem() {
        db.deviceDao().insertDevices(Arrays.asList(device("plug", "1", "master", 0), device("shared", "1", "share", 0),
                device("group", "zdk_group", "master", 0), device("node", "4", "master", 1)));

        // interface (houseId, roomId, name); _Impl and GroupModel: (houseId, isSupportGroup, label)
        assertEquals(Arrays.asList("plug"), ids(db.deviceDao().loadDevicesSupportGroupByHouseId(HOUSE, 1, "master")));
        // interface (houseId, limit, pks); _Impl and CreateSmartModel: (houseId, roomId, device types left out)
        assertEquals(Arrays.asList("plug", "shared"),
                ids(db.deviceDao().loadDeviceListByRoomId(HOUSE, ROOM, Arrays.asList("zdk_group", "4"))));

        // interface (id, roomNum) setting the count; _Impl and RoomRepository: (count, houseId) adding to it
        HouseDetail house = new HouseDetail();
        house.setHouseId(HOUSE);
        house.setRoomNum(2);
        db.houseDao().insertHouse(house);
        // The count starts at 2 and ends at 1, so -1 is added to the stored value rather than
        // written over it.
        db.houseDao().roomNumUpdate(-1, HOUSE);
        assertEquals(1, db.houseDao().loadHouseById(HOUSE).getRoomNum());
    }
}
