/*
 * Robolectric UI tests for the screens used to add devices, driven through ARouter navigation and
 * the DeviceScreens helper, with InRange supplying BLE adverts. Each test opens the catalogue at
 * /device/list, clicks views or dialogs, and checks the next activity started and its extras, or
 * the rows saved to the database. ScanManager is a shared instance, so scanning tests clear it
 * first. tearDown cancels its time-out timer through reflection and clears it before closing the
 * screens. Time moves by idling the main looper, and scans also need the system clock advanced,
 * which scanUntil does.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.configuration.SetWifiActivity;
import com.lanmenex.smartlife.device.list.DeviceAutoFoundListActivity;
import com.lanmenex.smartlife.device.list.DeviceListActivity;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Adding devices (#11): the product catalogue, its scanner icon, nearby devices. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddingScreensTest {
    /**
     * A fresh harness is created for each test and closed in tearDown.
     */
    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens();
    }

    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Method limit = ScanManager.class.getDeclaredMethod("removeTimer"); // a 3-minute scan's wall-clock timer
        // removeTimer is private, so reflection must lift the access check before invoking it.
        limit.setAccessible(true);
        limit.invoke(ScanManager.getInstance());
        ScanManager.getInstance().clear();
        s.close();
    }

    /** /device/list shows the cloud's categories; picking the Wi-Fi plug (AP) opens the Wi-Fi page. */
    @Test
    public void pickProductFromCatalogue() throws Exception {
        s.pickProduct(1, "Wi-Fi Plug");
        SetWifiActivity wifi = s.started(SetWifiActivity.class);
        // The product key reaches the Wi-Fi page inside the ConfigurationParams parcelable under
        // the "param" extra.
        assertEquals("wifi-plug", ((com.lanmenex.smartlife.device.data.ConfigurationParams)
                wifi.getIntent().getParcelableExtra("param")).getProductKey());
    }

    /** The catalogue's title icon asks for the camera and storage, then opens the scanner. */
    @Test
    public void scanIconAsksPermissionsAndOpensScanner() throws Exception {
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity screen = s.started(DeviceListActivity.class);
        ((com.hjq.bar.TitleBar) screen.findViewById(com.lanmenex.smartlife.common.R.id.tool_bar)).getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).containsAll(java.util.Arrays.asList(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)));
        // Permissions are granted on the shadow application and the result is then delivered by
        // hand, because Robolectric shows no permission dialog.
        shadowOf(s.cloud.app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // s.next checks that the scanner activity is the next one started.
        s.next(com.lanmenex.smartlife.scan.ScanMainActivity.class);
    }

    /** A combo plug ("AZ-<product key>-…", provisioning service) advertising nearby while the catalogue is open is offered; "add all" opens batch provisioning with it. */
    @Test
    public void nearbyDeviceOfferedWhileBrowsing() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ScanManager.getInstance().clear(); // a scanner another test left running
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity screen = s.started(DeviceListActivity.class);
        InRange.advertise("C0:FF:EE:00:00:01", InRange.named("AZ-comboplug-1", 0x290A)); // a combo plug (provisioning service 0x290A)
        Dialog[] offer = new Dialog[1];
        // The dialog is saved as soon as one appears, so it can be clicked below.
        scanUntil(() -> (offer[0] = lastDialog(screen)) != null);
        offer[0].findViewById(R.id.btn_confirm).performClick();
        Intent batch = s.next(com.lanmenex.smartlife.device.bledevice.batch.BleBatchProvisionActivity.class);
        // The batch screen receives the pairing type "HBLE" under the "paringType" key, as the key
        // is spelled.
        assertEquals("HBLE", batch.getStringExtra("paringType"));
        ArrayList<ProductScanDevice> found = batch.getParcelableArrayListExtra("deviceList");
        assertEquals("C0:FF:EE:00:00:01", found.get(0).getMacAddress());
        // The product key "comboplug" is the part of the advert name "AZ-comboplug-1" between the
        // prefix and the last dash.
        assertEquals("comboplug", found.get(0).getProductKey());
    }

    /** The product path: the catalogue's LBLE lamp opens /device/ble; the scan finds its "hi-<product key>" advert, the user taps it and it is kept as a local_ble row. */
    @Test
    public void localBleDeviceAddedFromCatalogue() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ScanManager.getInstance().clear();
        InRange.advertise("C0:FF:EE:00:00:02", InRange.named("hi-blelamp", 0));
        // Two lamps advertise the same name, so the found list must hold two rows.
        InRange.advertise("C0:FF:EE:00:00:03", InRange.named("hi-blelamp", 0)); // a second lamp alike
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity catalogue = s.started(DeviceListActivity.class);
        RecyclerView[] products = new RecyclerView[1];
        // Waits until the catalogue list has an adapter with items, then lays it out so that view
        // holders exist for every position.
        DeviceScreens.until(() -> (products[0] = catalogue.findViewById(R.id.list)) != null
                && products[0].getAdapter() != null && products[0].getAdapter().getItemCount() > 0);
        DeviceScreens.layout(products[0]);
        for (int i = 0; i < products[0].getAdapter().getItemCount(); i++) {
            View title = products[0].findViewHolderForAdapterPosition(i).itemView.findViewById(android.R.id.title);
            // Only the item titled "BLE Lamp" is clicked; all others are skipped.
            if (title != null && "BLE Lamp".contentEquals(((android.widget.TextView) title).getText())) {
                products[0].findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        com.lanmenex.smartlife.device.bledevice.BleDeviceActivity ble = s.started(com.lanmenex.smartlife.device.bledevice.BleDeviceActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the scan's time
        RecyclerView[] found = new RecyclerView[1];
        DeviceScreens.until(() -> (found[0] = ble.findViewById(R.id.list)) != null && found[0].getAdapter().getItemCount() == 2);
        DeviceScreens.layout(found[0]);
        for (int i = 0; i < 2; i++) {
            assertEquals("BLE Lamp", ((android.widget.TextView) found[0].findViewHolderForAdapterPosition(i).itemView.findViewById(android.R.id.text1)).getText().toString());
        }
        // The scan order of the two lamps is not fixed, so the position of C0:FF:EE:00:00:02 is
        // looked up from the adapter's data.
        int first = ((com.chad.library.adapter.base.BaseQuickAdapter<ProductScanDevice, ?>) found[0].getAdapter()).getData().get(0)
                .getMacAddress().equals("C0:FF:EE:00:00:02") ? 0 : 1;
        found[0].findViewHolderForAdapterPosition(first).itemView.performClick();
        // Tapping a found lamp finishes BleDeviceActivity once the lamp is saved.
        DeviceScreens.until(ble::isFinishing);
        java.util.List<com.lanmenex.smartlife.data.database.entity.DeviceDetail> rows = s.cloud.db.deviceDao().loadLocalBleDevices(s.houseId);
        // The saved row uses the tapped lamp's MAC as its device id.
        assertEquals("C0:FF:EE:00:00:02", rows.get(0).getDeviceId());
        assertEquals("blelamp", rows.get(0).getProductKey());
        // Adding the lamp also finishes the catalogue screen.
        assertTrue(catalogue.isFinishing());
    }

    /** The auto-discovery tab scans; after its time-out, "retry" scans again and finds a nearby combo plug,
     *  listed at /device/auto_found_list, whose "add" hands it to /device/batch_provision. */
    @Test
    public void autoDiscoveredDeviceListedAndProvisioned() throws Exception {
        // the pager may mark the tab's page visible before the page is attached: it waits for its screen
        new com.lanmenex.smartlife.device.list.fragment.AutoFoundDeviceFragment().setUserVisibleHint(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ScanManager.getInstance().clear();
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity screen = s.started(DeviceListActivity.class);
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Method timeout = ScanManager.class.getDeclaredMethod("startOutScanTime", long.class);
        // startOutScanTime is private, so reflection is needed to call it with a 1 ms limit.
        timeout.setAccessible(true);
        timeout.invoke(ScanManager.getInstance(), 1L); // the 3-minute limit, now
        Dialog[] none = new Dialog[1];
        // With nothing found before the time-out, a dialog with a retry view appears; the test
        // waits for that view specifically.
        DeviceScreens.until(() -> (none[0] = lastDialog(screen)) != null && none[0].findViewById(R.id.tv_auto_found_device_retry) != null);
        // The advert is set before retry, so only the second scan can find the plug.
        InRange.advertise("C0:FF:EE:00:00:02", InRange.named("AZ-comboplug-1", 0x290A));
        none[0].findViewById(R.id.tv_auto_found_device_retry).performClick();
        // Stops scanning as soon as any activity has been started.
        scanUntil(() -> shadowOf(s.cloud.app).peekNextStartedActivity() != null);
        DeviceAutoFoundListActivity found = s.started(DeviceAutoFoundListActivity.class);
        // the screen the list opens over is kept blurred, as a PNG image
        byte[] blur = com.blankj.utilcode.util.EncodeUtils.base64Decode(com.lanmenex.smartlife.data.repository.data.SPUtils.get().getString("blur_view"));
        // Bytes 1 to 3 of a PNG file's signature read "PNG", which shows that the stored blur
        // string decodes to a PNG image.
        assertEquals("PNG", new String(blur, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        RecyclerView list = found.findViewById(R.id.list);
        DeviceScreens.layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        found.findViewById(R.id.tv_add).performClick();
        Intent batch = s.next(com.lanmenex.smartlife.device.bledevice.batch.BleBatchProvisionActivity.class);
        ArrayList<ProductScanDevice> devices = batch.getParcelableArrayListExtra("deviceList");
        assertEquals("C0:FF:EE:00:00:02", devices.get(0).getMacAddress());
        assertEquals("comboplug", devices.get(0).getProductKey());
    }

    /** The auto-discovery page taken off and put back, as a pager does (its view made again): Bluetooth and
     *  network changes still reach it. */
    @Test
    public void autoDiscoveryPageMadeAgainHearsBluetoothAndNetwork() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity screen = s.started(DeviceListActivity.class);
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanmenex.smartlife.device.list.fragment.AutoFoundDeviceFragment) page = f;
        }
        // Detaching and attaching again destroys the fragment's view and builds a new one, as a
        // pager does.
        screen.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(adapter).setEnabled(true);
        // Bluetooth is switched on through the broadcast that the rebuilt page must still receive.
        s.cloud.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_permission_page).getVisibility()); // the scan page

        // Bluetooth off unheard, then the phone joins a Wi-Fi network: the page asks for Bluetooth again
        shadowOf(adapter).setEnabled(false);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) s.cloud.app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Sets the active network info to a connected Wi-Fi network for code that reads
        // getActiveNetworkInfo.
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Each registered network callback gets a validated Wi-Fi capability change, as the
        // platform sends when Wi-Fi joins.
        for (android.net.ConnectivityManager.NetworkCallback c : shadowOf(cm).getNetworkCallbacks()) {
            c.onCapabilitiesChanged(org.robolectric.shadows.ShadowNetwork.newInstance(1), wifi);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Because Bluetooth was switched off without a broadcast, the network change makes the
        // page check again and show its permission view.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_permission_page).getVisibility());
    }

    /** Runs the looper and the clock until the condition holds (the scanner's own thread waits 50 ms per result). */
    private static void scanUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        DeviceScreens.until(() -> {
            // Each check moves the clock by 100 ms, more than the scanner's 50 ms wait per result,
            // so each round lets at least one result through.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Returns the dialog of the last DialogFragment in the manager's list that has one, or null
     * when no dialog is shown.
     */
    private static Dialog lastDialog(DeviceListActivity screen) {
        Dialog shown = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) shown = ((DialogFragment) f).getDialog();
        }
        return shown;
    }
}
