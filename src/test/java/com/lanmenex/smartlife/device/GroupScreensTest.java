/*
 * Exercises the group screens end to end: creating a group from a device, editing its members,
 * renaming and deleting it, and leaving one group from a device's group list. Devices and groups
 * are set up on the simulated cloud, screens are opened through the router, and every result is
 * checked by querying the cloud again through a GroupRepository. The mesh test also uses SimMesh
 * nodes to check that each light's subscription to the group address follows the cloud's
 * membership, including a rollback when one node cannot be reached. Screens are started either
 * through home.started or through ActivityController, which lets the test destroy them as they
 * finish.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.device.group.GroupActivity;
import com.lanmenex.smartlife.device.group.GroupCreateActivity;
import com.lanmenex.smartlife.device.group.GroupManagerActivity;
import com.lanmenex.smartlife.device.group.GroupSettingActivity;
import com.lanmenex.smartlife.family.main.FamilyMainModel;
import com.lanmenex.smartlife.rn.react.ReactActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import meshsim.SimMesh;
import meshsim.SimNode;

/** Create a group and edit its members, a group's settings (rename, delete) and a device's groups (leave one). */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    /**
     * Recreated in setUp; it owns the simulated cloud and app state and is closed last in
     * tearDown.
     */
    private DeviceScreens home;
    /**
     * A repository over the same database as the cloud, used both to create groups directly and to
     * read back the groups a device belongs to.
     */
    private GroupRepository groups;

    @Before
    public void setUp() throws ReflectiveOperationException {
        home = new DeviceScreens();
        // Built after home, because it reads home.cloud.db.
        groups = new GroupRepository(new GroupDataSourceImpl(home.cloud.db));
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // The mesh manager and SimMesh are singletons, so they are cleared here; otherwise nodes
        // and mesh state would leak into the next test.
        BleMeshManager.getInstance().clear();
        SimMesh.get().clear();
        home.close();
    }

    /**
     * Creates a group straight through the repository, with every member given the wifi-plug
     * product key, and returns the new group id; no screen is involved.
     */
    private int group(String name, String... deviceIds) {
        WCloudDevice[] devices = new WCloudDevice[deviceIds.length];
        for (int i = 0; i < deviceIds.length; i++) {
            devices[i] = new WCloudDevice();
            devices[i].setDeviceId(deviceIds[i]);
            devices[i].setProductKey("wifi-plug");
        }
        // CloudLogin.await hands back the WCloudGroupInfo that the repository passes to its
        // callback.
        return CloudLogin.<WCloudGroupInfo>await(cb -> groups.createGroup(home.houseId, name, "wifi-plug", Arrays.asList(devices), cb)).getGroupId();
    }

    /**
     * Queries the cloud every time it is called, so when it is used inside until each poll sees
     * the latest membership.
     */
    private List<WCloudGroupInfo> groupsOf(String deviceId) {
        return CloudLogin.await(cb -> groups.fetchDeviceInGroups(home.houseId, deviceId, cb));
    }

    @Test
    public void groupIsCreatedThenItsMembersEdited() throws InterruptedException {
        int room = home.room("Hall");
        home.device("P1", "Plug 1", "wifi-plug", room);
        home.device("P2", "Plug 2", "wifi-plug", room);
        home.device("P3", "Plug 3", "wifi-plug", room);
        home.device("C1", "Camera", "wifi-camera", room);
        home.sync();
        // Registers the download provider and initialises the React Native manager as the app does
        // on start; the new group's panel needs both.
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
        com.lanmenex.smartlife.common.react.ReactNativeManager.getInstance().init(home.cloud.app); // as SplashActivity does

        // Only the products that join groups are offered; the one tapped is chosen, a second is added.
        GroupCreateActivity create = createFrom("P1", 3);
        GroupActivity select = home.started(GroupActivity.class);
        RecyclerView devices = select.findViewById(R.id.list);
        DeviceScreens.until(() -> devices.getAdapter().getItemCount() == 3);
        DeviceScreens.layout(devices);
        // P1 is already chosen on the selection screen, so this tap adds P2, giving a group of
        // two.
        devices.findViewHolderForAdapterPosition(row(devices, "P2")).itemView.performClick();
        select.findViewById(R.id.btn_create).performClick();
        Dialog dialog = DeviceScreens.dialog(select);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Hall plugs");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Creation completes asynchronously; waiting on P2, which was added second, shows that the
        // whole member list has reached the cloud.
        DeviceScreens.until(() -> !groupsOf("P2").isEmpty());
        WCloudGroupInfo group = groupsOf("P1").get(0);
        assertEquals("Hall plugs", group.getGroupName());
        // P3 was offered but never tapped, so it must not be a member.
        assertTrue(groupsOf("P3").isEmpty());
        DeviceScreens.until(select::isFinishing);
        assertTrue(create.isFinishing());
        // A lambda cannot assign a local variable, so a one-element array holds the intent;
        // getNextStartedActivity consumes each intent it returns, so the loop keeps the first one
        // it sees.
        Intent[] panel = new Intent[1]; // the new group opens its product's panel, the cloud's own release
        DeviceScreens.until(() -> (panel[0] = shadowOf(home.cloud.app).getNextStartedActivity()) != null);
        assertEquals(ReactActivity.class.getName(), panel[0].getComponent().getClassName());

        // Editing: P1 leaves, P3 joins.
        CloudLogin.routerToThisApp();
        // In modify mode the group id is passed under the deviceId key, and the screen loads that
        // group's current members.
        ARouter.getInstance().build("/device/group").withString("deviceId", String.valueOf(group.getGroupId()))
                .withString("productKey", "wifi-plug").withBoolean("modify", true).navigation();
        GroupActivity edit = home.started(GroupActivity.class);
        RecyclerView members = edit.findViewById(R.id.list);
        // Both the rows and the group info must be loaded before tapping; a tap made before the
        // group info arrives could act on an empty selection.
        DeviceScreens.until(() -> members.getAdapter().getItemCount() == 3 && edit.getLocalGroupInfo() != null);
        DeviceScreens.layout(members);
        // Rows toggle: P1 starts selected as a member, so this tap removes it, and the next tap
        // adds P3.
        members.findViewHolderForAdapterPosition(row(members, "P1")).itemView.performClick();
        members.findViewHolderForAdapterPosition(row(members, "P3")).itemView.performClick();
        edit.findViewById(R.id.btn_create).performClick();
        DeviceScreens.until(edit::isFinishing);
        assertTrue(groupsOf("P1").isEmpty());
        assertEquals("Hall plugs", groupsOf("P3").get(0).getGroupName());
        // P2 was left untouched and is still in exactly the one group.
        assertEquals(1, groupsOf("P2").size());
    }

    /**
     * A group of mesh lights gets a group address from the cloud and each node subscribes to it; when a
     * node fails while members are added, the nodes already subscribed are rolled back; a member is added and one
     * removed; deleting the group unsubscribes its nodes.
     */
    @Test
    public void meshGroupSubscribesItsNodesRollsBackAFailureAndIsEditedAndDeleted() throws InterruptedException {
        // The room is made and synced first, because checkMeshConfig below reads the house
        // details.
        int room = home.room("Hall");
        home.sync();
        FamilyMainModel family = new FamilyMainModel(home.cloud.app);
        // Sets up the house's mesh network, which the lights are then placed into.
        family.checkMeshConfig(home.houses.loadHouseDetail(home.houseId));
        String[] ids = {"A4C138000061", "A4C138000062", "A4C138000063", "A4C138000064"};
        SimNode[] lights = new SimNode[ids.length];
        // Each light is a SimNode placed in the house's mesh and room with product id 0105; light
        // i+1 takes ids[i].
        for (int i = 0; i < ids.length; i++) lights[i] = home.cloud.meshNode(home.houseId, room, ids[i], "Light " + (i + 1), "0105");
        home.sync();
        // Loads the synced mesh nodes into BleMeshManager; the wait below then holds until every
        // light is known and online.
        family.getBleMeshNode(home.houses.loadHouseDetail(home.houseId));
        BleMeshOtaTest.idleUntil(() -> java.util.Arrays.stream(ids).allMatch(id -> BleMeshManager.getInstance().getDevice(id) != null
                && !BleMeshManager.getInstance().getDevice(id).isOffline()));

        // Lights 1 and 2 make a group (the screens are closed as they finish: a finished walk's manager stops listening).
        createFrom(ids[0], 4);
        // Built with an ActivityController from the intent the router produced, so the screen can
        // be paused, stopped and destroyed once it finishes.
        ActivityController<GroupActivity> select = org.robolectric.Robolectric.buildActivity(GroupActivity.class, home.next(GroupActivity.class)).setup();
        pick(select.get(), ids[1]);
        select.get().findViewById(R.id.btn_create).performClick();
        Dialog dialog = DeviceScreens.dialog(select.get());
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Hall lights");
        dialog.findViewById(R.id.btn_confirm).performClick();
        BleMeshOtaTest.idleUntil(() -> select.get().isFinishing());
        select.pause().stop().destroy();
        WCloudGroupInfo group = groupsOf(ids[0]).get(0);
        // The cloud's group address string and the 0xC001 checked on the nodes are the same value,
        // which ties the cloud's record to the mesh subscriptions.
        assertEquals("C001", group.getMeshMac());
        // Index order follows lights: only lights 1 and 2 subscribed.
        assertEquals(List.of(true, true, false, false), subscribed(lights, 0xC001));

        // Lights 3 and 4 are to join, but 4 is out of range: 3 leaves again and the cloud's members stay.
        ActivityController<GroupActivity> failing = edit(group.getGroupId());
        // Both new lights are tapped before light 4 is made unreachable, so the failure happens
        // only when the change is saved.
        pick(failing.get(), ids[2], ids[3]);
        lights[3].outOfRange = true;
        failing.get().findViewById(R.id.btn_create).performClick();
        // The save-failure toast is the signal that the rollback has finished; the screen stays
        // open in this case.
        BleMeshOtaTest.idleUntil(() -> failing.get().getString(R.string.scene_save_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Light 3 had subscribed before light 4 failed; it is unsubscribed again, so the
        // subscriptions match the first check.
        assertEquals(List.of(true, true, false, false), subscribed(lights, 0xC001));
        assertEquals(1, groupsOf(ids[0]).size());
        // The cloud membership is unchanged: light 3 was never added.
        assertTrue(groupsOf(ids[2]).isEmpty());
        failing.pause().stop().destroy();

        // Back in range: light 3 joins, light 1 leaves.
        lights[3].outOfRange = false;
        ActivityController<GroupActivity> edit = edit(group.getGroupId());
        // The new editor loads the cloud's members, still lights 1 and 2, so tapping light 1
        // removes it and tapping light 3 adds it; light 4 is not picked this time.
        pick(edit.get(), ids[0], ids[2]);
        edit.get().findViewById(R.id.btn_create).performClick();
        BleMeshOtaTest.idleUntil(() -> edit.get().isFinishing());
        edit.pause().stop().destroy();
        assertEquals(List.of(false, true, true, false), subscribed(lights, 0xC001));
        assertTrue(groupsOf(ids[0]).isEmpty());
        assertEquals(1, groupsOf(ids[2]).size());

        // Deleted: its nodes leave the group address.
        home.sync();
        CloudLogin.routerToThisApp();
        ARouter.getInstance().build("/device/group_setting").withString("deviceId", String.valueOf(group.getGroupId())).navigation();
        GroupSettingActivity settings = home.started(GroupSettingActivity.class);
        settings.findViewById(R.id.tv_group_delete).performClick();
        // Delete asks for confirmation in a dialog, and only the confirm button removes the group.
        DeviceScreens.dialog(settings).findViewById(R.id.btn_confirm).performClick(); // it asks first
        BleMeshOtaTest.idleUntil(settings::isFinishing);
        assertTrue(settings.isFinishing());
        // Deleting clears the subscriptions of the remaining members, lights 2 and 3.
        assertEquals(List.of(false, false, false, false), subscribed(lights, 0xC001));
        assertTrue(groupsOf(ids[1]).isEmpty());
    }

    /** The member editor of a group, with its members and the house's other online lights listed. */
    private ActivityController<GroupActivity> edit(int groupId) throws InterruptedException {
        CloudLogin.routerToThisApp();
        ARouter.getInstance().build("/device/group").withString("deviceId", String.valueOf(groupId))
                .withString("productKey", "mesh-light").withBoolean("modify", true).navigation();
        ActivityController<GroupActivity> edit = org.robolectric.Robolectric.buildActivity(GroupActivity.class, home.next(GroupActivity.class)).setup();
        DeviceScreens.until(() -> edit.get().getLocalGroupInfo() != null && ((RecyclerView) edit.get().findViewById(R.id.list)).getAdapter().getItemCount() == 4);
        return edit;
    }

    /** Taps the rows of these devices (selecting or leaving them). */
    private static void pick(GroupActivity screen, String... deviceIds) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.list);
        DeviceScreens.until(() -> list.getAdapter().getItemCount() == 4);
        DeviceScreens.layout(list);
        for (String id : deviceIds) list.findViewHolderForAdapterPosition(row(list, id)).itemView.performClick();
    }

    /** For each node, whether its on/off server is subscribed to the group address. */
    private static List<Boolean> subscribed(SimNode[] nodes, int group) {
        List<Boolean> out = new java.util.ArrayList<>();
        for (SimNode n : nodes) out.add(n.subscriptions(0, 0x1000).contains(group));
        return out;
    }

    /**
     * /device/group_main_create, the new group's panel opened as the app starts it (download provider, SplashActivity's
     * init): the products that join groups are offered (offered rows), the tapped device's is chosen.
     */
    private GroupCreateActivity createFrom(String deviceId, int offered) throws InterruptedException {
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
        com.lanmenex.smartlife.common.react.ReactNativeManager.getInstance().init(home.cloud.app);
        // A home tab of an earlier test may have left its download listener in the singleton.
        com.lanmenex.smartlife.common.react.ReactNativeManager.getInstance().setResultListener(null);
        ARouter.getInstance().build("/device/group_main_create").navigation();
        GroupCreateActivity create = home.started(GroupCreateActivity.class);
        RecyclerView list = create.findViewById(R.id.list);
        // The count is polled because the list loads asynchronously; the assert then reports a
        // wrong count if the wait ran out.
        DeviceScreens.until(() -> list.getAdapter().getItemCount() == offered);
        assertEquals(offered, list.getAdapter().getItemCount());
        DeviceScreens.layout(list);
        list.findViewHolderForAdapterPosition(row(list, deviceId)).itemView.performClick();
        return create;
    }

    /** The row of the list (of DeviceDetail) showing this device. */
    private static int row(RecyclerView list, String deviceId) {
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (deviceId.equals(((com.lanmenex.smartlife.data.database.entity.DeviceDetail) data.get(i)).getDeviceId())) return i;
        }
        throw new AssertionError("no row for " + deviceId);
    }

    @Test
    public void groupIsRenamedThenDeleted() throws InterruptedException {
        int room = home.room("Hall");
        home.device("P1", "Plug 1", "wifi-plug", room);
        home.device("P2", "Plug 2", "wifi-plug", room);
        // The group is created directly on the cloud before sync, so the settings screen finds an
        // existing group.
        int id = group("Plugs", "P1", "P2");
        home.sync();
        new FamilyMainModel(home.cloud.app).checkMeshConfig(home.houses.loadHouseDetail(home.houseId)); // the house's mesh, as the home sets it up

        ARouter.getInstance().build("/device/group_setting").withString("deviceId", String.valueOf(id)).navigation();
        GroupSettingActivity settings = home.started(GroupSettingActivity.class);
        CommonListItemView name = settings.findViewById(R.id.device_group_name);
        // The name row fills after an asynchronous load; clicking it before then could open the
        // rename dialog on an empty name.
        DeviceScreens.until(() -> "Plugs".equals(name.getDetailText()));
        assertEquals("Plugs", name.getDetailText());
        name.performClick();
        Dialog dialog = DeviceScreens.dialog(settings);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Hall plugs");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Waits for the rename to reach the cloud, then checks that the other member sees the same
        // name.
        DeviceScreens.until(() -> "Hall plugs".equals(groupsOf("P1").get(0).getGroupName()));
        assertEquals("Hall plugs", groupsOf("P2").get(0).getGroupName());

        settings.findViewById(R.id.tv_group_delete).performClick();
        DeviceScreens.dialog(settings).findViewById(R.id.btn_confirm).performClick(); // it asks first
        DeviceScreens.until(settings::isFinishing);
        assertTrue(settings.isFinishing());
        // Once the group is deleted, P1 has no groups left.
        assertTrue(groupsOf("P1").isEmpty());
    }

    @Test
    public void deviceListsItsGroupsAndLeavesOne() throws InterruptedException {
        int room = home.room("Hall");
        home.device("P1", "Plug 1", "wifi-plug", room);
        home.device("P2", "Plug 2", "wifi-plug", room);
        // P1 belongs to two groups, Hall and Night, and P2 only to Hall, so P1's manager lists two
        // rows.
        group("Hall", "P1", "P2");
        int night = group("Night", "P1");
        home.sync();

        ARouter.getInstance().build("/device/group_manager").withString("deviceId", "P1").navigation();
        GroupManagerActivity manager = home.started(GroupManagerActivity.class);
        RecyclerView list = manager.findViewById(android.R.id.list);
        DeviceScreens.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        DeviceScreens.layout(list);
        // The exit button of the second row is tapped; the assertions below show that this row was
        // Night, because Hall is the group that remains.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_exit).performClick();
        DeviceScreens.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, groupsOf("P1").size());
        assertEquals("Hall", groupsOf("P1").get(0).getGroupName());
        assertTrue(night != groupsOf("P1").get(0).getGroupId());
    }
}
