/*
 * Robolectric tests that each build a fresh DeviceScreens, create rooms and bind devices on the
 * cloud, sync them into the local database, and then open screens by router path and click through
 * them. The info test goes from settings to info, renames the device, moves it with the room
 * picker and deletes it from settings. The batch test renames one new device and moves another,
 * and the modify test places a new device in a room and then names it. Results are read back from
 * the screen's text views or from the device repository after waiting with until, because answers
 * come on other threads.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.device.modify.BatchModifyActivity;
import com.lanmenex.smartlife.device.modify.ModifyActivity;
import com.lanmenex.smartlife.device.setting.DeviceInfoActivity;
import com.lanmenex.smartlife.device.setting.DeviceSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device settings, device information and the batch rename/room screen, from the router to the cloud stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Used as the cloud device id and expected as the uuid the info screen shows.
     */
    private static final String PLUG = "A1B2C3D4E5F6";
    private DeviceScreens home;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A new fixture per test registers the account again and resets the static router and
        // event state.
        home = new DeviceScreens();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Runs after every test, failing ones included.
        home.close();
    }

    @Test
    public void infoShowsTheDeviceWhichIsRenamedMovedAndDeleted() throws InterruptedException {
        int kitchen = home.room("Kitchen");
        int bedroom = home.room("Bedroom");
        home.device(PLUG, "Desk plug", "wifi-plug", kitchen);
        // Synced before any screen opens, so the device and both rooms are in the local database.
        home.sync();

        ARouter.getInstance().build("/device/setting").withString("deviceId", PLUG).navigation();
        DeviceSettingActivity settings = home.started(DeviceSettingActivity.class);
        // Info is opened from the settings screen, which stays alive for the delete step at the
        // end.
        settings.findViewById(R.id.ll_device_basic_info).performClick();
        DeviceInfoActivity info = home.started(DeviceInfoActivity.class);
        // Only the name is waited for, since the detail loads asynchronously; the other fields are
        // checked once it shows.
        DeviceScreens.until(() -> "Desk plug".contentEquals(text(info, R.id.tv_device_name)));
        assertEquals("Kitchen", text(info, R.id.tv_device_room));
        assertEquals(PLUG, text(info, R.id.tv_device_uuid));
        assertEquals("wifi-plug", text(info, R.id.tv_productkey_info));

        // An empty name is refused: nothing is sent and the name stays.
        rename(info, "");
        // Read straight from the DAO: the refused empty rename leaves the bound name.
        assertEquals("Desk plug", home.cloud.db.deviceDao().getDeviceById(PLUG).getName());
        rename(info, "Lamp");
        DeviceScreens.until(() -> "Lamp".contentEquals(text(info, R.id.tv_device_name)));
        assertEquals("Lamp", home.devices.getDeviceById(PLUG).getName());

        info.findViewById(R.id.ll_device_room).performClick();
        // Row 1 is expected to be Bedroom, the second room created; the wait below checks by id.
        DeviceScreens.clickRow(info, 1);
        DeviceScreens.until(() -> home.devices.getDeviceById(PLUG).getRoomId() == bedroom);
        assertEquals(bedroom, home.devices.getDeviceById(PLUG).getRoomId());

        settings.findViewById(R.id.tv_device_delete).performClick();
        DeviceScreens.dialog(settings).findViewById(R.id.btn_confirm).performClick(); // it asks first
        // Finishing the settings screen marks the delete as done; sync then copies the cloud state
        // so the device is gone locally.
        DeviceScreens.until(settings::isFinishing);
        assertTrue(settings.isFinishing());
        home.sync();
        assertNull(home.devices.getDeviceById(PLUG));
    }

    @Test
    public void newDevicesAreRenamedAndPlacedOneByOne() throws InterruptedException {
        int hall = home.room("Hall");
        // Room 0 for both: two new devices with no room and the same name.
        home.device("N1", "Bulb", "wifi-plug", 0);
        home.device("N2", "Bulb", "wifi-plug", 0);
        home.sync();
        java.util.ArrayList<BatchModifyDevice> added = new java.util.ArrayList<>();
        added.add(new BatchModifyDevice("N1", "", "", "1", "Bulb", null, -1));
        added.add(new BatchModifyDevice("N2", "", "", "1", "Bulb", null, -1));

        ARouter.getInstance().build("/device/batch_modify").withParcelableArrayList("data", added).navigation();
        BatchModifyActivity batch = home.started(BatchModifyActivity.class);
        androidx.recyclerview.widget.RecyclerView list = batch.findViewById(R.id.list);
        // Laid out before each row lookup, since holders exist only after layout.
        DeviceScreens.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_name).performClick();
        Dialog dialog = DeviceScreens.dialog(batch);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Porch bulb");
        dialog.findViewById(R.id.btn_confirm).performClick();
        DeviceScreens.until(() -> "Porch bulb".equals(home.devices.getDeviceById("N1").getName()));
        // Besides the repository, the list handed to the router must carry the new name.
        assertEquals("Porch bulb", added.get(0).getName());

        DeviceScreens.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_device_room).performClick();
        // Row 0 is Hall, the only room created in this test.
        DeviceScreens.clickRow(batch, 0);
        DeviceScreens.until(() -> home.devices.getDeviceById("N2").getRoomId() == hall);
        assertEquals(hall, home.devices.getDeviceById("N2").getRoomId());
        DeviceScreens.layout(list);
        // Laid out again so row 1 is rebound and shows the new room name.
        assertEquals("Hall", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_device_room));
    }

    @Test
    public void newDeviceIsPutInARoomAndNamed() throws InterruptedException {
        int hall = home.room("Hall");
        home.device("NEW1", "Wi-Fi Plug", "wifi-plug", 0);
        home.sync();

        // connect_modify is given the id of the device just bound without a room.
        ARouter.getInstance().build("/device/connect_modify").withString("deviceId", "NEW1").navigation();
        ModifyActivity modify = home.started(ModifyActivity.class);
        androidx.recyclerview.widget.RecyclerView rooms = modify.findViewById(R.id.list);
        // The page shows the device's icon once its detail is loaded.
        DeviceScreens.until(() -> rooms.getAdapter().getItemCount() > 0
                && ((android.widget.ImageView) modify.findViewById(R.id.icon)).getDrawable() != null);
        DeviceScreens.layout(rooms);
        // Picks row 0, Hall, the only room created.
        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        modify.findViewById(R.id.btn_next).performClick();
        // The name field appears once the room step is done; sync then reads the room back from
        // the cloud.
        DeviceScreens.until(() -> modify.findViewById(R.id.device_name_edit) != null);
        home.sync();
        assertEquals(hall, home.devices.getDeviceById("NEW1").getRoomId());

        // An empty name is refused with the hint; the device keeps its name.
        com.lanmenex.smartlife.common.widget.SmartEditText name = modify.findViewById(R.id.device_name_edit);
        name.setTextEx("");
        modify.findViewById(R.id.btn_next).performClick();
        // The refusal shows as a toast; the repository then confirms the name stayed.
        DeviceScreens.until(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("Wi-Fi Plug", home.devices.getDeviceById("NEW1").getName());
        name.setTextEx("Desk lamp");
        modify.findViewById(R.id.btn_next).performClick();
        // A valid name finishes the screen; sync runs before the name is read back.
        DeviceScreens.until(modify::isFinishing);
        assertTrue(modify.isFinishing());
        home.sync();
        assertEquals("Desk lamp", home.devices.getDeviceById("NEW1").getName());
    }

    private static CharSequence text(android.view.View row, int id) {
        // Overload for a list row's item view; a view id not found gives a NullPointerException.
        return ((android.widget.TextView) row.findViewById(id)).getText();
    }

    private void rename(DeviceInfoActivity info, String name) throws InterruptedException {
        info.findViewById(R.id.ll_device_name).performClick();
        Dialog dialog = DeviceScreens.dialog(info);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Idles so the confirm click's work on the main thread runs before the caller checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static CharSequence text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText();
    }
}
