/*
 * Registers an account and creates house, room and device repositories that all share CloudLogin's
 * Application and database. The constructor resets static state that earlier tests in the same JVM
 * leave behind: router contexts, the mesh info, the EventBus default instance and the interceptor
 * repeat guards. It must therefore run before any screen starts. Helpers create rooms and bind
 * devices on the cloud, copy them into the local database with sync, and drive Robolectric's main
 * looper with until while cloud answers arrive on other threads. Screen helpers take started
 * Intents from the shadow Application, build the activity from them, and find dialogs and list
 * rows to click.
 */
package com.lanmenex.smartlife.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.galsania.avlib.listener.OnTopicListener;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** A logged-in account whose current house has rooms and devices on the cloud stand-in, and screen helpers. */
final class DeviceScreens {
    /**
     * One CloudLogin owns the Application and database, and the three repositories below use both,
     * so whatever one writes the others and the screens can read.
     */
    final CloudLogin cloud = new CloudLogin();
    final HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
    final RoomRepository rooms = new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db);
    final DeviceRepository devices = new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db);
    /**
     * Id of the first house listed after registration, saved as the current house; rooms, devices
     * and sync all use it.
     */
    final int houseId;

    @SuppressWarnings("unchecked")
    DeviceScreens() throws ReflectiveOperationException {
        // Registration comes first because the house list below is fetched for the account it
        // signs in.
        cloud.register("13800000010", "secret1");
        // Takes element 0, so the account must own at least one house; an empty list throws
        // IndexOutOfBoundsException and fails setup.
        houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        // Saved so screens that read the current house id land on this house.
        AppDataRepository.saveHouseId(houseId);
        // ARouter keeps the Application of the first test; screens it starts must reach this one.
        for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            // The field is static, hence null as the target; a missing class or field throws and
            // fails the constructor.
            Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, cloud.app);
        }
        // No BLE mesh network on this phone (another test may have left one in the singleton).
        Field mesh = com.lanmenex.smartlife.blemesh.BleMeshManager.class.getDeclaredField("meshInfo");
        mesh.setAccessible(true);
        // meshInfo is an instance field of the singleton, so the instance is passed as the target
        // rather than null.
        mesh.set(com.lanmenex.smartlife.blemesh.BleMeshManager.getInstance(), null);
        // EventBus delivers MAIN-thread events through a Handler on the looper it was first made with.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance cleared, the next EventBus.getDefault() builds a new bus on this
        // test's main looper.
        bus.set(null, null);
        // ARouterInterceptor drops a second navigation to the same path within a second: start clean.
        Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        index.setAccessible(true);
        // Every registered interceptor must declare both fields; one without them throws
        // NoSuchFieldException and aborts setup.
        for (IInterceptor interceptor : (List<IInterceptor>) index.get(null)) {
            for (String name : new String[]{"mLastRouterPath", "mLastNavTimes"}) {
                Field f = interceptor.getClass().getDeclaredField(name);
                f.setAccessible(true);
                // Path goes to an empty string and time to 0L, so this test's first navigation is
                // not taken as a repeat of the last test's.
                f.set(interceptor, name.endsWith("Path") ? "" : 0L);
            }
        }
    }

    /**
     * Creates the room in the current house on the cloud and returns the id the create call
     * answers with.
     */
    int room(String name) {
        return CloudLogin.<WCloudRoomInfoList.WCloudRoomInfo>await(cb -> rooms.createNewRoom(houseId, name, cb)).getId();
    }

    /**
     * Binds a device to this house; tests pass 0 as roomId for a device not yet placed in a room.
     */
    void device(String id, String name, String productKey, int roomId) {
        WCloudCreateDevice d = new WCloudCreateDevice();
        d.setDevice_id(id);
        d.setDevice_name(name);
        d.setHouse_id(houseId);
        d.setProduct_key(productKey);
        d.setRoom_id(roomId);
        // The returned device is not used; the bind only has to answer before the helper returns.
        CloudLogin.<WCloudDevice>await(cb -> devices.bindDevice(d, cb));
    }

    /** Rooms and devices of the house from the cloud into the local database, as the home tab does. */
    /** Drops a singleton that keeps the first test's Application (ViewModelFactory.sInstance, BleMultipleManager.multipleManager). */
    static void forget(Class<?> holder, String field) throws ReflectiveOperationException {
        // Works only for static fields, since the target passed is null; an instance field would
        // throw NullPointerException.
        Field f = holder.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    void sync() {
        // Loads the house detail from the local database and passes it to
        // fetchHouseAllThingConvert, returning once its callback answers; tests call this after
        // cloud changes and before reading the database.
        CloudLogin.<HouseDetail>await(cb -> rooms.fetchHouseAllThingConvert(houses.loadHouseDetail(houseId), cb));
    }

    /** Idles the main looper until the condition holds (cloud calls answer on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s; on timeout it returns without
        // failing, so callers assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the loop so work posted by the last callback also runs, even when
        // the condition held at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the camera SDK as the app does and runs the looper until this session's topic channel reports
     * itself up to a listener of its own (the channel forgets requests pending at that report, and the
     * service's connected flag may be left set by an earlier test).
     */
    static void startCameraSdk() throws InterruptedException {
        // An array lets the anonymous listener write the flag; the last report wins, so a later
        // false clears it.
        boolean[] up = new boolean[1];
        ControlDelegateService.getInstance().addTopicListener("test", new OnTopicListener() {
            @Override
            public void onTopicMessage(String msg) {
            }

            @Override
            public void onConnectActive(boolean active) {
                up[0] = active;
            }
        });
        // The SDK starts only after the listener is added, so its first up report is not missed.
        SmartLifeApplication.getMainApplication().initGalsaNiaSDK(null);
        // Up to 20 rounds, each draining the pool and then advancing 200 ms of looper time, about
        // 4 s of simulated time in all.
        for (int i = 0; i < 20 && !up[0]; i++) {
            topicChannelIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Removed whether or not the channel came up, so later tests get no reports on this
        // listener.
        ControlDelegateService.getInstance().removeTopicListener("test");
        if (!up[0]) throw new AssertionError("topic channel not up");
    }

    /**
     * Waits until the topic channel's threads (the SDK start, sends, replies: ControlDelegateService's pool)
     * have finished their work, so the next looper step sees their answers whatever the machine's load.
     */
    static void topicChannelIdle() throws InterruptedException {
        ThreadPoolExecutor pool;
        try {
            Field f = ControlDelegateService.class.getDeclaredField("mExecutor");
            f.setAccessible(true);
            pool = (ThreadPoolExecutor) f.get(ControlDelegateService.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Ten-second deadline; past it the loop ends without failing.
        long deadline = System.nanoTime() + 10_000_000_000L;
        for (int quiet = 0; quiet < 2 && System.nanoTime() < deadline; ) { // twice: a task just taken counts as active a moment later
            // quiet counts consecutive checks that see no active thread and an empty queue; any
            // busy check resets it to 0.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(1);
        }
    }

    /** The screen the router opened last, created and shown. */
    <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Takes the next started Intent in order and checks only that one, so an earlier
        // unconsumed start of another screen fails the check below.
        until(() -> (next[0] = shadowOf(cloud.app).getNextStartedActivity()) != null);
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent());
        }
        // setup() runs create, start, resume and makes the activity visible, so views and
        // observers are live when the caller gets it.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The next screen of this type started (others started before it are passed over). */
    Intent next(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Up to three waits; each until consumes started Intents until one names the type, so
        // screens of other types started before it are dropped.
        for (int i = 0; i < 3 && (next[0] == null || !type.getName().equals(next[0].getComponent().getClassName())); i++) {
            until(() -> (next[0] = shadowOf(cloud.app).getNextStartedActivity()) != null && next[0].getComponent() != null
                    && type.getName().equals(next[0].getComponent().getClassName()));
        }
        if (next[0] == null || next[0].getComponent() == null || !type.getName().equals(next[0].getComponent().getClassName())) {
            // The latest toast text, if any, is added to the failure to show what the screen
            // reported instead.
            throw new AssertionError(type + " not started" + (org.robolectric.shadows.ShadowToast.getLatestToast() == null ? "" : ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }
        return next[0];
    }

    /** The dialog the screen shows on top. */
    static Dialog dialog(FragmentActivity screen) {
        // Idles first so a dialog fragment shown by the preceding click is committed.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // The last fragment must be a DialogFragment: any other fragment on top throws
        // ClassCastException, and no fragments throws IndexOutOfBoundsException.
        return ((DialogFragment) fragments.get(fragments.size() - 1)).requireDialog();
    }

    /** Clicks row {@code position} of the list in the dialog on top. */
    static void clickRow(FragmentActivity screen, int position) {
        RecyclerView list = dialog(screen).findViewById(android.R.id.list);
        layout(list);
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, so a
        // position beyond the laid-out rows throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out so its rows exist. */
    static void layout(RecyclerView list) {
        // An exact 800 by 1600 pixel frame, so RecyclerView creates holders for every row that
        // fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
    }

    /** Opens the catalogue (/device/list), picks category {@code category} and taps the product named {@code name}. */
    void pickProduct(int category, String name) throws InterruptedException {
        // The router opens the screen, so it passes through the interceptors and context reset in
        // the constructor.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/device/list").navigation();
        Activity screen = started(com.lanmenex.smartlife.device.list.DeviceListActivity.class);
        RecyclerView[] menu = new RecyclerView[1]; // the page is laid out once the screen has started
        // Waits for exactly two categories in the menu; any other count times out, and the click
        // below then fails.
        until(() -> (menu[0] = screen.findViewById(R.id.menu)) != null && menu[0].getAdapter() != null && menu[0].getAdapter().getItemCount() == 2);
        layout(menu[0]);
        // category is an adapter position, so with the two-item check above it must be 0 or 1.
        menu[0].findViewHolderForAdapterPosition(category).itemView.performClick();
        RecyclerView list = screen.findViewById(R.id.list);
        View[] row = new View[1];
        // The wait covers the product list loading after the category click;
        // MeshProvisioningTest.row returns null until a row shows name.
        until(() -> (row[0] = MeshProvisioningTest.row(list, name)) != null);
        row[0].performClick();
    }

    void close() throws ReflectiveOperationException {
        // Passes on to CloudLogin.close; the tests call it from their @After method.
        cloud.close();
    }
}
