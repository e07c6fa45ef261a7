/*
 * Robolectric tests for the camera settings screens. Each test gets a DeviceScreens harness with
 * one camera registered and synced, opens screens by ARouter path, and reads back what the view
 * models and the cloud recorded. One test toggles sleep, flip and the indicator light, reopening
 * each screen to see that the values persist, and ends by deleting the camera. The other test
 * checks how the SD card screen renders sizes that are passed as strings. freshRouter must run
 * before any repeated navigation, and check pulls the switch out of a list row.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.setting.DeviceCameraCardStorageActivity;
import com.lanmenex.smartlife.device.setting.DeviceCameraFuncSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceCameraSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Camera settings, flip and indicator light, and SD card sizes, from the router to the cloud stand-ins and back. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    /**
     * Device id used for registration, lookups and deletion in both tests.
     */
    private static final String CAM = "CAM0001";
    private DeviceScreens home;

    @Before
    public void setUp() throws ReflectiveOperationException {
        home = new DeviceScreens();
        // sync loads the registered device into the local store that getDeviceById reads.
        home.device(CAM, "Door camera", "wifi-plug", 0);
        home.sync();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        home.close();
    }

    @Test
    public void settingsSleepCloudFlipLightAndDelete() throws InterruptedException {
        DeviceDetail cam = home.devices.getDeviceById(CAM);
        DeviceCameraSettingActivity settings = settings(cam);
        // Cloud status is filled in asynchronously; waiting first keeps the assertion from reading
        // a detail text that is not yet set.
        DeviceScreens.until(() -> "Off".equals(((CommonListItemView) settings.findViewById(R.id.camera_cloud_status)).getDetailText()));
        assertEquals("Off", ((CommonListItemView) settings.findViewById(R.id.camera_cloud_status)).getDetailText());
        check(settings, R.id.device_sleep).performClick();
        // Sleep is held as an Integer; 1 after the click shows that the on state went out and came
        // back into the view model.
        DeviceScreens.until(() -> Integer.valueOf(1).equals(settings.mViewModel.getCameraSleepStatus().getValue()));
        // A second settings screen reads the state afresh, so its checked switch shows the stored
        // value rather than the first screen's local state.
        DeviceCameraSettingActivity reopened = settings(cam);
        DeviceScreens.until(() -> check(reopened, R.id.device_sleep).isChecked());
        assertTrue(check(reopened, R.id.device_sleep).isChecked());

        // The function row opens a child screen; home.started returns the activity it launched.
        settings.findViewById(R.id.device_func).performClick();
        DeviceCameraFuncSettingActivity func = home.started(DeviceCameraFuncSettingActivity.class);
        assertFalse(check(func, R.id.device_flip).isChecked());
        check(func, R.id.device_flip).performClick();
        check(func, R.id.device_light).performClick();
        DeviceScreens.until(() -> func.mViewModel.getDeviceFlipStatus().getValue() != null && func.mViewModel.getDeviceIndicatorStatus().getValue() != null);
        // The func path was just visited, so the interceptor's last-path record is cleared before
        // navigating there again.
        freshRouter();
        ARouter.getInstance().build("/device/setting/camera/func").withSerializable("data", cam).navigation();
        DeviceCameraFuncSettingActivity again = home.started(DeviceCameraFuncSettingActivity.class);
        DeviceScreens.until(() -> check(again, R.id.device_flip).isChecked());
        assertTrue(check(again, R.id.device_flip).isChecked());
        assertTrue(check(again, R.id.device_light).isChecked());

        // Delete comes last because it removes the camera that the earlier steps use; the screen
        // finishing marks the delete as done.
        settings.findViewById(R.id.tv_device_delete).performClick();
        // The confirm button on the dialog carries out the delete.
        DeviceScreens.dialog(settings).findViewById(R.id.btn_confirm).performClick(); // it asks first
        DeviceScreens.until(settings::isFinishing);
        // Sync again so the local store reflects the deletion before asserting that the device is
        // gone.
        home.sync();
        assertNull(home.devices.getDeviceById(CAM));
    }

    @Test
    public void sdCardShowsItsSizes() throws InterruptedException {
        // The expected text matches division by 1024: 32768 shows as 32G total and 2048 as 2G
        // used.
        ARouter.getInstance().build("/device/setting/card/storage").withBoolean("haveCard", true)
                .withString("totalSize", "32768").withString("usedSize", "2048").withString("deviceId", CAM).navigation();
        DeviceCameraCardStorageActivity card = home.started(DeviceCameraCardStorageActivity.class);
        assertEquals("Total: 32G", ((TextView) card.findViewById(R.id.tv_storage)).getText().toString());
        assertEquals("2G", ((TextView) card.findViewById(R.id.tv_used)).getText().toString());
    }

    /**
     * Clears the router's last path on every call, so opening settings twice in one test still
     * starts a new activity.
     */
    private DeviceCameraSettingActivity settings(DeviceDetail cam) throws InterruptedException {
        freshRouter();
        ARouter.getInstance().build("/device/setting/camera").withSerializable("data", cam).navigation();
        return home.started(DeviceCameraSettingActivity.class);
    }

    /** ARouterInterceptor drops a second navigation to the same path within a second. */
    @SuppressWarnings("unchecked")
    private static void freshRouter() {
        try {
            // Reads the router's static interceptor list by reflection and blanks each
            // interceptor's mLastRouterPath, so the next navigation is not taken for a repeat.
            java.lang.reflect.Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
            index.setAccessible(true);
            for (Object interceptor : (java.util.List<Object>) index.get(null)) {
                // Every registered interceptor must declare mLastRouterPath itself; otherwise
                // NoSuchFieldException is raised and turned into a test failure below.
                java.lang.reflect.Field f = interceptor.getClass().getDeclaredField("mLastRouterPath");
                f.setAccessible(true);
                f.set(interceptor, "");
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static CompoundButton check(Activity screen, int id) {
        // The row holds its switch as the first child of its extra view; a row holding anything
        // else fails the cast with ClassCastException.
        return (CompoundButton) ((CommonListItemView) screen.findViewById(id)).getExtraView().getChildAt(0);
    }
}
