/*
 * Robolectric tests that provision combo devices over GATT and bind them in the test cloud. Setup
 * creates a DeviceScreens harness and clears the cached ViewModelFactory and BleMultipleManager
 * instances so they are rebuilt for this harness's app. It also enables Bluetooth, grants fine
 * location and initialises the camera SDK. Tests put simulated devices on air with InRange and
 * drive either the batch screen or the combo scan flow. They wait on the row state with bound or
 * on the list with waitFor, then check the device, the cloud and the local store.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.device.bledevice.batch.BleBatchProvisionActivity;
import com.lanmenex.smartlife.device.configuration.GuideActivity;
import com.lanmenex.smartlife.device.configuration.SetWifiActivity;
import com.lanmenex.smartlife.device.configuration.ble.BleDeviceListActivity;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import bledevicesim.SimBleDevice;
import bledevicesim.SimComboDevice;

/** Combo path: devices found nearby are provisioned over GATT (from /device/batch_provision, or the combo scan) and bound in the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ComboProvisioningTest {
    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens();
        // Cached singletons left by an earlier test are cleared, so those used now are created
        // against this test's app.
        DeviceScreens.forget(com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory.class, "sInstance");
        DeviceScreens.forget(BleMultipleManager.class, "multipleManager");
        BleMultipleManager.getInstance().init(s.cloud.app);
        // Bluetooth is turned on and location is granted before any screen starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(s.cloud.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The home tab starts the camera SDK, which picks the media server (its region gives the pairing domain).
        com.lanmenex.smartlife.common.SmartLifeApplication.getMainApplication().initGalsaNiaSDK(null);
    }

    @After
    public void tearDown() throws Exception {
        s.close();
    }

    /** The batch screen offering the device found at {@code mac} (as the catalogue offers it). */
    private ActivityController<BleBatchProvisionActivity> batch(String mac, String productKey, String otherType) throws Exception {
        // Builds the one found device as the catalogue passes it; otherType is null for the combo
        // plug and "2" for the single-BLE device in these tests.
        ProductScanDevice found = new ProductScanDevice(mac, "local_ble");
        found.setProductKey(productKey);
        found.setProductName("Combo Plug");
        found.setDomain("");
        found.setOtherType(otherType);
        ArrayList<ProductScanDevice> list = new ArrayList<>();
        list.add(found);
        ARouter.getInstance().build("/device/batch_provision").withString("paringType", "HBLE")
                .withParcelableArrayList("deviceList", list).navigation();
        // Builds the batch screen from the intent the navigation queued.
        return Robolectric.buildActivity(BleBatchProvisionActivity.class, s.next(BleBatchProvisionActivity.class)).setup();
    }

    /** The row's state once it is bound, or when time is up. */
    private static int bound(BleBatchProvisionActivity screen) throws InterruptedException {
        ProductScanDevice row = screen.deviceList.get(0);
        // State 2 is the bound state both tests wait for; up to 1000 rounds of 50 ms looper time
        // plus 10 ms of sleep, roughly 10 s of real time.
        for (int i = 0; i < 1000 && row.getState() != 2; i++) { // GATT answers on the looper, the cloud on other threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return row.getState();
    }

    /** "Add all" asks for the Wi-Fi, writes it with a house token to the plug over GATT; the plug joins, the row turns bound, "next" names it. */
    @Test
    public void comboPlugProvisionedInBatch() throws Exception {
        SimComboDevice plug = new SimComboDevice(s.cloud.server, "combo-1", "comboplug");
        // The plug answers GATT at this address, and the batch row below uses the same MAC.
        InRange.onAir("C0:FF:EE:00:00:07", plug);
        ActivityController<BleBatchProvisionActivity> c = batch("C0:FF:EE:00:00:07", "comboplug", null);
        BleBatchProvisionActivity screen = c.get();
        screen.findViewById(R.id.btn_add_all).performClick();
        ShadowActivity.IntentForResult[] wifiPage = new ShadowActivity.IntentForResult[1]; // the started list also holds the screen itself
        // Takes started activities one at a time and keeps the first one aimed at SetWifiActivity,
        // skipping the others.
        DeviceScreens.until(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && SetWifiActivity.class.getName().equals(next.intent.getComponent().getClassName())) wifiPage[0] = next;
            return wifiPage[0] != null;
        });
        ShadowActivity.IntentForResult asked = wifiPage[0];
        SetWifiActivity wifi = Robolectric.buildActivity(SetWifiActivity.class, asked.intent).setup().get();
        ((TextView) wifi.findViewById(R.id.etWiFiName)).setText("home");
        ((com.lanmenex.smartlife.common.widget.SmartEditText) wifi.findViewById(R.id.password)).setTextEx("secret12");
        wifi.findViewById(R.id.btn_next).performClick();
        // 1000 is the result code the Wi-Fi page returns; receiveResult hands that result to the
        // batch screen, since the two activities were built separately.
        assertEquals(1000, shadowOf(wifi).getResultCode());
        shadowOf(screen).receiveResult(asked.intent, shadowOf(wifi).getResultCode(), shadowOf(wifi).getResultIntent());
        assertEquals(2, bound(screen));
        // The plug holds the password typed on the Wi-Fi page, which shows it was written over
        // GATT.
        assertEquals("secret12", plug.password);
        DeviceScreens.until(() -> screen.findViewById(R.id.btn_next).getVisibility() == android.view.View.VISIBLE);
        screen.findViewById(R.id.btn_next).performClick(); // on to naming the new devices
        // The naming screen receives the bound device's id in its data list.
        assertEquals("combo-1", s.next(com.lanmenex.smartlife.device.modify.BatchModifyActivity.class)
                .<com.lanmenex.smartlife.data.entity.BatchModifyDevice>getParcelableArrayListExtra("data").get(0).getDeviceId());
        // sync pulls the new device into the local store under the product name set in batch.
        s.sync();
        assertEquals("Combo Plug", s.devices.getDeviceById("combo-1").getName());
        // Bound, the plug reports its state: the home's property fetch gives its card a switch.
        WCloudDeviceRequestInfo state = new WCloudDeviceRequestInfo();
        state.setDevice_id("combo-1");
        state.setProduct_key("comboplug");
        // The fetch result is not read here; the call updates the stored device, so its switch
        // status becomes 0.
        CloudLogin.<WCloudListInfo<WCloudDeviceProperty>>await(cb -> s.devices.fetchDeviceProperties(s.houseId, Collections.singletonList(state), cb));
        assertEquals(0, s.devices.getDeviceById("combo-1").getSwitchStatus());
        c.pause().stop().destroy();
    }

    /** The combo batch from its own start: the catalogue's combo plug asks for the Wi-Fi, the guide opens the 13 s combo scan, which lists the plug; "configure all" pairs it. */
    @Test
    public void comboPlugFoundByItsOwnScanAndPaired() throws Exception {
        // Clears any scanner left running before this test's scan.
        ScanManager.getInstance().clear(); // a scanner another test left running
        SimComboDevice plug = new SimComboDevice(s.cloud.server, "combo-7", "comboplug");
        InRange.onAir("C0:FF:EE:00:00:17", plug);
        InRange.advertise("C0:FF:EE:00:00:17", InRange.module("comboplug", 0)); // an HF module's advert
        // Picks the product at index 1 named Combo Plug; the Wi-Fi page is the first screen it
        // starts.
        s.pickProduct(1, "Combo Plug");
        SetWifiActivity wifi = s.started(SetWifiActivity.class);
        ((TextView) wifi.findViewById(R.id.etWiFiName)).setText("home");
        ((com.lanmenex.smartlife.common.widget.SmartEditText) wifi.findViewById(R.id.password)).setTextEx("secret12");
        wifi.findViewById(R.id.btn_next).performClick();
        s.started(GuideActivity.class).findViewById(R.id.btn_next).performClick();
        BleDeviceListActivity scan = s.started(BleDeviceListActivity.class);
        MeshProvisioningTest.waitFor(() -> { // the 13 s scan ends by the wall clock, then the list page shows
            RecyclerView found = scan.findViewById(R.id.list);
            return found != null && found.getAdapter().getItemCount() == 1;
        });
        TextView next = scan.findViewById(R.id.next_button);
        next.performClick();
        // The button text turns to next_step once pairing has finished, by which point the
        // password must have reached the plug.
        MeshProvisioningTest.waitFor(() -> next.getVisibility() == android.view.View.VISIBLE && scan.getString(R.string.next_step).contentEquals(next.getText()));
        assertEquals("secret12", plug.password);
        next.performClick();
        assertEquals("combo-7", s.next(com.lanmenex.smartlife.device.modify.BatchModifyActivity.class)
                .<com.lanmenex.smartlife.data.entity.BatchModifyDevice>getParcelableArrayListExtra("data").get(0).getDeviceId());
        // Cleared again so this test's scan does not carry into the next test.
        ScanManager.getInstance().clear();
    }

    /** Combo path: tapping a single-BLE row binds it at once: the device's token (auth handshake over GATT) goes to the cloud with it. */
    @Test
    public void singleBleDeviceBoundFromRow() throws Exception {
        // A single-BLE device with its own MAC, device id and the same product key.
        SimBleDevice lamp = new SimBleDevice("C0:FF:EE:00:00:09", "ble-9", "comboplug");
        InRange.onAir("C0:FF:EE:00:00:09", lamp);
        ActivityController<BleBatchProvisionActivity> c = batch("C0:FF:EE:00:00:09", "comboplug", "2");
        RecyclerView list = c.get().findViewById(R.id.list);
        // The list must be laid out before a view holder exists for the row's action button.
        DeviceScreens.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action).performClick();
        assertEquals(2, bound(c.get()));
        assertTrue(lamp.bound);
        s.sync();
        // The cloud record's node JSON carries the token the device gave in the GATT handshake.
        assertTrue(s.devices.getDeviceById("ble-9").getNodeJson().contains(lamp.token));
        c.pause().stop().destroy();
    }
}
