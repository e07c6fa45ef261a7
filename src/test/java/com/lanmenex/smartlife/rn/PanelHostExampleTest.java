package com.lanmenex.smartlife.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonParser;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.entity.CloudBleDev;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.device.InRange;
import com.lanmenex.smartlife.device.setting.DeviceSettingActivity;
import com.lanmenex.smartlife.device.timer.TimerListActivity;
import com.lanmenex.smartlife.family.main.FamilyMainModel;
import com.lanmenex.smartlife.rn.react.PackageList;
import com.lanmenex.smartlife.rn.react.modules.AkeetaPackage;
import com.lanmenex.smartlife.rn.react.modules.DeviceBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.MobileBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.MobileBridgePackage;
import com.lanmenex.smartlife.rn.react.modules.NavigationBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.NotificationBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.service.RNNativeService;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.base.entity.Scheduler;
import com.talsarex.ble.scan.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import meshsim.SimMesh;
import meshsim.SimNode;
import bledevicesim.SimBleDevice;

/**
 * The host example: plays React Native's part (its runtime is native). It creates the app's packages
 * with a ReactApplicationContext on a resumed activity (as ReactActivity's instance manager does: initialize,
 * host resume, activity results, host destroy) and calls the bridge modules' @ReactMethods as a panel does, with
 * the app's Room data and the cloud stand-in behind them. What the app emits to JS is kept by ShadowReactContext.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowArguments.class, ShadowReactContext.class})
public class PanelHostExampleTest {
    private static final String PLUG = "C0FFEE150001", BULB = "C0FFEE000021", COMBO = "C0FFEE000022", LIGHT = "A4C138000051", STRIP = "A4C138000052", ALERT = "A4C138000053",
            GANG = "A4C138000054";
    private CloudLogin cloud;
    private int houseId;
    private HouseRepository houses;
    private DeviceRepository devices;
    private AppCompatActivity screen;
    private ReactApplicationContext context;
    private ServiceController<RNNativeService> service;
    private DeviceBridgeModule device;
    private MobileBridgeModule mobile;
    private final List<Object> answers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        cloud.register("13800001516", "secret-16");
        houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        devices = new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db);
        houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        AppDataRepository.saveHouseId(houseId);
        WCloudCreateDevice plug = new WCloudCreateDevice();
        plug.setDevice_id(PLUG);
        plug.setHouse_id(houseId);
        plug.setProduct_key("wifi-plug");
        WCloudDevice bound = CloudLogin.await(cb -> devices.bindDevice(plug, cb));
        bound.setDeviceId(PLUG);
        bound.setProductKey("wifi-plug");
        CloudLogin.<WCloudGroupInfo>await(cb -> new GroupRepository(new GroupDataSourceImpl(cloud.db))
                .createGroup(houseId, "All plugs", "wifi-plug", Collections.singletonList(bound), cb));
        sync();
        // The main screen keeps the push websocket open under the panel.
        SmartLifeApplication.getMainApplication().initWebSocketPush(new WCloudWebSocketPushHandler.SimpleSocketListener() {
            @Override public <T> void onMessage(String message, T type) { }
            @Override public <T> void onMessage(ByteBuffer bytes, T type) { }
        });
        await(() -> cloud.server.pushConnections(cloud.authorization.getUid()) == 1);
        host(PLUG);
    }

    /** The host of the panel of deviceId (the one open before is closed): its screen, the phone-sensor service bound as Android binds it, the packages' modules. */
    private void host(String deviceId) throws ReflectiveOperationException {
        if (context != null) tearDownHost();
        Field packages = PackageList.class.getDeclaredField("sInstance");
        packages.setAccessible(true);
        packages.set(null, null); // its model holds the database of the test that made it
        com.blankj.utilcode.util.Utils.init(cloud.app); // which makes the model from blankj's app
        ShadowReactContext.EMITTED.clear();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        service = Robolectric.buildService(RNNativeService.class).create();
        shadowOf(cloud.app).setComponentNameAndServiceForBindService(new ComponentName(cloud.app, RNNativeService.class), service.get().onBind(null));
        context = new ReactApplicationContext(cloud.app);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage p : new ReactPackage[]{new AkeetaPackage(), new MobileBridgePackage()}) {
            modules.addAll(p.createNativeModules(context));
        }
        for (NativeModule m : modules) m.initialize();
        context.onHostResume(screen);
        device = (DeviceBridgeModule) find(modules, "DeviceBridgeModule");
        mobile = (MobileBridgeModule) find(modules, "MobileBridgeModule");
        // the panel reads its device first.
        device.fetchDevice(deviceId, promise());
        awaitAnswers(1);
        assertTrue(String.valueOf(answers.get(0)), String.valueOf(answers.get(0)).matches("\\{.*\"code\":200.*\"deviceId\":\"" + deviceId + "\".*"));
        answers.clear();
    }

    /** The house's rooms, devices and groups from the cloud into the local database, as the home tab does. */
    private void sync() {
        CloudLogin.<HouseDetail>await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .fetchHouseAllThingConvert(houses.loadHouseDetail(houseId), cb));
    }

    private void tearDownHost() {
        context.onHostDestroy();
        service.destroy();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        tearDownHost();
        BleMeshManager.getInstance().clear();
        SimMesh.get().clear();
        cloud.close();
    }

    @Test
    public void panelControlsItsDeviceAndAsksPermissions() throws InterruptedException {
        // the panel switches the plug on through the cloud.
        device.controlDevice(PLUG, "{\"data\":{\"power_switch\":1}}", promise());
        awaitAnswers(1);
        assertEquals(200, ((ReadableMap) answers.get(0)).getInt("code"));
        assertEquals("success", ((ReadableMap) answers.get(0)).getString("msg"));
        WCloudDeviceRequestInfo asked = new WCloudDeviceRequestInfo();
        asked.setDevice_id(PLUG);
        asked.setProduct_key("wifi-plug");
        CloudLogin.<WCloudListInfo<WCloudDeviceProperty>>await(cb -> devices.fetchDeviceProperties(houseId, Collections.singletonList(asked), cb));
        assertEquals(1, devices.getDeviceById(PLUG).getSwitchStatus());

        // microphone permission, as granted on the phone.
        shadowOf(cloud.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        mobile.hasItemPermission(101, promise());
        awaitAnswers(2);
        assertEquals("{\"code\":200,\"data\":{\"result\":\"granted\"}}", answers.get(1));

        // the panel's page closed and opened again on the same runtime: Bluetooth turned off still reaches it.
        context.onHostDestroy();
        context.onHostResume(screen);
        cloud.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        await(() -> emitted("Notification_Device_Ble_State .*\"state\":false.*"));
    }

    @Test
    public void panelReadsPropertiesAndHearsLiveUpdates() throws InterruptedException {
        cloud.server.deviceReport(PLUG, Collections.singletonMap("power_switch", 1));
        // the device's report reaches the panel through the push websocket.
        await(() -> emitted("Notification_Device_Property_Native .*\"power_switch\":1.*"));
        // the panel asks for its properties (300009): answered, then pushed to it.
        ShadowReactContext.EMITTED.clear();
        device.sendTopicMessage("{\"command\":300009,\"msg_id\":\"q1\",\"timestamp\":\"1\",\"data\":[{\"device_id\":\"" + PLUG + "\"}]}", promise());
        awaitAnswers(1);
        assertEquals(200, ((ReadableMap) answers.get(0)).getInt("code"));
        await(() -> emitted("Notification_Device_Property_Native .*\"msg_id\":\"q1\".*\"power_switch\":1(\\.0)?\\b.*"));
        device.fetchFromRemote("{\"command\":300009,\"msg_id\":\"q2\",\"timestamp\":\"2\",\"data\":[{\"device_id\":\"" + PLUG + "\",\"dp_status\":[\"power_switch\"]}]}", promise());
        awaitAnswers(2);
        assertTrue(String.valueOf(answers.get(1)), String.valueOf(answers.get(1)).matches(".*\"msg_id\":\"q2\".*\"dp_status\":\\{\"power_switch\":1(\\.0)?}.*"));
    }

    @Test
    public void panelTimersPropertyDefinitionsReportsAndHistory() throws InterruptedException {
        // a cloud timer is added and listed; "create" opens the app's timer screen.
        device.handleTimer("{\"device_id\":\"" + PLUG + "\",\"data\":{\"method\":\"add\",\"execute_time\":\"07:30\",\"repeat\":[1,2],\"enabled\":1,\"port\":{\"power_switch\":1}}}", args -> answers.add(args[0]), args -> answers.add("error " + args[0]));
        awaitAnswers(1);
        assertTrue(String.valueOf(answers.get(0)), String.valueOf(answers.get(0)).contains("\"execute_time\":\"07:30\""));
        device.fetchTimerList(PLUG, args -> answers.add(args[0]), args -> answers.add("error " + args[0]));
        awaitAnswers(2);
        assertTrue(String.valueOf(answers.get(1)), String.valueOf(answers.get(1)).contains("\"execute_time\":\"07:30\""));
        device.createTimer(PLUG, JavaOnlyMap.of("switchKey", "power_switch"), args -> { }, args -> { });
        Intent timers = started(TimerListActivity.class);
        assertEquals(PLUG, timers.getStringExtra("deviceId"));
        // the product's property definitions.
        device.fetchPropertiesDef(PLUG, promise());
        awaitAnswers(3);
        assertTrue(String.valueOf(answers.get(2)), String.valueOf(answers.get(2)).matches("\\{.*\"code\":200.*\"power_switch\".*"));
        // a report to the IoT cloud, then the device's history log.
        device.reportToRemote("{\"device_id\":\"" + PLUG + "\",\"data\":{\"power_switch\":0}}", promise());
        awaitAnswers(4);
        assertEquals(200, ((ReadableMap) answers.get(3)).getInt("code"));
        device.deviceReportHistoryLogList(PLUG, "{\"page\":1,\"number\":10}", promise());
        awaitAnswers(5);
        assertTrue(String.valueOf(answers.get(4)), String.valueOf(answers.get(4)).matches(".*\"code\":200.*\"data\":\\{\"power_switch\":0.*\"total\":1.*"));
    }

    @Test
    public void panelConfigsHouseDataGroupsAndPushSwitches() throws InterruptedException {
        // a base config is created, found, changed and deleted.
        device.createThingBaseConfig("{\"product_key\":\"wifi-plug\",\"scene\":\"night\"}", promise());
        awaitAnswers(1);
        String id = JsonParser.parseString((String) answers.get(0)).getAsJsonObject().getAsJsonObject("data").get("id").getAsString().replace(".0", "");
        device.updateThingBaseConfigById(id, "{\"scene\":\"day\"}", promise());
        awaitAnswers(2);
        device.getThingBaseConfig("{\"product_key\":\"wifi-plug\"}", promise());
        awaitAnswers(3);
        assertTrue(String.valueOf(answers.get(2)), String.valueOf(answers.get(2)).contains("\"scene\":\"day\""));
        device.deleteThingBaseConfig(id, promise());
        awaitAnswers(4);
        device.getThingBaseConfig("{\"product_key\":\"wifi-plug\"}", promise());
        awaitAnswers(5);
        assertEquals("{\"code\":200,\"data\":{\"list\":[]}}", answers.get(4));
        // the house's panel data is stored, changed and read.
        device.configDataToCloud(0, "{\"theme\":\"dark\",\"volume\":3}", promise());
        awaitAnswers(6);
        device.configDataToCloud(1, "{\"theme\":\"light\"}", promise());
        awaitAnswers(7);
        device.fetchCloudConfigData("{}", promise());
        awaitAnswers(8);
        assertEquals("{\"code\":200,\"data\":{\"theme\":\"light\",\"volume\":3.0}}", answers.get(7));
        // the groups (and devices) of the same product in the current house.
        device.fetchRotationGroupsList("wifi-plug", promise());
        awaitAnswers(9);
        assertTrue(String.valueOf(answers.get(8)), String.valueOf(answers.get(8)).matches("\\{\"code\":200.*\"All plugs\".*"));
        // the panel's push switches.
        device.pushControlList("{\"task_ids\":[\"door-open\"],\"status\":false}", promise());
        awaitAnswers(10);
        device.pushControl("{\"type\":5,\"enable\":2}", promise());
        awaitAnswers(11);
        assertTrue(String.valueOf(answers.get(10)), String.valueOf(answers.get(10)).matches("\\{\"code\":200.*\"enable\":2.*"));
        device.fetchControlList("{\"page\":1,\"limit\":5000}", promise());
        awaitAnswers(12);
        assertEquals("{\"code\":200,\"data\":{\"list\":[{\"task_id\":\"door-open\",\"status\":false}],\"total\":1.0}}", answers.get(11));
    }

    @Test
    public void panelBleLinkNavigationSensorsAndNotifications() throws InterruptedException {
        // Bluetooth is off; the panel asks to switch it on and hears the answer; the plug has no BLE link.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        device.isOpenBlePermission(promise());
        device.bleDeviceIsConnected(PLUG, promise());
        device.openBlePermission(promise());
        awaitAnswers(2);
        assertEquals(400, ((ReadableMap) answers.get(0)).getInt("code"));
        assertEquals("not find ble device", ((ReadableMap) answers.get(1)).getString("msg"));
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        context.onActivityResult(screen, 0x10, Activity.RESULT_OK, null);
        awaitAnswers(3);
        assertEquals(200, ((ReadableMap) answers.get(2)).getInt("code"));
        assertTrue(emitted("Notification_Device_Ble_State .*\"state\":true.*"));
        // the panel opens the device's settings and closes itself.
        NavigationBridgeModule navigation = (NavigationBridgeModule) new AkeetaPackage().createNativeModules(context).get(1);
        navigation.PushPage("/device/setting", JavaOnlyMap.of("deviceId", PLUG));
        assertEquals(PLUG, started(DeviceSettingActivity.class).getStringExtra("deviceId"));
        navigation.BackPage(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // the accelerometer, read periodically while started; the service keeps itself alive with the silent
        // track (the phone's media player, here Robolectric's, plays whatever it is given).
        ShadowMediaPlayer.MediaInfo silence = new ShadowMediaPlayer.MediaInfo(260, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> silence);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("mute.mp3")));
        mobile.callNativeService(JavaOnlyMap.of("name", "GravityAcc", "method", "start", "options", JavaOnlyMap.of("interval", 1000)), promise());
        awaitAnswers(4);
        assertTrue(String.valueOf(answers.get(3)), String.valueOf(answers.get(3)).matches("\\{.*\"code\":200.*") && String.valueOf(answers.get(3)).contains("\"name\":\"GravityAcc\""));
        for (int i = 0; i < 100 && !emitted("Notification_Mobile_Service .*GravityAcc.*"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the service's timer runs on the looper clock
            Thread.sleep(10);
        }
        assertTrue(emitted("Notification_Mobile_Service .*\"data\":\\{\"acc\":.*\"name\":\"GravityAcc\".*"));
        mobile.callNativeService(JavaOnlyMap.of("name", "GravityAcc", "method", "stop"), promise());
        awaitAnswers(5);
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);
        // panel -> app notifications are accepted and not answered.
        NotificationBridgeModule notification = (NotificationBridgeModule) new AkeetaPackage().createNativeModules(context).get(2);
        notification.SendNotificationRN2App(JavaOnlyMap.of("event", "opened"));
        notification.SendNotificationRN2AppByCallback(JavaOnlyMap.of("event", "opened"), args -> answers.add("called back"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, answers.size());
    }

    /**
     * A local BLE bulb's panel connects it, switches it over its link (bleControl; controlDevice while
     * the phone is offline), and hears the bulb's own reports.
     */
    @Test
    public void localBlePanelControlsItsBulbOverItsLink() throws Exception {
        Field manager = freshBleLinks();
        SimBleDevice bulb = bleDeviceOnAir(BULB, "iU88YOF", "C0:FF:EE:00:00:21", false);
        try {
            host(BULB);
            device.connectBleController(BULB, "fee7", "fec8", "fec7", promise());
            Duration radio = Duration.ofMillis(100); // the scan and the link run on the looper's clock
            await(() -> answers.size() == 1, radio);
            assertEquals(200, ((ReadableMap) answers.get(0)).getInt("code"));
            long settled = SystemClock.uptimeMillis() + 2000; // the link is queued once more as the scan sees the bulb again
            await(() -> SystemClock.uptimeMillis() > settled && BleDeviceConnector.getInstance().isConnected(BULB), radio);
            device.bleControl(BULB, "{\"command\":300013,\"msg_id\":\"c1\",\"device_id\":\"" + BULB + "\",\"data\":{\"power_switch\":1,\"bright\":80}}", promise());
            await(() -> answers.size() == 2, radio);
            assertEquals(200, ((ReadableMap) answers.get(1)).getInt("code"));
            await(() -> emitted("Notification_Device_Property_Native .*\"msg_id\":\"c1\".*\"data\":\\{\"power_switch\":1,\"bright\":80}.*"), radio);
            assertEquals(80, bulb.state.get("bright").getAsInt());
            shadowOf((ConnectivityManager) cloud.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            device.controlDevice(BULB, "{\"command\":300013,\"msg_id\":\"c2\",\"data\":{\"power_switch\":0}}", promise());
            await(() -> answers.size() == 3, radio);
            await(() -> emitted("Notification_Device_Property_Native .*\"msg_id\":\"c2\".*\"power_switch\":0,\"bright\":80.*"), radio);
        } finally {
            ScanManager.getInstance().clear();
            manager.set(null, null); // the bulb's link stays behind with the manager
        }
    }

    /** A Wi-Fi + BLE plug the cloud has offline: its panel's connect scans for it and answers once the link is up. */
    @Test
    public void offlineComboPlugPanelConnectsOverBle() throws Exception {
        Field manager = freshBleLinks();
        bleDeviceOnAir(COMBO, "comboplug", "C0:FF:EE:00:00:22", true);
        try {
            host(COMBO);
            device.connectBleController(COMBO, "fee7", "fec8", "fec7", promise());
            await(() -> answers.size() == 1, Duration.ofMillis(100));
            assertEquals(200, ((ReadableMap) answers.get(0)).getInt("code"));
        } finally {
            ScanManager.getInstance().clear();
            manager.set(null, null);
        }
    }

    /** The BLE connector's links begin anew, as the Application starts them; returns the manager's field, to clear after. */
    private Field freshBleLinks() throws ReflectiveOperationException {
        ScanManager.getInstance().clear(); // a scanner another test left running
        Field manager = BleMultipleManager.class.getDeclaredField("multipleManager");
        manager.setAccessible(true);
        manager.set(null, null); // it keeps the first test's Application
        BleDeviceConnector.getInstance().init(cloud.app); // as the Application does on start
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return manager;
    }

    /** A BLE device bound in the house with its BLE record (offline in the cloud, if so), known to the connector and on the air. */
    private SimBleDevice bleDeviceOnAir(String deviceId, String productKey, String mac, boolean offline) {
        WCloudCreateDevice d = new WCloudCreateDevice();
        d.setDevice_id(deviceId);
        d.setHouse_id(houseId);
        d.setProduct_key(productKey);
        d.setDeviceInfo(GsonUtils.toJson(new CloudBleDev(productKey, deviceId, "00112233445566778899AABBCCDDEEFF", "1.0.0")));
        CloudLogin.<WCloudDevice>await(cb -> devices.bindDevice(d, cb));
        if (offline) cloud.server.deviceOffline(deviceId);
        sync();
        BleDeviceConnector.getInstance().updateDeviceList(cloud.db.deviceDao().loadAllDevicesByHouseId(houseId), false); // as the home tab does
        SimBleDevice sim = new SimBleDevice(mac, deviceId, productKey);
        InRange.onAir(mac, sim);
        InRange.advertise(mac, InRange.named(null, 0x290B));
        return sim;
    }

    /**
     * Mesh panels. A light's colour and scene, the strip's scene keys, the alert light's settings and a
     * switch's timers reach their nodes through the mesh stand-in; a status query brings the nodes' state back to the panel.
     */
    @Test
    public void meshPanelsReachTheirNodesAndHearTheirState() throws ReflectiveOperationException {
        // The house's mesh as the home tab sets it up, with its nodes bound in the house.
        FamilyMainModel family = new FamilyMainModel(cloud.app);
        family.checkMeshConfig(houses.loadHouseDetail(houseId));
        SimNode light = cloud.meshNode(houseId, 0, LIGHT, "Light", "0105");
        SimNode strip = cloud.meshNode(houseId, 0, STRIP, "Strip", "0108");
        SimNode alert = cloud.meshNode(houseId, 0, ALERT, "Alert", "0107");
        SimNode gang = cloud.meshNode(houseId, 0, GANG, "Switch", "0202");
        sync();
        family.getBleMeshNode(houses.loadHouseDetail(houseId));
        await(() -> java.util.stream.Stream.of(LIGHT, STRIP, ALERT, GANG).allMatch(id -> BleMeshManager.getInstance().getDevice(id) != null
                && !BleMeshManager.getInstance().getDevice(id).isOffline()));

        // The light: colour (HSV 180°, 50 %, 100 % as HSL) and a scene; its on/off comes back from the node.
        host(LIGHT);
        device.connectBleController(LIGHT, "fee7", "fec8", "fec7", promise()); // a mesh node has no single-BLE link
        awaitAnswers(1);
        assertEquals(400, ((ReadableMap) answers.get(0)).getInt("code"));
        control("{\"color\":\"0B43264\"}");
        await(() -> light.hue != 0);
        assertEquals(List.of(0x8000, 0xFFFF, 0xBFFF), List.of(light.hue, light.saturation, light.hslLightness));
        control("{\"scene_mode\":\"0A01FF8000\"}");
        await(() -> "0A01FF8000".equals(light.scene));
        heard(LIGHT, "q1", ".*\"power_switch\":1,\"color\":\"0B43264\",\"scene_mode\":\"0A01FF8000\".*", "power_switch", "color", "scene_mode");

        // The strip: a scene (def 05, mode 2), its brightness and speed; the strip's status frame comes back.
        host(STRIP);
        control("{\"scene_mode\":\"1052\"}");
        control("{\"scene_bright\":80,\"scene_speed\":30}");
        await(() -> strip.vendorState[1] == 5 && strip.vendorState[2] == 80 && strip.vendorState[3] == 30);
        heard(STRIP, "q2", "(?=.*\"scene_mode\":\"1052\")(?=.*\"scene_bright\":80)(?=.*\"scene_speed\":30).*", "scene_mode");

        // The alert light: power, mode, its three wheel modes and the carousel over the house's alert group.
        host(ALERT);
        control("{\"power_switch\":1}");
        control("{\"mode\":2}");
        control("{\"common_mode\":[3,1,2]}");
        control("{\"rotation_groups\":\"{\\\"rotation_groups\\\":[\\\"49153\\\"],\\\"rotation_switch\\\":true,\\\"time_interval\\\":5,\\\"work_mode\\\":2}\"}");
        await(() -> alert.carousel && alert.carouselGroups.equals(List.of(0xC001)) && alert.carouselInterval == 5 && alert.carouselRepeat == 2);
        assertEquals(1, alert.onOff[0]);
        assertEquals(2, alert.vendorMode);
        assertEquals(List.of((byte) 3, (byte) 1, (byte) 2), List.of(alert.vendorState[0], alert.vendorState[1], alert.vendorState[2]));
        heard(ALERT, "q3", ".*\"power_switch\":1,\"mode\":2,\"common_mode\":\\[3,1,2].*", "power_switch", "mode", "common_mode");

        // The switch: a timer is kept by the cloud, then the node's time is set and each gang gets its scheduler action.
        host(GANG);
        device.handleTimer("{\"device_id\":\"" + GANG + "\",\"data\":{\"method\":\"add\",\"execute_time\":\"07:30\",\"repeat\":[1,2],\"enabled\":1,"
                + "\"port\":{\"power_switch1\":1,\"power_switch2\":0}}}", args -> answers.add(args[0]), args -> answers.add("error " + args[0]));
        awaitAnswers(1);
        assertTrue(String.valueOf(answers.get(0)), String.valueOf(answers.get(0)).contains("\"execute_time\":\"07:30\""));
        assertTrue(gang.taiSeconds > 0);
        int index = JsonParser.parseString((String) answers.get(0)).getAsJsonObject().get("id").getAsInt();
        for (int gangIndex : new int[]{0, 1}) {
            Scheduler set = Scheduler.fromBytes(gang.schedulers.get(gangIndex * 16 + index));
            assertEquals(List.of(7L, 30L, 3L, 1L - gangIndex), List.of(set.getRegister().getHour(), set.getRegister().getMinute(),
                    set.getRegister().getWeek(), set.getRegister().getAction()));
        }
    }

    /** A 300013 command from the panel, answered once it is handed to the mesh; then the node's answers come back. */
    private void control(String data) {
        answers.clear();
        device.sendTopicMessage("{\"command\":300013,\"data\":" + data + "}", promise());
        awaitAnswers(1);
        assertEquals("{\"code\":200,\"data\":true}", answers.get(0));
        answers.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A 300009 status query from the panel: the answer it hears, as the app emits it, matches regex. */
    private void heard(String deviceId, String msgId, String regex, String... properties) {
        ShadowReactContext.EMITTED.clear();
        device.sendTopicMessage("{\"command\":300009,\"msg_id\":\"" + msgId + "\",\"data\":[{\"device_id\":\"" + deviceId
                + "\",\"dp_status\":[\"" + String.join("\",\"", properties) + "\"]}]}", promise());
        await(() -> emitted("Notification_Device_Property_Native .*\"msg_id\":\"" + msgId + "\".*"));
        for (String e : ShadowReactContext.EMITTED) if (e.contains(msgId)) assertTrue(e, e.matches(regex));
        answers.clear();
    }

    private static NativeModule find(List<NativeModule> modules, String name) {
        for (NativeModule m : modules) if (m.getName().equals(name)) return m;
        throw new AssertionError("no module " + name);
    }

    private PromiseImpl promise() {
        return new PromiseImpl(args -> answers.add(args[0]), args -> answers.add("rejected"));
    }

    private static boolean emitted(String regex) {
        for (String e : ShadowReactContext.EMITTED) if (e.matches("(?s)" + regex)) return true;
        return false;
    }

    private Intent started(Class<?> screenClass) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i = shadowOf(cloud.app).getNextStartedActivity(); // the router starts it from its own threads
            if (i != null && i.getComponent() != null && screenClass.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private void awaitAnswers(int n) {
        await(() -> answers.size() >= n);
        assertEquals(n, answers.size());
    }

    private static void await(BooleanSupplier condition) {
        await(condition, Duration.ofMillis(20)); // the mesh stand-in answers after its hops
    }

    /** Idles the main looper until the condition holds, moving its clock by {@code step} each time (the radio's scan and link run on it). */
    private static void await(BooleanSupplier condition, Duration step) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
