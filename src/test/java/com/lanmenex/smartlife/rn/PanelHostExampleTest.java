package com.lanmenex.smartlife.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.rn.react.modules.AkeetaPackage;
import com.lanmenex.smartlife.rn.react.modules.DeviceBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.MobileBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.MobileBridgePackage;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host example: plays React Native's part (its runtime is native) for R3, R5 and R18. It creates the app's
 * packages with a ReactApplicationContext on a resumed activity and calls the bridge modules' @ReactMethods as
 * a panel does, with the app's Room data and the cloud stand-in behind them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class)
public class PanelHostExampleTest {
    private static final String PLUG = "C0FFEE150001";
    private CloudLogin cloud;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        cloud.register("13800001516", "secret-16");
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        cloud.close();
    }

    @Test
    public void panelFetchesAndControlsItsDeviceAndAsksPermissions() throws InterruptedException {
        HouseRepository houses = new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db);
        DeviceRepository devices = new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db);
        int houseId = CloudLogin.<List<WCloudHouseInfo>>await(houses::fetchHouseList).get(0).getHouseId();
        WCloudCreateDevice plug = new WCloudCreateDevice();
        plug.setDevice_id(PLUG);
        plug.setHouse_id(houseId);
        plug.setProduct_key("wifi-plug");
        CloudLogin.<WCloudDevice>await(cb -> devices.bindDevice(plug, cb));
        CloudLogin.<HouseDetail>await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .fetchHouseAllThingConvert(houses.loadHouseDetail(houseId), cb));

        // The host: a React context on the panel's screen, the app's packages' modules.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(cloud.app);
        context.onHostResume(screen);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage p : new ReactPackage[]{new AkeetaPackage(), new MobileBridgePackage()}) {
            modules.addAll(p.createNativeModules(context));
        }
        DeviceBridgeModule device = (DeviceBridgeModule) find(modules, "DeviceBridgeModule");
        MobileBridgeModule mobile = (MobileBridgeModule) find(modules, "MobileBridgeModule");

        // R3: the panel reads its device.
        List<Object> answers = new CopyOnWriteArrayList<>();
        device.fetchDevice(PLUG, promise(answers));
        awaitAnswers(answers, 1);
        assertTrue(String.valueOf(answers.get(0)), String.valueOf(answers.get(0)).matches("\\{.*\"code\":200.*\"deviceId\":\"" + PLUG + "\".*"));

        // R5: the panel switches the plug on through the cloud.
        device.controlDevice(PLUG, "{\"data\":{\"power_switch\":1}}", promise(answers));
        awaitAnswers(answers, 2);
        assertEquals(200, ((ReadableMap) answers.get(1)).getInt("code"));
        assertEquals("success", ((ReadableMap) answers.get(1)).getString("msg"));
        WCloudDeviceRequestInfo asked = new WCloudDeviceRequestInfo();
        asked.setDevice_id(PLUG);
        asked.setProduct_key("wifi-plug");
        CloudLogin.<WCloudListInfo<WCloudDeviceProperty>>await(cb -> devices.fetchDeviceProperties(houseId, Collections.singletonList(asked), cb));
        assertEquals(1, devices.getDeviceById(PLUG).getSwitchStatus());

        // R18: microphone permission, as granted on the phone.
        shadowOf(cloud.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        mobile.hasItemPermission(101, promise(answers));
        awaitAnswers(answers, 3);
        assertEquals("{\"code\":200,\"data\":{\"result\":\"granted\"}}", answers.get(2));
    }

    private static NativeModule find(List<NativeModule> modules, String name) {
        for (NativeModule m : modules) if (m.getName().equals(name)) return m;
        throw new AssertionError("no module " + name);
    }

    private static PromiseImpl promise(List<Object> answers) {
        return new PromiseImpl(args -> answers.add(args[0]), args -> answers.add("rejected"));
    }

    private static void awaitAnswers(List<Object> answers, int n) throws InterruptedException {
        for (int i = 0; i < 1000 && answers.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(n, answers.size());
    }
}
