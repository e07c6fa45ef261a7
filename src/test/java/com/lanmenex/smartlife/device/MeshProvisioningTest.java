/*
 * Provisions a simulated BLE-mesh light into the house's mesh through the real scan and
 * provisioning screens, then checks both the mesh and the cloud records. scanFromCatalogue builds
 * the shared starting point: the house's mesh is set up, a SimMesh light advertises its
 * unprovisioned beacon through InRange, and the catalogue's mesh product opens a scan that lists
 * the light. One test completes provisioning and binding and checks that the light is no longer
 * offered; the other stops the cloud during provisioning and expects the node to be reset. waitFor
 * drives both the main looper and real time, because the scanner and the mesh simulation post work
 * on their own threads.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.device.modify.BatchModifyActivity;
import com.lanmenex.smartlife.device.configuration.ble.BleDeviceListActivity;
import com.lanmenex.smartlife.family.main.FamilyMainModel;
import com.talsarex.ble.mesh.MeshController;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import meshsim.SimMesh;
import meshsim.SimNode;

/** A BLE-mesh light from the catalogue, provisioned into the home's mesh and bound in the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MeshProvisioningTest {
    /**
     * The light's MAC; the node records look it up under the same hex digits with the colons
     * removed.
     */
    private static final String MAC = "A4:C1:38:00:00:30";
    private DeviceScreens s;
    /**
     * Set by scanFromCatalogue from the mesh that checkMeshConfig configured; its net key is used
     * to find the light by address.
     */
    private MeshInfo mesh;
    /**
     * The SimNode that scanFromCatalogue places in SimMesh; the tests read its keys and its
     * provisioned flag directly.
     */
    private SimNode light;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens();
        // ViewModelFactory keeps the Application of the first test; the provisioning client reads this test's server.
        DeviceScreens.forget(com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory.class, "sInstance");
        // The Bluetooth adapter is enabled before any screen runs, so the scan is not stopped by a
        // disabled radio.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScanManager.getInstance().clear(); // a scanner another test left running
    }

    @After
    public void tearDown() throws Exception {
        // Clearing is repeated here as well as in setUp, so scanner, mesh and SimMesh state never
        // outlive the test.
        ScanManager.getInstance().clear();
        BleMeshManager.getInstance().clear();
        BleMeshManager.getInstance().setProvingDeviceFlag(false); // the screen is not destroyed here, its view model not cleared
        SimMesh.get().clear();
        s.close();
    }

    @Test
    public void meshLightIsProvisionedAndBound() throws Exception {
        BleDeviceListActivity scan = scanFromCatalogue();
        // The first tap on the next button starts provisioning the listed light; the wait holds
        // until the button shows the next-step text again.
        scan.findViewById(R.id.next_button).performClick();
        TextView next = scan.findViewById(R.id.next_button);
        waitFor(() -> next.getVisibility() == View.VISIBLE && scan.getString(R.string.next_step).contentEquals(next.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the queue lets the light's link go a second after

        // In the home's network at the address the cloud gave, and in the house with its node record.
        s.sync();
        CloudMeshDev node = GsonUtils.fromJson(s.cloud.db.deviceDao().getDeviceById("A4C138000030").getNodeJson(), CloudMeshDev.class);
        // The node record's unicast address is hex text parsed in base 16, so "0002" gives 2; the
        // light found at that address on the mesh net key must be the same simulated node.
        assertSame(light, SimMesh.get().byAddress(mesh.getDefaultNetKey().key, Integer.parseInt(node.getUnicastAddress(), 16)));
        // The device key, UUID and composition stored in the cloud record must equal the simulated
        // light's own bytes, in hex.
        assertEquals(Arrays.bytesToHexString(light.deviceKey), node.getDeviceKey());
        assertEquals(Arrays.bytesToHexString(light.uuid), node.getUUID());
        assertEquals(Arrays.bytesToHexString(light.composition()), node.getDevInfo());

        next.performClick();
        // The second tap opens the batch-edit screen, and its extra carries the newly added
        // device.
        Intent batch = s.next(BatchModifyActivity.class);
        ArrayList<BatchModifyDevice> added = batch.getParcelableArrayListExtra("data");
        assertEquals("A4C138000030", added.get(0).getDeviceId());

        // Provisioned, the light sends its unprovisioned beacon no more: a new scan offers nothing.
        ScanManager.getInstance().clear();
        List<ProductScanDevice> offered = new ArrayList<>();
        // The test object is the listener's key; the listener only collects devices, and onFinish
        // is ignored.
        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice device) {
                offered.add(device);
            }

            @Override
            public void onFinish(List<ProductScanDevice> devices) {
            }
        });
        ScanManager.getInstance().startMeshProvisionScan(0);
        // Twenty rounds of 100 ms give 2 s of looper time, and the 20 ms sleeps let the scanner's
        // thread pick up anything it has heard.
        for (int i = 0; i < 20; i++) { // the scanner's thread takes a result 50 ms after it is heard
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(0, offered.size());
    }

    /** The cloud cannot be reached when the provisioned light is to be bound: the node is reset out of the mesh. */
    @Test
    public void nodeIsRemovedWhenTheCloudBindFails() throws Exception {
        BleDeviceListActivity scan = scanFromCatalogue();
        scan.findViewById(R.id.next_button).performClick();
        // The cloud is stopped only after the mesh service has entered provisioning mode, so
        // provisioning itself succeeds and only the binding step fails.
        waitFor(() -> MeshService.getInstance().getCurrentMode() == MeshController.Mode.MODE_PROVISION);
        s.cloud.server.stop();
        // The light must first become provisioned and then lose that state; the second wait is the
        // proof that it was reset after the bind failed.
        waitFor(light::isProvisioned);
        waitFor(() -> !light.isProvisioned());
    }

    /**
     * The house's mesh as the home tab sets it up, an unprovisioned light (vendor 0x0211, PID 0105) advertising
     * nearby; the catalogue's mesh light opens the 13 s provisioning scan (its end timed by the wall clock), which lists it.
     */
    private BleDeviceListActivity scanFromCatalogue() throws Exception {
        DeviceScreens.startCameraSdk(); // the home tab starts it: it names the server the provisioning client uses
        s.sync();
        new FamilyMainModel(s.cloud.app).checkMeshConfig(s.houses.loadHouseDetail(s.houseId));
        mesh = BleMeshManager.getInstance().getMeshInfo();
        // The node is added to SimMesh before advertise, so its advert follows its beacon and
        // disappears once it is provisioned.
        light = SimMesh.get().addDevice(MAC, Arrays.hexToBytes("11020501A4C138000030000000000000"), "0105", null);
        InRange.advertise(MAC, InRange.meshBeacon(light.uuid, "mesh-light"));

        // Picks "Mesh Light" from the catalogue, which opens the provisioning scan screen.
        s.pickProduct(0, "Mesh Light");
        BleDeviceListActivity scan = s.started(BleDeviceListActivity.class);
        // The list view may not exist yet when polling starts, so a null list counts as not ready.
        waitFor(() -> {
            RecyclerView list = scan.findViewById(R.id.list);
            return list != null && list.getAdapter().getItemCount() == 1;
        });
        return scan;
    }

    /**
     * Returns the row whose android.R.id.title text equals title, or null; rows without a holder
     * or without that view are skipped.
     */
    static View row(RecyclerView list, String title) {
        DeviceScreens.layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) return holder.itemView;
        }
        return null;
    }

    /** Runs the clocks (the scanner's thread and the mesh stand-in post delayed work) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
