/*
 * Robolectric tests drive the room screens of one account's house against the simulated cloud in
 * CloudLogin. setUp registers the account, takes its first house, and adds two rooms, each holding
 * one bound device. The test routes to a screen with ARouter, then started takes the intent and
 * builds the activity. Dialogs are driven through lastDialog and enter, and every outcome is
 * checked against the cloud's room list, which cloudRooms fetches anew on each call.
 */
package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyHomeTest.awaitUi;
import static com.lanmenex.smartlife.family.FamilyHomeTest.findText;
import static com.lanmenex.smartlife.family.FamilyHomeTest.tapUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.family.room.detail.RoomDetailActivity;
import com.lanmenex.smartlife.family.room.manager.RoomManagerActivity;
import com.lanmenex.smartlife.family.room.setting.RoomSettingActivity;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** Rooms: browse, add, rename, move a device in, delete only when empty, sort, open a room and switch its device. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoomsTest {
    private CloudLogin cloud;
    /**
     * Room repository over the cloud's app and database; the cloudRooms queries go through it.
     */
    private RoomRepository rooms;
    private int houseId;
    /**
     * Kept for the room screen opened at the end, by which time this room has been renamed "Den".
     */
    private int studyId;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        cloud.register("13800000093", "secret1");
        shadowOf(cloud.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The registered account's only house, current in the app.
        houseId = CloudLogin.<List<WCloudHouseInfo>>await(new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db)::fetchHouseList)
                .get(0).getHouseId();
        rooms = new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db);
        // Study and Hall each get one device, so Study holds two once the Hall lamp moves in and
        // Hall remains non-empty.
        studyId = CloudLogin.<WCloudRoomInfoList.WCloudRoomInfo>await(cb -> rooms.createNewRoom(houseId, "Study", cb)).getId();
        int hallId = CloudLogin.<WCloudRoomInfoList.WCloudRoomInfo>await(cb -> rooms.createNewRoom(houseId, "Hall", cb)).getId();
        FamilyHomeTest.bind(cloud, houseId, studyId, "A1B2C3D4E5F6", "Desk plug");
        FamilyHomeTest.bind(cloud, houseId, hallId, "0A0B0C0D0E0F", "Hall lamp");
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // The main screen is destroyed before the cloud is closed.
        if (main != null) main.destroy();
        cloud.close();
    }

    private <T extends FragmentActivity> T started(Class<T> screen) {
        Intent[] next = new Intent[1];
        // Intents are stored in a one-slot array from inside the lambda; getNextStartedActivity
        // consumes the intent it returns.
        awaitUi(() -> (next[0] = shadowOf(cloud.app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // Builds the screen from the router's intent so it receives the intent's extras.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static View lastDialog(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The newest fragment must be a DialogFragment with a live dialog, or the cast or
        // requireDialog throws.
        return ((DialogFragment) fragments.get(fragments.size() - 1)).requireDialog().getWindow().getDecorView();
    }

    private static void enter(FragmentActivity activity, String text) {
        // Waits for the edit field of the newest fragment's dialog, since the dialog appears only
        // after the click is handled.
        awaitUi(() -> lastDialog(activity).findViewById(android.R.id.edit) != null);
        ((EditText) lastDialog(activity).findViewById(android.R.id.edit)).setText(text);
        lastDialog(activity).findViewById(R.id.btn_confirm).performClick();
    }

    private List<WCloudRoomInfoList.WCloudRoomInfo> cloudRooms() {
        // Each call asks the cloud again, so polling it inside awaitUi sees changes as they land.
        return CloudLogin.<WCloudRoomInfoList>await(cb -> rooms.fetchHouseAllRoomAndDevices(houseId, cb)).getRoomList();
    }

    private WCloudRoomInfoList.WCloudRoomInfo cloudRoom(String name) {
        // Returns the first room with that exact name, or null when none has it.
        for (WCloudRoomInfoList.WCloudRoomInfo room : cloudRooms()) if (room.getName().equals(name)) return room;
        return null;
    }

    @Test
    public void roomsAreAddedRenamedFilledDeletedWhenEmptySortedAndOpened() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView homeName = main.get().findViewById(R.id.family_name);
        // A non-empty home name shows that the main screen has loaded the current house.
        awaitUi(() -> homeName.getText().length() > 0);

        // the room list of the current house; a room is added by name.
        ARouter.getInstance().build("/room/manager").navigation(main.get());
        RoomManagerActivity manager = started(RoomManagerActivity.class);
        View screen = manager.getWindow().getDecorView();
        // Both rooms added in setUp are listed before anything is changed.
        awaitUi(() -> findText(screen, "Study") != null && findText(screen, "Hall") != null);
        manager.findViewById(R.id.btn_add).performClick();
        enter(manager, "Attic");
        awaitUi(() -> findText(screen, "Attic") != null);

        // from the list to the room's settings: rename it and move the hall's lamp in.
        ((View) findText(screen, "Study").getParent()).performClick();
        RoomSettingActivity setting = started(RoomSettingActivity.class);
        // other_list holds the devices of other rooms; tapping the Hall lamp's row moves it into
        // this room's own list.
        awaitUi(() -> findText(setting.findViewById(R.id.other_list), "Hall lamp") != null);
        ((View) findText(setting.findViewById(R.id.other_list), "Hall lamp").getParent()).performClick();
        awaitUi(() -> findText(setting.findViewById(android.R.id.list), "Hall lamp") != null);
        setting.findViewById(R.id.room_name).performClick();
        enter(setting, "Den");
        awaitUi(() -> cloudRoom("Den") != null);
        // The renamed room now holds two devices: its own Desk plug and the Hall lamp moved in.
        assertEquals(2, cloudRoom("Den").getDeviceList().size());

        // a room with devices is refused with a tip; an empty one is deleted after confirming.
        manager.onRightClick(null);
        awaitUi(() -> manager.findViewById(R.id.item_delete) != null);
        RecyclerView list = manager.findViewById(android.R.id.list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Positions are looked up in the adapter's data by name; either name is accepted for the
        // renamed room because the list may not yet show the new name.
        int den = -1, attic = -1;
        for (int i = 0; i < rows.getData().size(); i++) {
            String name = ((com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList) rows.getData().get(i)).roomDetail.getName();
            if (name.equals("Study") || name.equals("Den")) den = i;
            if (name.equals("Attic")) attic = i;
        }
        // A room that still has devices is refused with a tip naming it.
        list.findViewHolderForAdapterPosition(den).itemView.findViewById(R.id.item_delete).performClick();
        awaitUi(() -> findText(lastDialog(manager), manager.getString(R.string.family_delete_room_tips, "Study")) != null
                || findText(lastDialog(manager), manager.getString(R.string.family_delete_room_tips, "Den")) != null);
        // Attic has no devices, so its delete asks for confirmation instead.
        list.findViewHolderForAdapterPosition(attic).itemView.findViewById(R.id.item_delete).performClick();
        awaitUi(() -> lastDialog(manager).findViewById(R.id.btn_confirm) != null
                && findText(lastDialog(manager), manager.getString(R.string.family_room_delete_title)) != null);
        lastDialog(manager).findViewById(R.id.btn_confirm).performClick();
        awaitUi(() -> cloudRoom("Attic") == null);
        // Only the empty room was removed; Hall, which lost its lamp but not its place, remains.
        assertNotNull(cloudRoom("Hall"));
        awaitUi(() -> findText(screen, "Attic") == null);

        // the order left after dragging is saved with "done".
        Collections.swap(rows.getData(), 0, rows.getData().size() - 1);
        Object first = rows.getData().get(0);
        manager.onRightClick(null);
        // Read outside the lambda so the polled condition compares against a fixed id.
        int firstId = ((com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList) first).roomDetail.getRoomId();
        // The right button now ends edit mode and saves the order; the cloud's first room must be
        // the one moved to the top.
        awaitUi(() -> cloudRooms().get(0).getId() == firstId);

        // a room's screen shows its devices; a card's switch powers the device through the cloud.
        ARouter.getInstance().build("/room/detail").withInt("id", studyId).withBoolean("isMaster", true).navigation(main.get());
        RoomDetailActivity detail = started(RoomDetailActivity.class);
        awaitUi(() -> findText(detail.getWindow().getDecorView(), "Desk plug") != null);
        RecyclerView cards = detail.findViewById(R.id.devices_list);
        BaseQuickAdapter<?, ?> cardRows = (BaseQuickAdapter<?, ?>) cards.getAdapter();
        // The card order is not assumed: the plug is whichever of the two cards carries its name.
        int plug = ((com.lanmenex.smartlife.data.database.entity.DeviceDetail) cardRows.getData().get(0)).getName().equals("Desk plug") ? 0 : 1;
        // Taps the plug's switch until the cloud reports the device as on.
        tapUntil(() -> cards.findViewHolderForAdapterPosition(plug).itemView.findViewById(R.id.btn_switch), () -> isOn("A1B2C3D4E5F6"));
    }

    /**
     * Returns true only when the cloud's power_switch for the device is a number equal to 1; a
     * missing or non-numeric value gives false.
     */
    private boolean isOn(String deviceId) {
        WCloudDeviceRequestInfo r = new WCloudDeviceRequestInfo();
        r.setDevice_id(deviceId);
        r.setProduct_key("wifi-plug");
        WCloudListInfo<WCloudDeviceProperty> list = CloudLogin.await(cb -> new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db)
                .fetchDeviceProperties(houseId, Collections.singletonList(r), cb));
        // One request goes in, so the first entry of the reply is this device's.
        Object power = list.getList().get(0).getDp_status().get("power_switch");
        return power instanceof Number && ((Number) power).intValue() == 1;
    }
}
