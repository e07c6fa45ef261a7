/*
 * Checks the home tab against a freshly registered cloud account. setUp takes the account's first
 * house, creates a "Study" room and binds a "Desk plug" device through the real repositories,
 * blocking on each callback with CloudLogin.await. The test then saves a house id the account
 * lacks and starts MainActivity. It checks the house name, the three tabs, the room list, and that
 * a device bound after start appears after a pull on the list. The static helpers are shared with
 * other tests in the package; awaitUi pumps the main looper while cloud answers arrive on other
 * threads.
 */
package com.lanmenex.smartlife.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.family.main.FamilyMainFragment;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The home tab: the signed-in account's house with its devices, groups and rooms, and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest {
    private CloudLogin cloud;
    /**
     * The first house of the new account; the test saves houseId + 1 to stand for a house the
     * account no longer has.
     */
    private int houseId;
    /**
     * Id of the "Study" room; every device bound by this test goes into it.
     */
    private int roomId;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Android installs the manifest's content providers at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        cloud.register("13800000091", "secret1");
        shadowOf(cloud.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        // get(0) requires that registration already gave the account at least one house.
        houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        RoomRepository rooms = new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db);
        roomId = CloudLogin.<WCloudRoomInfoList.WCloudRoomInfo>await(cb -> rooms.createNewRoom(houseId, "Study", cb)).getId();
        // Bound before the activity starts, so the first load of the home tab must already show
        // it.
        bind("A1B2C3D4E5F6", "Desk plug");
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // The home screen observes app-wide singletons (BleDeviceConnector); a screen left alive keeps its observers.
        if (main != null) main.destroy();
        cloud.close();
    }

    /**
     * Static so that other tests can bind into their own login, house and room; the product key is
     * always "wifi-plug", and the call blocks until the bind callback answers.
     */
    static void bind(CloudLogin cloud, int houseId, int roomId, String id, String name) {
        WCloudCreateDevice plug = new WCloudCreateDevice();
        plug.setDevice_id(id);
        plug.setDevice_name(name);
        plug.setHouse_id(houseId);
        plug.setProduct_key("wifi-plug");
        plug.setRoom_id(roomId);
        CloudLogin.<WCloudDevice>await(cb -> new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db).bindDevice(plug, cb));
    }

    private void bind(String id, String name) {
        bind(cloud, houseId, roomId, id, name);
    }

    @Test
    public void homeShowsTheHouseWithItsDevicesGroupsAndRoomsAndRefreshesOnPull() {
        // the house saved last is no longer the account's (deleted, or left): the home opens the account's house
        com.lanmenex.smartlife.data.repository.data.AppDataRepository.saveHouseId(houseId + 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Assumes the home fragment is the first one the activity's fragment manager holds.
        FamilyMainFragment home = (FamilyMainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        View root = home.requireView();
        // The device name appears only after the cloud answers, so this wait also covers the house
        // load.
        awaitUi(() -> findText(root, "Desk plug") != null);
        TextView name = root.findViewById(R.id.family_name);
        // Any non-empty name passes, because the house name is whatever the account was created
        // with.
        assertTrue(name.getText().length() > 0);

        TabLayout tabs = root.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Rooms", tabs.getTabAt(2).getText().toString());
        ((ViewPager2) root.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // findText only matches shown views, so "Study" is found only once the Rooms page is
        // actually on screen.
        awaitUi(() -> findText(root, "Study") != null);

        // A device bound elsewhere shows after a pull down on the list.
        bind("0A0B0C0D0E0F", "Hall lamp");
        ((ViewPager2) root.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        SmartRefreshLayout refresh = root.findViewById(R.id.refresh_layout);
        // Both events use t as their down time; ACTION_UP comes 100 ms later at y 600, a 590 px
        // drag down from y 10.
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
        // The test relies on this drag to make the refresh layout reload; a device bound after
        // start only appears through that reload.
        awaitUi(() -> findText(root, "Hall lamp") != null);
        // The refresh must keep the device that was already listed, not only add the new one.
        assertNotNull(findText(root, "Desk plug"));
    }

    /** Runs the main looper until the condition holds (the cloud answers on io threads). */
    static void awaitUi(BooleanSupplier condition) {
        // At most 200 rounds of 20 ms looper time plus 25 ms real sleep, about 4 s of looper time
        // and 5 s of wall time before failing.
        for (int i = 0; i < 200; i++) {
            // idleFor advances the main looper's clock and runs every task due within the 20 ms,
            // including posted cloud callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                // The real sleep gives the background threads time to answer before the next
                // round.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Taps a card's switch until done holds: the code drops a tap while it is still reading the devices' status from the cloud. */
    static void tapUntil(Supplier<View> button, BooleanSupplier done) {
        awaitUi(() -> {
            if (done.getAsBoolean()) return true;
            // Clicks only while the switch is not selected, so a switch that is already on is
            // never toggled back off.
            if (!button.get().isSelected()) button.get().performClick();
            return false;
        });
    }

    static TextView findText(View view, String text) {
        // contentEquals compares against any CharSequence, styled text included; isShown skips
        // views that are hidden themselves or through a parent.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the first visible match wins when the same text
            // appears twice.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
