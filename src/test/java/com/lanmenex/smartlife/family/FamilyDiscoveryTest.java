/*
 * Drives the main screen with the home-tab BLE scan switched on and one simulated advertiser in
 * range, waits for the dialog offering the found device, confirms it, and checks the extras of the
 * batch provisioning intent that follows. setUp clears the ScanManager singleton and registers a
 * fresh cloud account with every permission the scan needs. tearDown destroys the activity,
 * cancels the scanner's timer and clears the scanner, then turns the switch back off and closes
 * the login. The waits reuse FamilyHomeTest.awaitUi and findText, so the main looper is pumped
 * while the scanner's thread keeps running.
 */
package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyHomeTest.awaitUi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.device.bledevice.batch.BleBatchProvisionActivity;
import com.lanmenex.smartlife.main.MainActivity;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

/** The home tab's auto scan offers a nearby unprovisioned device to the house owner and starts batch pairing. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDiscoveryTest {
    /**
     * Created in setUp and closed in tearDown; its app is where permissions are granted and
     * started activities are read back.
     */
    private CloudLogin cloud;
    /**
     * Stays null when a test fails before building the activity, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ScanManager.getInstance().clear(); // a scanner another test left running
        cloud = new CloudLogin();
        cloud.register("13800000096", "secret1");
        shadowOf(cloud.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) main.pause().stop().destroy();
        java.lang.reflect.Method limit = ScanManager.class.getDeclaredMethod("removeTimer"); // a 3-minute scan's wall-clock timer
        // removeTimer is not reachable from outside ScanManager, so it is made accessible before
        // the call; the singleton would otherwise keep the timer into later tests.
        limit.setAccessible(true);
        limit.invoke(ScanManager.getInstance());
        ScanManager.getInstance().clear();
        // The switch is saved app data, so it is reset here so that a later test does not start
        // with the home scan on.
        AppDataRepository.saveMainScanBleSwitch(false);
        cloud.close();
    }

    @Test
    public void aNearbyComboPlugIsOfferedOnTheHomeTabAndAddOpensBatchProvisioning() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is enabled on the shadow adapter so that the scan is started at all.
        shadowOf(adapter).setEnabled(true);
        // A combo plug ("AZ-comboplug-1", provisioning service 0x290A) in range of the platform's BLE scanner.
        com.lanmenex.smartlife.device.InRange.advertise("C0:FF:EE:00:00:08", com.lanmenex.smartlife.device.InRange.named("AZ-comboplug-1", 0x290A));
        AppDataRepository.saveMainScanBleSwitch(true); // the user's "scan for devices on the home tab" setting
        // setup() runs the activity through create, start and resume, so the switch must be saved
        // before this line for the home tab to start scanning.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog[] offer = new Dialog[1];
        awaitUi(() -> { // the scanner's own thread waits 50 ms per result
            // Each round moves the shadow system clock 100 ms, twice the scanner's per-result
            // wait, so one result can be handed on per round.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                // Matches the dialog whose shown text equals the found-count string formatted with
                // 1, so the wait ends only once exactly one device is offered.
                if (d != null && FamilyHomeTest.findText(d.getWindow().getDecorView(), main.get().getString(R.string.ble_mesh_found_count, 1)) != null) offer[0] = d;
            }
            return offer[0] != null;
        });
        CloudLogin.routerToThisApp();
        offer[0].findViewById(R.id.btn_confirm).performClick();
        Intent[] batch = new Intent[1];
        awaitUi(() -> {
            // Drains every started activity intent and keeps the one for
            // BleBatchProvisionActivity, since other intents may come before it.
            for (Intent i; (i = shadowOf(cloud.app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(BleBatchProvisionActivity.class.getName())) batch[0] = i;
            }
            return batch[0] != null;
        });
        assertEquals("HBLE", batch[0].getStringExtra("paringType"));
        // The intent carries the scanned devices under "deviceList"; the single plug advertised
        // above should be the first entry.
        ArrayList<ProductScanDevice> found = batch[0].getParcelableArrayListExtra("deviceList");
        assertEquals("C0:FF:EE:00:00:08", found.get(0).getMacAddress());
        // The advertised name "AZ-comboplug-1" is expected to yield the product key "comboplug".
        assertEquals("comboplug", found.get(0).getProductKey());
    }
}
