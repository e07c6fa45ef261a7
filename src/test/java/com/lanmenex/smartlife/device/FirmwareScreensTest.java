/*
 * Drives the firmware-update list and the single-device upgrade screen against the simulated cloud
 * held by DeviceScreens. Two Wi-Fi plugs report versions 1.0.0 and 2.0.0 while 2.0.0 is published
 * for their product, so only the older plug is offered. The test then taps its upgrade, starts the
 * upgrade, has the cloud report full progress, and runs the looper until the screen shows the new
 * version and hides its start button.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.upgrade.DeviceFirmwareUpgradeActivity;
import com.lanmenex.smartlife.device.upgrade.DeviceOTAListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** The devices with a firmware update, and a Wi-Fi device's upgrade through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareScreensTest {
    /**
     * Built fresh for each test in setUp and closed in tearDown, so no cloud, database or router
     * state carries from one test to the next.
     */
    private DeviceScreens home;

    @Before
    public void setUp() throws ReflectiveOperationException {
        home = new DeviceScreens();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        home.close();
    }

    @Test
    public void outdatedDeviceIsListedAndUpgraded() throws InterruptedException {
        // Room 0 is passed for both plugs, so neither is created in a named room.
        home.device("FW1", "Old plug", "wifi-plug", 0);
        home.device("FW2", "New plug", "wifi-plug", 0);
        home.cloud.server.publishFirmware("wifi-plug", "2.0.0");
        home.cloud.server.deviceReport("FW1", Collections.singletonMap("version", "1.0.0"));
        home.cloud.server.deviceReport("FW2", Collections.singletonMap("version", "2.0.0"));
        // Syncs after the cloud-side setup so the app's local database holds both devices before
        // their rows are edited below.
        home.sync();
        // Online, as the home tab's status read (dp_status, online_status) leaves it.
        for (String id : new String[]{"FW1", "FW2"}) {
            com.lanmenex.smartlife.data.database.entity.DeviceDetail d = home.cloud.db.deviceDao().getDeviceById(id);
            d.setOnline("1");
            home.cloud.db.deviceDao().updateDevice(d);
        }

        // The list screen is opened through the router, as the app opens it; home.started then
        // picks up the activity that navigation started.
        ARouter.getInstance().build("/device/ota_list").navigation();
        DeviceOTAListActivity ota = home.started(DeviceOTAListActivity.class);
        RecyclerView list = ota.findViewById(R.id.list);
        // The adapter fills from a background load, so the looper is run until rows appear before
        // their exact count is checked.
        DeviceScreens.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so
        // the list is laid out first.
        DeviceScreens.layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Old plug", text(row, R.id.tv_device_name));
        assertEquals("Current version: 1.0.0", text(row, R.id.tv_current_version));
        row.findViewById(R.id.tv_upgrade).performClick();

        DeviceFirmwareUpgradeActivity upgrade = home.started(DeviceFirmwareUpgradeActivity.class);
        View start = upgrade.findViewById(R.id.tv_upgrade);
        DeviceScreens.until(() -> start.getVisibility() == View.VISIBLE);
        assertEquals("Latest version: 2.0.0", text(upgrade.getWindow().getDecorView(), R.id.tv_server_version));
        start.performClick();
        // Progress is reported only after the view model records that the start request succeeded;
        // reporting earlier could come before the screen is listening.
        DeviceScreens.until(() -> Boolean.TRUE.equals(upgrade.mViewModel.getStartFirmwareUpgradeResult().getValue()));
        home.cloud.server.deviceUpgradeProgress("FW1", 100);
        // The screen polls every 2 s while the device upgrades.
        for (int i = 0; i < 50 && start.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals("Current version: 2.0.0", text(upgrade.getWindow().getDecorView(), R.id.tv_current_version));
        assertEquals(View.GONE, start.getVisibility());
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if no such view exists under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
