/*
 * Tests the home tab of MainActivity against the cloud simulator, the push socket and a simulated
 * BLE mesh. setUp registers an account, creates the room Study in the first house, and binds two
 * devices there. openHome then builds MainActivity and waits for the first card. Cards are found
 * by their text and walked up to the RecyclerView child. Switches are tapped, and the outcome is
 * read back from the cloud's properties, the local device table or the simulated nodes. Screens
 * started through the router are collected in the started map, because reading the shadow
 * application's queue consumes it. Dialogs are taken as the last fragment of their activity.
 */
package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyHomeTest.awaitUi;
import static com.lanmenex.smartlife.family.FamilyHomeTest.findText;
import static com.lanmenex.smartlife.family.FamilyHomeTest.tapUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.entity.CloudBleDev;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainFragmentBinding;
import com.lanmenex.smartlife.family.drag.FamilyDevOrGroupManagerActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import meshsim.SimMesh;
import meshsim.SimNode;

/** The device and group cards of the home tab, its "+" menu and refresh events. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCardsTest {
    /**
     * PLUG and LAMP are the cloud ids of the two devices setUp binds, named Desk plug and Hall
     * lamp.
     */
    private static final String PLUG = "A1B2C3D4E5F6", LAMP = "0A0B0C0D0E0F";
    private CloudLogin cloud;
    private int houseId;
    private int roomId;
    /**
     * main stays null until openHome runs. tearDown checks it, so tests that never open the home
     * still clean up.
     */
    private ActivityController<MainActivity> main;
    private View home;
    /** The screens started so far, by class name (getNextStartedActivity consumes). */
    private final Map<String, Intent> started = new HashMap<>();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        cloud.register("13800000095", "secret1");
        // All these permissions are granted on the shadow application before any screen is built.
        shadowOf(cloud.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The first house in the fetched list is used as the account's home for every test.
        houseId = CloudLogin.<List<WCloudHouseInfo>>await(new HouseRepository(new HouseDataSourceImpl(cloud.app), cloud.db)::fetchHouseList)
                .get(0).getHouseId();
        roomId = CloudLogin.<WCloudRoomInfoList.WCloudRoomInfo>await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .createNewRoom(houseId, "Study", cb)).getId();
        FamilyHomeTest.bind(cloud, houseId, roomId, PLUG, "Desk plug");
        FamilyHomeTest.bind(cloud, houseId, roomId, LAMP, "Hall lamp");
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Runs the main screen through pause, stop and destroy, then clears the mesh manager and
        // the simulated mesh before closing the cloud.
        if (main != null) main.pause().stop().destroy();
        BleMeshManager.getInstance().clear();
        SimMesh.get().clear();
        cloud.close();
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first fragment of the main screen is taken as the home tab; requireView throws if it
        // has no view yet.
        home = ((FamilyMainFragment) main.get().getSupportFragmentManager().getFragments().get(0)).requireView();
        awaitUi(() -> findText(home, "Desk plug") != null);
    }

    private void pullToRefresh() {
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A down at y=10 followed 100 ms later by an up at y=600 is a 590-pixel drag downward,
        // which the layout reads as a pull.
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** Pulls to refresh until the home shows the name (a pull while the home is still loading is dropped). */
    private void refreshUntilShown(String name) {
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // Pulls only while the layout is idle (state None), so no pull is stacked on a refresh
        // already running. Each awaitUi poll checks again and retries until the name shows.
        awaitUi(() -> {
            if (findText(home, name) != null) return true;
            if (refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None) pullToRefresh();
            return false;
        });
    }

    /** The on/off button of the card that shows name. */
    private View switchOf(String name) {
        return cardOf(name).findViewById(R.id.btn_switch);
    }

    private boolean started(Class<?> screen) {
        // Moves every queued start into the map, keyed by class name, so a screen started earlier
        // is still found after later drains. A second start of the same class overwrites the
        // first.
        for (Intent i; (i = shadowOf(cloud.app).getNextStartedActivity()) != null; ) started.put(i.getComponent().getClassName(), i);
        return started.containsKey(screen.getName());
    }

    private static View lastDialog(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The newest fragment is taken as the dialog; the cast fails if the last fragment is not a
        // DialogFragment.
        return ((DialogFragment) fragments.get(fragments.size() - 1)).requireDialog().getWindow().getDecorView();
    }

    /** Rows of a list exist once it is laid out. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at exactly 800×1600, which creates view holders for the
        // visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    /** A long press on a card opens the manager screen with that card selected. */
    private FamilyDevOrGroupManagerActivity manage(String name) {
        CloudLogin.routerToThisApp();
        awaitUi(() -> findText(home, name) != null);
        cardOf(name).performLongClick();
        awaitUi(() -> started(FamilyDevOrGroupManagerActivity.class));
        // The intent is removed from the map, so a later manage call waits for a new start instead
        // of finding this one.
        FamilyDevOrGroupManagerActivity manager = Robolectric.buildActivity(FamilyDevOrGroupManagerActivity.class,
                started.remove(FamilyDevOrGroupManagerActivity.class.getName())).setup().get();
        // Waits until the manager screen lists the selected card's name, which shows its data has
        // loaded.
        awaitUi(() -> findText(manager.getWindow().getDecorView(), name) != null);
        return manager;
    }

    private WCloudRoomInfoList cloudRooms() {
        // Reads rooms with their devices from the cloud on every call; nothing is cached.
        return CloudLogin.await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db).fetchHouseAllRoomAndDevices(houseId, cb));
    }

    private int power(String deviceId) {
        WCloudDeviceRequestInfo r = new WCloudDeviceRequestInfo();
        r.setDevice_id(deviceId);
        r.setProduct_key("wifi-plug");
        WCloudListInfo<WCloudDeviceProperty> list = CloudLogin.await(cb -> new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db)
                .fetchDeviceProperties(houseId, Collections.singletonList(r), cb));
        Object power = list.getList().get(0).getDp_status().get("power_switch");
        // Returns -1 when the cloud has no numeric power_switch for the device, for example one
        // that has never reported.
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

        // tapUntil keeps tapping the plug's switch until the cloud reports power 1.
        tapUntil(() -> switchOf("Desk plug"), () -> power(PLUG) == 1);

        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        awaitUi(() -> findText(home, "Lamps") != null);
        // The push connection must exist before the click, because the member's report reaches the
        // local table over it.
        awaitUi(() -> cloud.server.pushConnections(cloud.authorization.getUid()) == 1);
        switchOf("Lamps").performClick();
        awaitUi(() -> cloud.db.deviceDao().getDeviceById(LAMP).getSwitchStatus() == 1); // the member reports: its card follows
        // The cloud's value must match what the local table showed.
        assertEquals(1, power(LAMP));

        // A mesh light of the house's network (its keys are the ones the home set up), bound with its node record.
        MeshInfo mesh = BleMeshManager.getInstance().getMeshInfo(); // kept under mesh_<house>: a refresh reloads the same keys
        byte[] uuid = Arrays.hexToBytes("A4C13800001000000000000000000000");
        byte[] deviceKey = Arrays.hexToBytes("00112233445566778899AABBCCDDEEFF");
        // The node's address sits 0x100 above the app's own address; a local address of 0x0001
        // would give 0x0101, written as "0101" by the %04X format below.
        int address = mesh.localAddress + 0x100;
        SimNode light = SimMesh.get().addDevice("A4:C1:38:00:00:10", uuid, "0105", null);
        // The node gets the house's default network key, plus the first app key under the default
        // index, so it shares keys with the app.
        light.provision(mesh.getDefaultNetKey().key, address, deviceKey);
        light.appKeys.put(mesh.getDefaultAppKeyIndex(), mesh.appKeyList.get(0).key);
        WCloudCreateDevice bulb = new WCloudCreateDevice();
        bulb.setDevice_id("A4C138000010");
        bulb.setDevice_name("Ceiling light");
        bulb.setHouse_id(houseId);
        bulb.setRoom_id(roomId);
        bulb.setProduct_key("mesh-light");
        // The mesh device info carries the device key, the node's composition, the uuid and the
        // address, all as hex strings.
        bulb.setDeviceInfo(GsonUtils.toJson(new CloudMeshDev(Arrays.bytesToHexString(deviceKey),
                Arrays.bytesToHexString(light.composition()), Arrays.bytesToHexString(uuid), String.format("%04X", address), null)));
        CloudLogin.<WCloudDevice>await(cb -> new DeviceRepository(new DeviceDataSourceImpl(cloud.app), cloud.db).bindDevice(bulb, cb));
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        // The refresh must reload the devices, so the newly bound light gets a card and joins the
        // mesh manager.
        refreshUntilShown("Ceiling light");
        // Online once the node answers the on/off query the app sends on reaching the mesh.
        awaitUi(() -> BleMeshManager.getInstance().getDevice("A4C138000010") != null
                && BleMeshManager.getInstance().getDevice("A4C138000010").getOnOff() == 0);
        switchOf("Ceiling light").performClick();
        // onOff[0] is the node's first element; it must turn on once the card is tapped.
        awaitUi(() -> light.onOff[0] == 1);
        awaitUi(() -> switchOf("Ceiling light").isSelected()); // the node publishes its new state: the card follows
    }

    /** A Wi-Fi plug that reported to the cloud has an enabled switch that switches it; the offline push disables it, its next report enables it. */
    @Test
    public void aWifiPlugsCardFollowsItsOnlineState() {
        openHome();
        awaitUi(() -> cloud.server.pushConnections(cloud.authorization.getUid()) == 1);
        // The plug's first report is what enables its card switch.
        cloud.server.deviceReport(PLUG, Collections.singletonMap("power_switch", 0));
        awaitUi(() -> switchOf("Desk plug").isEnabled());
        tapUntil(() -> switchOf("Desk plug"), () -> power(PLUG) == 1);
        cloud.server.deviceOffline(PLUG);
        // After the offline push, the switch must turn disabled without any refresh.
        awaitUi(() -> !switchOf("Desk plug").isEnabled());
        cloud.server.deviceReport(PLUG, Collections.singletonMap("power_switch", 0));
        awaitUi(() -> switchOf("Desk plug").isEnabled());
    }

    /** A mesh group's card switches every member through the group address they are subscribed to. */
    @Test
    public void aMeshGroupCardSwitchesEveryMember() {
        openHome();
        List<SimNode> lights = new java.util.ArrayList<>();
        List<WCloudDevice> members = new java.util.ArrayList<>();
        for (String id : new String[]{"A4C138000071", "A4C138000072"}) {
            // substring(10) keeps the last two characters of the id, so A4C138000071 becomes
            // "Light 71".
            SimNode light = cloud.meshNode(houseId, roomId, id, "Light " + id.substring(10), "0105");
            // Subscribes to C001, the same group address passed to createMeshGroup below.
            light.subscriptions(0, 0x1000).add(0xC001); // as the group screens leave it (GroupScreensTest)
            lights.add(light);
            WCloudDevice member = new WCloudDevice();
            member.setDeviceId(id);
            member.setProductKey("mesh-light");
            members.add(member);
        }
        // The group id is kept as a string because getGroupByMacAddress is queried with it.
        String group = String.valueOf(CloudLogin.<WCloudGroupInfo>await(cb -> new GroupRepository(new GroupDataSourceImpl(cloud.db))
                .createMeshGroup(houseId, "Mesh lights", "mesh-light", "C001", "0105", new CloudBleDev("0105"), members, cb)).getGroupId());
        refreshUntilShown("Light 71");
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        refreshUntilShown("Mesh lights");
        // Waits until the mesh manager knows the group and both nodes are online, so the group
        // command is not sent before the mesh is ready.
        awaitUi(() -> BleMeshManager.getInstance().getMeshInfo().getGroupByMacAddress(group) != null && Stream.of("A4C138000071", "A4C138000072")
                .allMatch(id -> BleMeshManager.getInstance().getDevice(id) != null && !BleMeshManager.getInstance().getDevice(id).isOffline()));
        switchOf("Mesh lights").performClick();
        // Both nodes must switch on from a single tap on the group card.
        awaitUi(() -> lights.get(0).onOff[0] == 1 && lights.get(1).onOff[0] == 1);
    }

    /** A device's card and a group's card open their product's panel, downloaded from the cloud (its own release from the start), at /hybrid/rn; the device's information page shows the panel's version. */
    @Test
    public void cardsOpenTheirPanels() {
        com.lanmenex.smartlife.common.react.ReactNativeManager.getInstance().init(cloud.app); // as SplashActivity does
        com.lanmenex.smartlife.common.react.ReactNativeManager.getInstance().setResultListener(null);
        WCloudDevice member = new WCloudDevice();
        member.setDeviceId(LAMP);
        member.setProductKey("wifi-plug");
        int group = CloudLogin.<WCloudGroupInfo>await(cb -> new GroupRepository(new GroupDataSourceImpl(cloud.db))
                .createGroup(houseId, "Lamps", "wifi-plug", Collections.singletonList(member), cb)).getGroupId();
        openHome();
        cardOf("Desk plug").performClick();
        awaitUi(() -> started(com.lanmenex.smartlife.rn.react.ReactActivity.class));
        // Removing the plug's panel intent means the start found later must come from the group
        // card.
        Intent plugPanel = started.remove(com.lanmenex.smartlife.rn.react.ReactActivity.class.getName());
        assertEquals(PLUG, plugPanel.getBundleExtra("jsProperties").getString("deviceId"));
        // the device's information page, opened from the panel with its bundle, shows the panel's version.
        android.app.Activity info = Robolectric.buildActivity(com.lanmenex.smartlife.device.setting.DeviceInfoActivity.class, new Intent()
                .putExtra("deviceId", PLUG).putExtra("jsBundleFile", plugPanel.getStringExtra("jsBundleFile"))).setup().get();
        awaitUi(() -> "1.0.0".contentEquals(((android.widget.TextView) info.findViewById(com.lanmenex.smartlife.device.R.id.tv_plugin_version)).getText()));
        CloudLogin.routerToThisApp();
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        awaitUi(() -> findText(home, "Lamps") != null);
        cardOf("Lamps").performClick();
        awaitUi(() -> started(com.lanmenex.smartlife.rn.react.ReactActivity.class));
        // The group's id travels in the same deviceId prop that a device's panel gets.
        assertEquals(String.valueOf(group), started.get(com.lanmenex.smartlife.rn.react.ReactActivity.class.getName()).getBundleExtra("jsProperties").getString("deviceId"));
    }

    @Test
    public void devicesAreRenamedMovedSortedAndDeletedAndAGroupRenamedFromTheManagerScreen() {
        // A second room, Hall, is made so the move step has a target other than Study.
        int hall = CloudLogin.<WCloudRoomInfoList.WCloudRoomInfo>await(cb -> new RoomRepository(new RoomDataSourceImpl(cloud.app), cloud.db)
                .createNewRoom(houseId, "Hall", cb)).getId();
        WCloudDevice member = new WCloudDevice();
        member.setDeviceId(LAMP);
        member.setProductKey("wifi-plug");
        CloudLogin.<WCloudGroupInfo>await(cb -> new GroupRepository(new GroupDataSourceImpl(cloud.db))
                .createGroup(houseId, "Lamps", "wifi-plug", Collections.singletonList(member), cb));
        openHome();

        // rename the selected device (and, from the groups tab, a group).
        FamilyDevOrGroupManagerActivity manager = manage("Desk plug");
        manager.findViewById(R.id.rl_edit_name).performClick();
        enter(manager, "Desk light");
        // Waits both for the manager to finish and for the home card to show the new name.
        awaitUi(() -> manager.isFinishing() && findText(home, "Desk light") != null);
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        FamilyDevOrGroupManagerActivity groups = manage("Lamps");
        groups.findViewById(R.id.rl_edit_name).performClick();
        enter(groups, "Hall lamps");
        awaitUi(() -> groups.isFinishing() && findText(home, "Hall lamps") != null);
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(0, false);

        // move the lamp to the hall.
        FamilyDevOrGroupManagerActivity mover = manage("Hall lamp");
        mover.findViewById(R.id.rl_move_room).performClick();
        awaitUi(() -> findText(lastDialog(mover), "Hall") != null);
        ((View) findText(lastDialog(mover), "Hall").getParent()).performClick();
        // The cloud must list exactly one device, LAMP, in the hall room.
        awaitUi(() -> {
            for (WCloudRoomInfoList.WCloudRoomInfo room : cloudRooms().getRoomList()) {
                if (room.getId() == hall) return room.getDeviceList().size() == 1 && room.getDeviceList().get(0).getDeviceId().equals(LAMP);
            }
            return false;
        });

        // the order left after dragging is saved with "done"; the home list follows it.
        FamilyDevOrGroupManagerActivity sorter = manage("Hall lamp");
        // Swapping the adapter's own data list imitates a drag without touch events;
        // onRightClick(null) below then saves that order.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) sorter.findViewById(R.id.list)).getAdapter()).getData();
        Collections.swap(rows, 0, 1);
        // The device id is captured after the swap, to compare with the first card on the home.
        String first = ((DeviceDetail) rows.get(0)).getDeviceId();
        sorter.onRightClick(null);
        // The card's parent is the home's device list, whose adapter data holds the saved order.
        RecyclerView cards = (RecyclerView) cardOf("Hall lamp").getParent();
        awaitUi(() -> sorter.isFinishing() && first.equals(((DeviceDetail) ((BaseQuickAdapter<?, ?>) cards.getAdapter()).getData().get(0)).getDeviceId()));

        // both devices are unbound at once.
        FamilyDevOrGroupManagerActivity remover = manage("Hall lamp");
        // Walks up from the text to the row so the click selects the second device alongside the
        // one the long press chose.
        View other = findText(remover.getWindow().getDecorView(), "Desk light");
        while (!(other.getParent() instanceof RecyclerView)) other = (View) other.getParent();
        other.performClick();
        remover.findViewById(R.id.rl_delete).performClick();
        awaitUi(() -> findText(lastDialog(remover), remover.getString(R.string.family_remove_member_btn)) != null);
        findText(lastDialog(remover), remover.getString(R.string.family_remove_member_btn)).performClick();
        // Every cloud room must be empty (a null list counts as empty) and both cards must be gone
        // from the home.
        awaitUi(() -> cloudRooms().getRoomList().stream().allMatch(r -> r.getDeviceList() == null || r.getDeviceList().isEmpty())
                && findText(home, "Hall lamp") == null && findText(home, "Desk light") == null);
    }

    private static void enter(FragmentActivity activity, String text) {
        // Waits for a dialog that has an android.R.id.edit field, writes the text there, and
        // confirms with btn_confirm.
        awaitUi(() -> activity.getSupportFragmentManager().getFragments().size() > 0 && lastDialog(activity).findViewById(android.R.id.edit) != null);
        ((android.widget.EditText) lastDialog(activity).findViewById(android.R.id.edit)).setText(text);
        lastDialog(activity).findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void theSwitchTogglesListAndGridAndKeepsTheChoice() {
        openHome();
        FamilyMainFragmentBinding binding = DataBindingUtil.findBinding(home.findViewById(R.id.refresh_layout));
        RecyclerView devices = (RecyclerView) cardOf("Desk plug").getParent();
        // The home starts with a grid. One click switches to a list and saves device_show_way as
        // true; a second click restores the grid and false.
        assertEquals(true, devices.getLayoutManager() instanceof GridLayoutManager);
        binding.btnSwitch.performClick();
        awaitUi(() -> !(devices.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(true, SPUtils.get().getBoolean("device_show_way"));
        binding.btnSwitch.performClick();
        awaitUi(() -> devices.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(false, SPUtils.get().getBoolean("device_show_way"));
    }

    private View cardOf(String name) {
        View card = findText(home, name);
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        return card;
    }

    @Test
    public void thePlusMenuOpensAddDeviceCreateSceneCreateGroupScanAndAddMember() {
        shadowOf(cloud.app).grantPermissions(Manifest.permission.CAMERA);
        openHome();
        FamilyMainFragmentBinding binding = DataBindingUtil.findBinding(home.findViewById(R.id.refresh_layout));
        Class<?>[] screens = {com.lanmenex.smartlife.device.list.DeviceListActivity.class, com.lanmenex.smartlife.smart.create.CreateSmartActivity.class,
                com.lanmenex.smartlife.device.group.GroupCreateActivity.class, com.lanmenex.smartlife.scan.ScanMainActivity.class};
        // i runs one past screens; the extra index is the fifth menu row, add member, which opens
        // a sheet rather than a screen.
        for (int i = 0; i <= screens.length; i++) {
            binding.toolBar.btnAdd.performClick();
            // The popup is fetched again after each click and laid out so its row holders exist.
            RecyclerView menu = laidOut((RecyclerView) shadowOf(cloud.app).getLatestPopupWindow().getContentView());
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            if (i < screens.length) {
                Class<?> screen = screens[i];
                awaitUi(() -> started(screen));
            }
        }
        // Add member: the sheet offers the QR code and the account.
        awaitUi(() -> findText(lastDialog(main.get()), main.get().getString(R.string.family_account_add_member)) != null
                && findText(lastDialog(main.get()), main.get().getString(R.string.family_scan_add_member)) != null);
    }

    @Test
    public void aGroupMadeElsewhereReachesTheHomeByTheRefreshPush() {
        openHome();
        // Waits for the push connection before creating the group, so the refresh push has a
        // socket to arrive on.
        awaitUi(() -> cloud.server.pushConnections(cloud.authorization.getUid()) == 1);
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        WCloudDevice member = new WCloudDevice();
        member.setDeviceId(LAMP);
        member.setProductKey("wifi-plug");
        CloudLogin.<WCloudGroupInfo>await(cb -> new GroupRepository(new GroupDataSourceImpl(cloud.db))
                .createGroup(houseId, "Lamps", "wifi-plug", Collections.singletonList(member), cb));
        // The group card must appear with no pull to refresh; only the push can bring it.
        awaitUi(() -> findText(home, "Lamps") != null);
    }
}
