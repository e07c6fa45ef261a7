/*
 * Robolectric tests for the BLE batch provisioning screen, run through a DeviceScreens harness
 * that is made fresh for each test and closed after it. The one test opens the batch screen by
 * ARouter path with a one-device list. It builds the activity from the intent the harness
 * captured, then asks the view model to share the log. It checks that a chooser wrapping a file
 * provider URI starts and that logging is off afterwards.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.device.bledevice.batch.BleBatchProvisionActivity;
import com.talsarex.ble.mode.ProductScanDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Adding BLE devices (#11): combo batch, mesh, single local BLE, and the provisioning log. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BleProvisioningTest {
    /**
     * Created in setUp and closed in tearDown, so every test starts with its own harness.
     */
    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens();
    }

    @After
    public void tearDown() throws Exception {
        s.close();
    }

    /** The batch screen logs while it is open; the log file goes to the system share sheet. */
    @Test
    public void exportProvisioningLog() throws Exception {
        ArrayList<ProductScanDevice> list = new ArrayList<>();
        list.add(new ProductScanDevice("A4:C1:38:00:00:33", "local_ble"));
        // The router only queues the start; s.next then returns that queued intent so the activity
        // can be built from it below.
        ARouter.getInstance().build("/device/batch_provision").withString("paringType", "HBLE")
                .withParcelableArrayList("deviceList", list).navigation();
        Intent open = s.next(BleBatchProvisionActivity.class);
        ActivityController<BleBatchProvisionActivity> c = Robolectric.buildActivity(BleBatchProvisionActivity.class, open).setup();
        BleBatchProvisionActivity screen = c.get();
        // The title is the tips string formatted with 1 and 0, matching the one-device list passed
        // in.
        assertEquals(screen.getString(R.string.ble_mesh_provision_tips, 1, 0),
                ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Logging must be on while the screen is open; the share is expected to switch it off
        // again.
        assertTrue(LogUtils.getConfig().isLogSwitch());
        screen.mViewModel.shareLog(screen); // no button calls it yet
        // The chooser is started asynchronously, so the test waits until a start is queued before
        // taking it.
        DeviceScreens.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose stream extra is the log file's URI.
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lanmenex.smartlife.utilcode.fileprovider", file.getAuthority());
        assertFalse(LogUtils.getConfig().isLogSwitch());
        // Runs the activity through the rest of its lifecycle before the harness closes.
        c.pause().stop().destroy();
    }
}
