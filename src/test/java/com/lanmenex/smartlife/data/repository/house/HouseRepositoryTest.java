/*
 * Drives HouseRepository, RoomRepository and DeviceRepository against a freshly registered
 * account, checking what each call leaves in the Room database. All three repositories share
 * cloud.db, so a row written by one is read back through another. houseWithPlug creates a room and
 * binds a plug into it on the cloud side only. The house must first be fetched so its id is known,
 * and fetchHouseAllThingConvert must run before the device rows exist locally.
 */
package com.lanmenex.smartlife.data.repository.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Houses, rooms and devices from the cloud stand-in into Room, through the repositories. */
@RunWith(RobolectricTestRunner.class)
public class HouseRepositoryTest {
    /**
     * Used both as the bound device's id and as the key the stored row is looked up by.
     */
    private static final String PLUG = "AABBCCDDEEFF";
    private CloudLogin cloud;
    private HouseRepository houses;
    private RoomRepository rooms;
    private DeviceRepository devices;

    @Before
    public void setUp() {
        cloud = new CloudLogin();
        cloud.register("13800000001", "secret1");
        // Each repository wraps a data source built on the same app and writes to the same
        // database as the others.
        houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        rooms = new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db);
        devices = new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        cloud.close();
    }

    /** The account's default house, a room in it and a plug bound into the room; returns the room. */
    private WCloudRoomInfoList.WCloudRoomInfo houseWithPlug(int houseId) {
        // CloudLogin.await turns the callback API into a return value, so the room id is available
        // to the device binding below.
        WCloudRoomInfoList.WCloudRoomInfo room = CloudLogin.await(cb -> rooms.createNewRoom(houseId, "Living room", cb));
        WCloudCreateDevice plug = new WCloudCreateDevice();
        plug.setDevice_id(PLUG);
        plug.setDevice_name("Desk plug");
        plug.setHouse_id(houseId);
        plug.setProduct_key("wifi-plug");
        plug.setRoom_id(room.getId());
        // The explicit type argument is needed because the bound device is not used and nothing
        // else fixes the callback's type.
        CloudLogin.<WCloudDevice>await(cb -> devices.bindDevice(plug, cb));
        return room;
    }

    @Test
    public void housesAndRoomsWithTheirDevicesAreStoredAndReadBack() {
        List<WCloudHouseInfo> list = CloudLogin.await(houses::fetchHouseList);
        assertEquals(1, list.size());
        int houseId = list.get(0).getHouseId();
        // The account's single house is stored under the label "default" by fetchHouseList.
        HouseDetail house = houses.loadHouseDetailByLabel("default");
        assertEquals(houseId, house.getHouseId());
        assertEquals(cloud.authorization.getUid(), house.getUserId());
        assertTrue(house.hasAuthority());

        WCloudRoomInfoList.WCloudRoomInfo room = houseWithPlug(houseId);
        // Creating one room through RoomRepository brings the stored house's room count to 1.
        assertEquals(1, houses.loadHouseDetail(houseId).getRoomNum());

        WCloudRoomInfoList fromCloud = CloudLogin.await(cb -> rooms.fetchHouseAllRoomAndDevices(houseId, cb));
        // The cloud reply already nests the plug under its room, before anything about it is
        // stored locally.
        assertEquals(PLUG, fromCloud.getRoomList().get(0).getDeviceList().get(0).getDeviceId());

        // The conversion hands back a house equal to the one passed in, and stores rooms and
        // devices as a side effect.
        assertEquals(house, CloudLogin.<HouseDetail>await(cb -> rooms.fetchHouseAllThingConvert(house, cb)));
        List<RoomDetail> storedRooms = cloud.db.roomDao().loadAllRoomListByHouseId(houseId);
        assertEquals(1, storedRooms.size());
        assertEquals(room.getId(), storedRooms.get(0).getRoomId());
        DeviceDetail plug = devices.getDeviceById(PLUG);
        assertEquals("Desk plug", plug.getName());
        // The stored row gets type "1", its name and the name of its room from the conversion, not
        // from the binding.
        assertEquals("1", plug.getDeviceType());
        assertEquals("Living room", plug.getRoomName());
        // The house's device list holds just this one row, equal to the one read by id.
        assertEquals(Collections.singletonList(plug), devices.getDeviceList(houseId));
    }

    @Test
    public void commandStateComesBackIntoTheDeviceRow() {
        int houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        houseWithPlug(houseId);
        CloudLogin.<HouseDetail>await(cb -> rooms.fetchHouseAllThingConvert(houses.loadHouseDetail(houseId), cb));
        // Before any property is fetched the stored switch status is -1.
        assertEquals(-1, devices.getDeviceById(PLUG).getSwitchStatus());

        // Sends power_switch 1; the row only changes once fetchDeviceProperties below brings the
        // state back.
        CloudLogin.await(cb -> devices.sendCommand(new WCloudDeviceRegistration.CommandParams("wifi-plug", PLUG, 300013)
                .addProperty("power_switch", 1), cb));
        WCloudDeviceRequestInfo request = new WCloudDeviceRequestInfo();
        request.setDevice_id(PLUG);
        request.setProduct_key("wifi-plug");
        CloudLogin.<WCloudListInfo<WCloudDeviceProperty>>await(cb -> devices.fetchDeviceProperties(houseId, Collections.singletonList(request), cb));

        DeviceDetail plug = devices.getDeviceById(PLUG);
        // The fetched properties are written into the same row: switch 1 and online.
        assertEquals(1, plug.getSwitchStatus());
        assertTrue(plug.isOnline());
    }
}
