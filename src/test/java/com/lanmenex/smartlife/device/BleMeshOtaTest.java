/*
 * Runs a full firmware upgrade of a BLE-mesh light. The house's mesh is set up as the home tab
 * does it, and a simulated node is provisioned with that mesh's network key, app key and an
 * address. The light is bound in the cloud with its node record and waits until the database marks
 * it online. A 2.0.0 image is then published and the upgrade runs from the OTA list screen. The
 * checks cover the node's received image and version, the stored version and the cloud's current
 * version. upgradeFromTheList and idleUntil are package-visible helpers for other tests.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.device.upgrade.BleMeshOTAActivity;
import com.lanmenex.smartlife.device.upgrade.DeviceOTAListActivity;
import com.lanmenex.smartlife.family.main.FamilyMainModel;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.talsarex.ble.mesh.base.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import meshsim.SimMesh;
import meshsim.SimNode;

/** A BLE-mesh light's firmware, downloaded from the cloud, goes to the node over the mesh; the new version to the cloud and the database. */
@RunWith(RobolectricTestRunner.class)
public class BleMeshOtaTest {
    /**
     * The same hex serves as the cloud device id, the start of the node's UUID and, with colons
     * added, its MAC.
     */
    private static final String LIGHT = "A4C138000020";
    private DeviceScreens home;

    @Before
    public void setUp() throws ReflectiveOperationException {
        home = new DeviceScreens();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // The mesh manager and the simulated mesh are singletons, so both are cleared before the
        // screens close.
        BleMeshManager.getInstance().clear();
        SimMesh.get().clear();
        home.close();
    }

    @Test
    public void meshLightIsUpgradedOverTheMesh() throws InterruptedException {
        // The house's mesh as the home tab sets it up, and a light in it (composition VID 0x1000: 1.0.0), bound with its node record.
        home.sync();
        FamilyMainModel family = new FamilyMainModel(home.cloud.app);
        // checkMeshConfig leaves the house's mesh in BleMeshManager, whose keys and local address
        // the node needs next.
        family.checkMeshConfig(home.houses.loadHouseDetail(home.houseId));
        MeshInfo mesh = BleMeshManager.getInstance().getMeshInfo();
        // Twelve hex digits of the id plus twenty zeros make 32 hex digits, a 16-byte UUID.
        byte[] uuid = Arrays.hexToBytes(LIGHT + "00000000000000000000");
        byte[] deviceKey = Arrays.hexToBytes("00112233445566778899AABBCCDDEEFF");
        // The node's address is placed 0x100 above the app's own local address.
        int address = mesh.localAddress + 0x100;
        SimNode light = SimMesh.get().addDevice("A4:C1:38:00:00:20", uuid, "0105", null);
        // The node gets the mesh's default network key, its address and its device key, and below
        // the app key under the default index, so the app can reach it.
        light.provision(mesh.getDefaultNetKey().key, address, deviceKey);
        light.appKeys.put(mesh.getDefaultAppKeyIndex(), mesh.appKeyList.get(0).key);
        WCloudCreateDevice bulb = new WCloudCreateDevice();
        bulb.setDevice_id(LIGHT);
        bulb.setDevice_name("Ceiling light");
        bulb.setHouse_id(home.houseId);
        bulb.setProduct_key("mesh-light");
        // The node record carries the device key, composition and UUID as hex, and the address as
        // four upper-case hex digits; 0x0101 would give "0101".
        bulb.setDeviceInfo(GsonUtils.toJson(new CloudMeshDev(Arrays.bytesToHexString(deviceKey),
                Arrays.bytesToHexString(light.composition()), Arrays.bytesToHexString(uuid), String.format("%04X", address), null)));
        CloudLogin.<WCloudDevice>await(cb -> home.devices.bindDevice(bulb, cb));
        // A second sync brings the newly bound device into the database before the node is looked
        // up.
        home.sync();
        family.getBleMeshNode(home.houses.loadHouseDetail(home.houseId));
        // Online once the node answers the status query the app sends on reaching the mesh.
        idleUntil(() -> "1".equals(home.cloud.db.deviceDao().getDeviceById(LIGHT).getOnline()));

        // The maker publishes 2.0.0: an image carrying PID 0x0105 and VID 0x2000.
        byte[] image = new byte[1000];
        // Filler bytes from i*7 cut to a byte; i = 40 gives 280, stored as 24.
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        // Bytes 2 to 5 are overwritten, low byte first: 05 01 is PID 0x0105 and 00 20 is VID
        // 0x2000.
        image[2] = 0x05; image[3] = 0x01; image[4] = 0x00; image[5] = 0x20;
        home.cloud.server.publishFirmware("mesh-light", "2.0.0", image);

        upgradeFromTheList(home);

        assertArrayEquals(image, light.firmware);
        // The node takes its version from the image, so 0x2000 shows the whole image was applied.
        assertEquals(0x2000, light.vid);
        assertEquals("2.0.0", home.cloud.db.deviceDao().getDeviceById(LIGHT).getVersion());
        // Asks the cloud what version it now records for the light, to show the upgrade was
        // reported back.
        WCloudDeviceFirmwareInfo cloud = CloudLogin.await(cb -> home.devices.checkDeviceFirmwareVersion(LIGHT, "mesh-light", cb));
        assertEquals("2.0.0", cloud.getCurrent_version());
    }

    /** /device/ota_list: the first row's upgrade opens the upgrade screen, whose button runs it until the screen closes. */
    static void upgradeFromTheList(DeviceScreens home) throws InterruptedException {
        ARouter.getInstance().build("/device/ota_list").navigation();
        DeviceOTAListActivity ota = home.started(DeviceOTAListActivity.class);
        RecyclerView list = ota.findViewById(R.id.list);
        // The OTA list fills after a cloud check, so this waits for rows and then lays them out so
        // view holders exist.
        DeviceScreens.until(() -> list.getAdapter().getItemCount() > 0);
        DeviceScreens.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_upgrade).performClick();
        BleMeshOTAActivity upgrade = home.started(BleMeshOTAActivity.class);
        // The upgrade only starts on this button; the screen closes when it is done.
        upgrade.findViewById(R.id.tv_opreate).performClick();
        idleUntil(upgrade::isFinishing);
    }

    /** The mesh stand-in answers after delays: let the main looper's clock run. */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time, about 30 s, and then it returns without
        // failing; the caller's assertions report a timeout.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets work on other threads reach the looper between rounds.
            Thread.sleep(10);
        }
    }
}
