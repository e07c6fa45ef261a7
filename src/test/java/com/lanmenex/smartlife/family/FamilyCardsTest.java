package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyHomeTest.awaitUi;
import static com.lanmenex.smartlife.family.FamilyHomeTest.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.family.main.FamilyMainFragment;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talsarex.ble.mesh.base.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import meshsim.SimMesh;
import meshsim.SimNode;

/** The device and group cards of the home tab (D1, D3–D7), its "+" menu (D9) and refresh events (D10). */
@RunWith(RobolectricTestRunner.class)
public class FamilyCardsTest {
    private static final String PLUG = "A1B2C3D4E5F6", LAMP = "0A0B0C0D0E0F";
    private CloudLogin cloud;
    private int houseId;
    private int roomId;
    private ActivityController<MainActivity> main;
    private View home;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        cloud.register("13800000095", "secret1");
        shadowOf(cloud.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        houseId = CloudLogin.<List<WCloudHouseInfo>>await(new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db)::fetchHouseList)
                .get(0).getHouseId();
        roomId = CloudLogin.<WCloudRoomInfoList.WCloudRoomInfo>await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .createNewRoom(houseId, "Study", cb)).getId();
        FamilyHomeTest.bind(cloud, houseId, roomId, PLUG, "Desk plug");
        FamilyHomeTest.bind(cloud, houseId, roomId, LAMP, "Hall lamp");
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        if (main != null) main.pause().stop().destroy();
        BleMeshManager.getInstance().clear();
        SimMesh.get().clear();
        cloud.close();
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = ((FamilyMainFragment) main.get().getSupportFragmentManager().getFragments().get(0)).requireView();
        awaitUi(() -> findText(home, "Desk plug") != null);
    }

    private void pullToRefresh() {
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** The on/off button of the card that shows name. */
    private View switchOf(String name) {
        View v = findText(home, name);
        while (v.findViewById(R.id.btn_switch) == null) v = (View) v.getParent();
        return v.findViewById(R.id.btn_switch);
    }

    private int power(String deviceId) {
        WCloudDeviceRequestInfo r = new WCloudDeviceRequestInfo();
        r.setDevice_id(deviceId);
        r.setProduct_key("wifi-plug");
        WCloudListInfo<WCloudDeviceProperty> list = CloudLogin.await(cb -> new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db)
                .fetchDeviceProperties(houseId, Collections.singletonList(r), cb));
        Object power = list.getList().get(0).getDp_status().get("power_switch");
        return power instanceof Number ? ((Number) power).intValue() : -1;
    }

    @Test
    public void cardsSwitchAPlugByTheCloudACloudGroupByItsCommandAndAMeshLightByTheMesh() {
        WCloudDevice member = new WCloudDevice();
        member.setDeviceId(LAMP);
        member.setProductKey("wifi-plug");
        CloudLogin.<WCloudGroupInfo>await(cb -> new GroupRepository(new GroupDataSourceImpl(cloud.db))
                .createGroup(houseId, "Lamps", "wifi-plug", Collections.singletonList(member), cb));
        openHome();

        switchOf("Desk plug").performClick();
        awaitUi(() -> power(PLUG) == 1);

        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        awaitUi(() -> findText(home, "Lamps") != null);
        switchOf("Lamps").performClick();
        awaitUi(() -> power(LAMP) == 1);

        // A mesh light of the house's network (its keys are the ones the home set up), bound with its node record.
        MeshInfo mesh = BleMeshManager.getInstance().getMeshInfo(); // kept under mesh_<house>: a refresh reloads the same keys
        byte[] uuid = Arrays.hexToBytes("A4C13800001000000000000000000000");
        byte[] deviceKey = Arrays.hexToBytes("00112233445566778899AABBCCDDEEFF");
        int address = mesh.localAddress + 0x100;
        SimNode light = SimMesh.get().addDevice("A4:C1:38:00:00:10", uuid, "0105", null);
        light.provision(mesh.getDefaultNetKey().key, address, deviceKey);
        light.appKeys.put(mesh.getDefaultAppKeyIndex(), mesh.appKeyList.get(0).key);
        WCloudCreateDevice bulb = new WCloudCreateDevice();
        bulb.setDevice_id("A4C138000010");
        bulb.setDevice_name("Ceiling light");
        bulb.setHouse_id(houseId);
        bulb.setRoom_id(roomId);
        bulb.setProduct_key("mesh-light");
        bulb.setDeviceInfo(GsonUtils.toJson(new CloudMeshDev(Arrays.bytesToHexString(deviceKey),
                Arrays.bytesToHexString(light.composition()), Arrays.bytesToHexString(uuid), String.format("%04X", address), null)));
        CloudLogin.<WCloudDevice>await(cb -> new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db).bindDevice(bulb, cb));
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        pullToRefresh();
        awaitUi(() -> findText(home, "Ceiling light") != null && BleMeshManager.getInstance().isProxyLogin());
        switchOf("Ceiling light").performClick();
        awaitUi(() -> light.onOff[0] == 1);
    }
}
