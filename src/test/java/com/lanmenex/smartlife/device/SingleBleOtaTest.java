/*
 * Covers a single BLE bulb bound to the house. bulbInRange repeats what the home tab and main
 * screen would do: mesh config, cloud binding, push socket, simulated advertisement, and
 * scan-and-connect. It returns the simulated device once the link is bound. One test checks that
 * the state read over the link lands both in the local device table and in the cloud's properties.
 * The other publishes a firmware image, upgrades through the firmware list, and checks the
 * device's bytes and the reported version. The scanner, the multiple-connection manager and the
 * mesh manager are singletons that outlive a test, so setUp and tearDown reset them around a fresh
 * DeviceScreens.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.ws.WSMessageCallback;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.entity.CloudBleDev;
import com.lanmenex.smartlife.family.main.FamilyMainModel;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.scan.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import bledevicesim.SimBleDevice;

/** Single BLE (type "5"), the bulb the home tab's scan connected: its state reaches the cloud and comes back; it takes its firmware over that link. */
@RunWith(RobolectricTestRunner.class)
public class SingleBleOtaTest {
    /**
     * MAC is the address the simulator advertises on. BULB is the same six bytes without colons
     * (C0:FF:EE:00:00:19 becomes C0FFEE000019) and serves as the cloud device id and the
     * connector's key.
     */
    private static final String MAC = "C0:FF:EE:00:00:19", BULB = "C0FFEE000019";
    private DeviceScreens home;

    @Before
    public void setUp() throws ReflectiveOperationException {
        home = new DeviceScreens();
        // Clears the static manager field before the connector's init below, so the manager is
        // built again for this run.
        DeviceScreens.forget(BleMultipleManager.class, "multipleManager"); // the manager keeps the first test's Application
        ScanManager.getInstance().clear(); // a scanner another test left running
        BleDeviceConnector.getInstance().init(home.cloud.app); // as the Application does on start
        // The shadow adapter must report Bluetooth enabled before autoScanAndConnect starts
        // scanning.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        ScanManager.getInstance().clear();
        DeviceScreens.forget(BleMultipleManager.class, "multipleManager"); // the bulb's link stays behind with the manager
        BleMeshManager.getInstance().clear();
        home.close();
    }

    /**
     * The bulb (left in {@code power}) bound with its record, in range, connected by the home tab's scan, with the main
     * screen's push subscribed; the app reads its state over the link once it is ready.
     */
    private SimBleDevice bulbInRange(int power) throws InterruptedException {
        // The house's mesh as the home tab sets it up (the upgrade screen reads it), and the bulb bound with its record.
        home.sync();
        // Gives the house a mesh configuration built from its loaded detail, the same step the
        // home tab takes.
        new FamilyMainModel(home.cloud.app).checkMeshConfig(home.houses.loadHouseDetail(home.houseId));
        WCloudCreateDevice d = new WCloudCreateDevice();
        d.setDevice_id(BULB);
        d.setDevice_name("Bulb");
        d.setHouse_id(home.houseId);
        d.setProduct_key("iU88YOF");
        // The device info is the JSON of a CloudBleDev with the product key, the id, a hex value
        // and version 1.0.0. The upgrade test expects that version to become 2.0.0.
        d.setDeviceInfo(GsonUtils.toJson(new CloudBleDev("iU88YOF", BULB, "00112233445566778899AABBCCDDEEFF", "1.0.0")));
        // await blocks until the bind callback answers. The sync after it brings the bound bulb
        // into the local table, which updateDeviceList reads below.
        CloudLogin.<WCloudDevice>await(cb -> home.devices.bindDevice(d, cb));
        home.sync();
        WSMessageCallback.clearAllMessageId(); // as the home tab does on loading (the stand-in numbers its messages anew)
        SmartLifeApplication.getMainApplication().initWebSocketPush(new WSMessageCallback(home.cloud.app)); // as the main screen does
        // Waits until the user has exactly one push connection, so reports from the cloud reach
        // the app's subscribed socket.
        DeviceScreens.until(() -> home.cloud.server.pushConnections(home.cloud.authorization.getUid()) == 1);

        // In range, advertising the proxy service (0x290B); the home tab hands the house's BLE devices to the scan and scans.
        SimBleDevice bulb = new SimBleDevice(MAC, BULB, "iU88YOF");
        // The value is stored as the bulb's power_switch, which the app reads once linked: 1 in
        // the state test, 0 in the upgrade test.
        bulb.state.addProperty("power_switch", power);
        InRange.onAir(MAC, bulb);
        InRange.advertise(MAC, InRange.named(null, 0x290B));
        // Hands the connector the house's devices from the local table, which now holds the bound
        // bulb.
        BleDeviceConnector.getInstance().updateDeviceList(home.cloud.db.deviceDao().loadAllDevicesByHouseId(home.houseId), false);
        ScanManager.getInstance().autoScanAndConnect();
        BleMeshOtaTest.idleUntil(() -> bulb.bound && BleDeviceConnector.getInstance().isConnected(BULB)); // the link ready: services found, authorised
        // Stopped only after the link is bound and authorised, so the scanner is not still running
        // during the test body.
        ScanManager.getInstance().stopScan(); // the home tab pauses
        return bulb;
    }

    /** The state read over the link goes to the cloud (thing_report) and comes back over the push as the bulb's own report. */
    @Test
    public void bulbStateReachesTheCloudAndComesBackOnline() throws InterruptedException {
        bulbInRange(1);
        // Online status comes back only after the link's state has gone to the cloud as
        // thing_report and returned over the push.
        BleMeshOtaTest.idleUntil(() -> home.cloud.db.deviceDao().getDeviceById(BULB).isOnline());
        assertEquals("1", home.cloud.db.deviceDao().getDeviceById(BULB).getOnline()); // online in the app's device list, with that state
        assertEquals(1, home.cloud.db.deviceDao().getDeviceById(BULB).getSwitchStatus());
        WCloudDeviceRequestInfo asked = new WCloudDeviceRequestInfo();
        asked.setDevice_id(BULB);
        asked.setProduct_key("iU88YOF");
        WCloudListInfo<WCloudDeviceProperty> cloud = CloudLogin.await(cb -> home.devices.fetchDeviceProperties(home.houseId, Collections.singletonList(asked), cb));
        // The cloud's JSON may hold the number as any numeric type, so it is compared through
        // intValue.
        assertEquals(1, ((Number) cloud.getList().get(0).getDp_status().get("power_switch")).intValue());
    }

    @Test
    public void bulbIsUpgradedOverItsLink() throws InterruptedException {
        SimBleDevice bulb = bulbInRange(0);
        BleMeshOtaTest.idleUntil(() -> home.cloud.db.deviceDao().getDeviceById(BULB).isOnline()); // the firmware list shows online devices

        // Each byte is i*7 truncated to a byte; for example, i=40 gives 280, stored as 24. A
        // non-constant pattern lets assertArrayEquals catch chunks that were reordered, repeated
        // or dropped.
        byte[] image = new byte[1000];
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        home.cloud.server.publishFirmware("iU88YOF", "2.0.0", image);
        BleMeshOtaTest.upgradeFromTheList(home); // the row asks the product's OTA type (2)

        assertArrayEquals(image, bulb.firmware);
        // Both the local record and the cloud's firmware check must show the new version.
        assertEquals("2.0.0", home.cloud.db.deviceDao().getDeviceById(BULB).getVersion());
        WCloudDeviceFirmwareInfo cloud = CloudLogin.await(cb -> home.devices.checkDeviceFirmwareVersion(BULB, "iU88YOF", cb));
        assertEquals("2.0.0", cloud.getCurrent_version());
    }
}
