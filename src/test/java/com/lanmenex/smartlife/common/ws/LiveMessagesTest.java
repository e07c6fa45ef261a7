/*
 * Checks that the main screen's push websocket to the local cloud server carries device reports,
 * upgrade progress and a sign-in-elsewhere notice into the app. Each test registers a fresh
 * account through CloudLogin and opens MainActivity, then waits until the server counts one push
 * connection for the account's uid. It then makes the server send a message and polls with await
 * until the effect shows in the database, the preferences or the started activities. tearDown
 * destroys the screen, drops the socket and closes the cloud, in that order, so nothing from one
 * test keeps acting on the next.
 */
package com.lanmenex.smartlife.common.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen subscribes to the cloud's push websocket and acts on what it sends. */
@RunWith(RobolectricTestRunner.class)
public class LiveMessagesTest {
    /**
     * PHONE is both the registered account and the target of signInElsewhere; PLUG is the device
     * id bound and reported on.
     */
    private static final String PHONE = "13800000002", PLUG = "A1B2C3D4E5F6";
    private CloudLogin cloud;
    private WCloudAuthorization auth;
    /**
     * Kept so tearDown can destroy the screen that openMainScreen created; stays null in a test
     * that never opens it.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        // Every test signs in a new account on a new server started by CloudLogin.
        auth = cloud.register(PHONE, "secret2");
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // a main screen left alive keeps refreshing the home as later tests change the cloud
        if (main != null) main.pause().stop().destroy();
        SmartLifeApplication.getMainApplication().disconnectWebSocket();
        cloud.close();
    }

    private void openMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until exactly one push socket for this uid is open; a second connection would keep
        // the count from equalling 1.
        await(() -> cloud.server.pushConnections(auth.getUid()) == 1);
    }

    @Test
    public void deviceStateAndUpgradeProgressFromTheServerReachTheApp() {
        // The repositories share the cloud's application and database, so what they store is what
        // the screen reads.
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        DeviceRepository devices = new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db);
        RoomRepository rooms = new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db);
        // The freshly registered account's first house is used as the plug's house.
        int houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        WCloudCreateDevice plug = new WCloudCreateDevice();
        plug.setDevice_id(PLUG);
        plug.setHouse_id(houseId);
        plug.setProduct_key("wifi-plug");
        CloudLogin.<WCloudDevice>await(cb -> devices.bindDevice(plug, cb));
        // Loads the house detail with all its devices into the database; without this step
        // getDeviceById below would find no plug.
        CloudLogin.<HouseDetail>await(cb -> rooms.fetchHouseAllThingConvert(houses.loadHouseDetail(houseId), cb));
        // Before any report the switch status is -1.
        assertEquals(-1, devices.getDeviceById(PLUG).getSwitchStatus());

        openMainScreen();
        cloud.server.deviceReport(PLUG, Collections.singletonMap("power_switch", 1));
        // The report travels server, socket, app, database; await polls the database until status
        // 1 arrives.
        await(() -> devices.getDeviceById(PLUG).getSwitchStatus() == 1);
        assertTrue(devices.getDeviceById(PLUG).isOnline());

        cloud.server.deviceUpgradeProgress(PLUG, 100); // firmware upgrade done: kept as 101
        // The progress is read back from preferences under "upgrade_progress_" plus the device id.
        await(() -> SPUtils.get().getInt("upgrade_progress_" + PLUG, 0) == 101);
    }

    @Test
    public void loggedInElsewhereClearsTheLoginAndOpensTheLoginScreen() {
        AppDataRepository.saveTokenInfo(auth); // as the login screen does
        openMainScreen();

        cloud.server.signInElsewhere(PHONE);
        // Sign-in elsewhere must clear the stored "auth" entry.
        await(() -> SPUtils.get().getString("auth", null) == null);
        boolean[] login = new boolean[1]; // other screens may start first; the login screen is among them
        // Each poll consumes one started intent. The |= keeps the flag true once the login screen
        // has been seen, so later intents can't reset it.
        await(() -> login[0] |= isLoginScreen(shadowOf(cloud.app).getNextStartedActivity()));
        // The app must also close its push socket, bringing the server's count for this uid to 0.
        await(() -> cloud.server.pushConnections(auth.getUid()) == 0);
    }

    private static boolean isLoginScreen(Intent started) {
        // Compared by class name as a string, since LoginActivity itself isn't referenced here.
        return started != null && started.getComponent() != null
                && "com.lanmenex.smartlife.login.LoginActivity".equals(started.getComponent().getClassName());
    }

    /** Messages arrive on the socket's and the handler's threads. */
    private static void await(BooleanSupplier condition) {
        // Up to 1000 rounds of 10 ms, about ten seconds. Each round idles the main looper, so work
        // posted there from the socket thread runs.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so a timeout fails with an AssertionError rather
        // than passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
