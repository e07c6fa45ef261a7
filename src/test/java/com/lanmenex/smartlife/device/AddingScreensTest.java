package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.configuration.SetWifiActivity;
import com.lanmenex.smartlife.device.list.DeviceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Adding devices (#11): the product catalogue and its scanner icon. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddingScreensTest {
    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens();
    }

    @After
    public void tearDown() throws Exception {
        s.close();
    }

    /** Job 1: /device/list shows the cloud's categories; picking the Wi-Fi plug (AP) opens the Wi-Fi page. */
    @Test
    public void pickProductFromCatalogue() throws Exception {
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity screen = s.started(DeviceListActivity.class);
        RecyclerView[] found = new RecyclerView[1]; // the page is laid out once the screen has started
        DeviceScreens.until(() -> (found[0] = screen.findViewById(R.id.menu)) != null
                && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == 2);
        RecyclerView menu = found[0];
        DeviceScreens.layout(menu);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.list);
        DeviceScreens.layout(list);
        View plug = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            View title = row.findViewById(android.R.id.title);
            if (title != null && "Wi-Fi Plug".contentEquals(((android.widget.TextView) title).getText())) plug = row;
        }
        assertTrue(plug != null);
        plug.performClick();
        SetWifiActivity wifi = s.started(SetWifiActivity.class);
        assertEquals("wifi-plug", ((com.lanmenex.smartlife.device.data.ConfigurationParams)
                wifi.getIntent().getParcelableExtra("param")).getProductKey());
    }

    /** Job 4: the catalogue's title icon asks for the camera and storage, then opens the scanner. */
    @Test
    public void scanIconAsksPermissionsAndOpensScanner() throws Exception {
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity screen = s.started(DeviceListActivity.class);
        ((com.hjq.bar.TitleBar) screen.findViewById(com.lanmenex.smartlife.common.R.id.tool_bar)).getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).containsAll(java.util.Arrays.asList(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)));
        shadowOf(s.cloud.app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        s.next(com.lanmenex.smartlife.scan.ScanMainActivity.class);
    }
}
