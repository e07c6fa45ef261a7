/*
 * Robolectric tests that drive the mesh manager and model controller against SimMesh and its
 * SimNode devices. They check provisioning, property commands, status queries, group control, the
 * stored network and node removal. setUp creates one house, loads its keys and registers a
 * node-status listener and a message listener. addNode then provisions, binds and registers a
 * device, and each test sends command maps and asserts on the SimNode's state or on the manager's
 * NodeInfo. Simulated time only moves when the main looper is idled, so each asynchronous step is
 * followed by idle() or idleFor. tearDown clears the shared instances, the simulation and the
 * database so that no test sees another's nodes.
 */
package com.lanmenex.smartlife.blemesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.blemesh.model.UnitConvert;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mesh.base.core.access.BindingBearer;
import com.talsarex.ble.mesh.base.entity.BindingDevice;
import com.talsarex.ble.mesh.base.entity.ProvisioningDevice;
import com.talsarex.ble.mesh.base.foundation.EventListener;
import com.talsarex.ble.mesh.base.foundation.event.BindingEvent;
import com.talsarex.ble.mesh.base.foundation.event.ProvisioningEvent;
import com.talsarex.ble.mesh.base.foundation.parameter.BindingParameters;
import com.talsarex.ble.mesh.base.foundation.parameter.ProvisioningParameters;
import com.talsarex.ble.mesh.base.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meshsim.SimMesh;
import meshsim.SimNode;

/**
 * The mesh facade as the app drives it: house keys, provisioning and binding, commands and status
 * queries, groups and node removal, against the engine stand-in and its simulated nodes.
 */
@RunWith(RobolectricTestRunner.class)
public class BleMeshManagerTest {
    /**
     * Used as the house id, as each device record's house and in the stored network's key
     * "mesh_21".
     */
    private static final int HOUSE = 21;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are process-wide instances that outlive each test, which is why tearDown clears the
     * manager and removes the listener.
     */
    private final BleMeshManager manager = BleMeshManager.getInstance();
    private final BleMeshModelController controller = BleMeshModelController.getInstance();
    /**
     * Collects every NodeInfo given to onNodeInfoStatusChanged, so a test can check that a node
     * came online.
     */
    private final List<NodeInfo> changed = new ArrayList<>();
    /**
     * Holds the JSON strings the controller gives its message listeners; query reads the first one
     * as its answer.
     */
    private final List<String> messages = new ArrayList<>();
    private AppDatabase db;

    @Before
    public void setUp() {
        SPUtils.get().init(app);
        Utils.init(app);
        db = AppDatabase.getInstance(app);
        // as SmartLifeApplication and FamilyMainModel do on start and on loading the house
        manager.initMeshService(app);
        HouseDetail house = new HouseDetail();
        house.setHouseId(HOUSE);
        house.setName("home");
        house.setNetKey("7DD7364CD842AD18C17C2B820C84C3D6");
        house.setAppKey("6396416F004C7DA5BA6C256DF8BA1A6D");
        // The house keys are matched before the network update below, the same order as the
        // start-up path.
        manager.matchAppKeyAndNetKey(house);
        manager.updateMeshNetWork(true);
        // the listeners DeviceBridgeModule registers
        manager.addNotifyListener(this, new BleMeshManager.OnMeshNetworkStatusListener() {
            @Override
            public void onMeshProxy() {
            }

            @Override
            public void onNetworkDisconnected(ArrayList<NodeInfo> nodes) {
            }

            @Override
            public void onNodeInfoStatusChanged(NodeInfo nodeInfo) {
                changed.add(nodeInfo);
                // buildRNStatus is only called while the controller has a status search pending;
                // other status changes are only recorded.
                if (controller.isHaveSearchStatus().get()) {
                    controller.buildRNStatus(nodeInfo);
                }
            }
        });
        // The listener is keyed by this test instance, and tearDown removes it with the same key.
        controller.addMessageListener(this, messages::add);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        manager.clear();
        controller.removeMessageListener(this);
        SimMesh.get().clear();
        CloudLogin.releaseDatabase();
    }

    private static void idle() {
        // Runs every main-looper task due within the next 3 simulated seconds. Anything scheduled
        // later needs its own idleFor, as the time-out checks do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Provisions and binds a device as TKMeshLinkController does; the cloud's record of it comes
     * back with the house's devices and is matched as FamilyMainModel does.
     */
    private DeviceDetail addNode(String mac, String pid, int address) {
        // The UUID is the MAC's 12 hex digits followed by 20 zeros, making 32 hex digits or 16
        // bytes. For example, "A4:C1:38:00:00:10" becomes "A4C138000010" plus the zeros.
        byte[] uuid = Arrays.hexToBytes(mac.replace(":", "") + "00000000000000000000");
        SimMesh.get().addDevice(mac, uuid, pid, null);
        ProvisioningDevice device = new ProvisioningDevice(null, uuid, address);
        // The binding uses the network's default app key index at the same unicast address as the
        // provisioning.
        BindingDevice binding = new BindingDevice(address, uuid, manager.getMeshInfo().getDefaultAppKeyIndex());
        binding.setBearer(BindingBearer.GattOnly);
        binding.setDefaultBound(true);
        boolean[] bound = new boolean[1];
        // One listener serves both events: on provision success it starts binding, and on bind
        // success it records whether the event belongs to this binding.
        EventListener<String> link = event -> {
            if (event.getType().equals(ProvisioningEvent.EVENT_TYPE_PROVISION_SUCCESS)) {
                MeshService.getInstance().startBinding(new BindingParameters(binding));
            } else {
                bound[0] = ((BindingEvent) event).getBindingDevice() == binding;
            }
        };
        manager.addEventListener(ProvisioningEvent.EVENT_TYPE_PROVISION_SUCCESS, link);
        manager.addEventListener(BindingEvent.EVENT_TYPE_BIND_SUCCESS, link);
        // The proving flag is set only for this provisioning and cleared again as soon as it ends.
        manager.setProvingDeviceFlag(true);
        MeshService.getInstance().startProvisioning(new ProvisioningParameters(device));
        // Provisioning and the binding it triggers must both finish within this 3-second window,
        // or the assertion below fails.
        idle();
        manager.removeEventListener(link);
        manager.setProvingDeviceFlag(false);
        MeshService.getInstance().idle(false);
        // bound[0] is only true if a bind-success event arrived for this exact BindingDevice.
        assertTrue(bound[0]);

        DeviceDetail detail = new DeviceDetail();
        detail.setDeviceId(mac.replace(":", ""));
        detail.setMeshType(pid);
        detail.setHouseId(HOUSE);
        // The cloud record holds the device key as hex, the composition data, the UUID as hex and
        // the address as four hex digits, for example 0x10 becomes "0010".
        detail.setNodeJson(GsonUtils.toJson(new CloudMeshDev(Arrays.bytesToHexString(device.getDeviceKey()),
                binding.getCompositionData().getCpsString(), Arrays.bytesToHexString(uuid),
                String.format("%04X", address), null)));
        // The row is inserted before matchNodes, so the removal tests can check that the row is
        // deleted again.
        db.deviceDao().insertDevice(detail);
        manager.matchNodes(detail);
        manager.updateMeshNetWork(true);
        // The network update and this idle let the node's status be read through the proxy before
        // the test begins.
        idle();
        return detail;
    }

    /**
     * Builds {"command": 300013L, "data": {key: value}}. The code is a Long here, whereas a
     * panel's parsed JSON gives an Integer, as the group test checks.
     */
    private static Map<String, Object> control(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        Map<String, Object> command = new HashMap<>();
        command.put("command", 300013L);
        command.put("data", data);
        return command;
    }

    /** a status query as the React panels send it; the answer goes to the message listeners */
    private JsonObject query(DeviceDetail detail, String... properties) {
        // The query carries a single device entry listing the properties wanted under "dp_status".
        Map<String, Object> device = new HashMap<>();
        device.put("device_id", detail.getDeviceId());
        device.put("dp_status", new ArrayList<>(java.util.Arrays.asList(properties)));
        List<Object> data = new ArrayList<>();
        data.add(device);
        Map<String, Object> command = new HashMap<>();
        command.put("command", 300009L);
        command.put("msg_id", "m1");
        command.put("data", data);
        // Cleared first so that messages.get(0) is this query's answer.
        messages.clear();
        assertTrue(controller.sendCommand(detail, command));
        idle();
        JsonObject answer = JsonParser.parseString(messages.get(0)).getAsJsonObject();
        // The answer echoes the query's msg_id, which is how it is matched to "m1".
        assertEquals("m1", answer.get("msg_id").getAsString());
        return answer.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private void send(DeviceDetail detail, String key, Object value) {
        assertTrue(controller.sendCommand(detail, control(key, value)));
        idle();
    }

    /** what BleMeshWorker reports, as FamilyDevOrGroupManagerViewModel listens to it */
    private static List<String> resetReports() {
        List<String> reports = new ArrayList<>();
        // Replaces any earlier listener. Each reset adds "deviceId:deleteFlag" and the final
        // cancel adds "done", so the list records the order of outcomes.
        BleMeshWorker.Companion.getInstance().setResetListener(new BleMeshWorker.NumberResetListener() {
            @Override
            public void reset(DeviceDetail device, boolean deleteFlag) {
                reports.add(device.getDeviceId() + ":" + deleteFlag);
            }

            @Override
            public void cancel() {
                reports.add("done");
            }
        });
        return reports;
    }

    @Test
    public void aProvisionedLightIsSwitchedDimmedAndTunedAndReadBack() {
        DeviceDetail bulb = addNode("A4:C1:38:00:00:10", "0105", 0x10);
        NodeInfo node = manager.getDevice(bulb.getDeviceId());
        SimNode sim = SimMesh.get().byMac("A4:C1:38:00:00:10");
        // the proxy login's on/off get to all nodes brings the node online
        assertEquals(0, node.getOnOff());
        assertTrue(changed.contains(node));

        send(bulb, "power_switch", 1);
        assertEquals(1, sim.onOff[0]);
        send(bulb, "bright", 60);
        send(bulb, "colortemp", 30);
        // The panel's 0–100 values are converted through UnitConvert before they reach the node.
        // The query below converts them back and expects exactly 60 and 30.
        assertEquals(UnitConvert.lum2lightness(60), sim.lightness);
        assertEquals(UnitConvert.temp100ToTemp(30), sim.temperature);
        send(bulb, "power_switch", 0);
        assertEquals(0, sim.onOff[0]);

        JsonObject status = query(bulb, "power_switch", "bright", "colortemp");
        assertEquals(1, status.get("online_status").getAsInt());
        JsonObject dp = status.getAsJsonObject("dp_status");
        assertEquals(0, dp.get("power_switch").getAsInt());
        assertEquals(60, dp.get("bright").getAsInt());
        assertEquals(30, dp.get("colortemp").getAsInt());

        // the network is kept as JSON under mesh_<house>, with the node and the sequence reached
        MeshInfo stored = GsonUtils.fromJson(SPUtils.get().getString("mesh_" + HOUSE, null), MeshInfo.class);
        NodeInfo storedNode = stored.getDeviceByMacAddress(bulb.getDeviceId());
        assertArrayEquals(node.deviceKey, storedNode.deviceKey);
        // The stored node resolves this model to element 0x11, one past the node's primary address
        // 0x10.
        assertEquals(0x11, storedNode.getTargetEleAdr(0x1306));
        // The stored sequence number must match the live network's number, and it must have moved
        // past 0 because commands were sent.
        assertEquals(manager.getMeshInfo().sequenceNumber, stored.sequenceNumber);
        assertTrue(stored.sequenceNumber > 0);
    }

    @Test
    public void aSwitchPanelGangIsSwitchedAtItsOwnElement() {
        DeviceDetail panel = addNode("A4:C1:38:00:00:40", "0203", 0x40);
        send(panel, "switch2", 1);
        // switch2 drives only the second element's on/off. The node has three elements, so the
        // states read 0, 1, 0.
        assertArrayEquals(new int[]{0, 1, 0}, SimMesh.get().byMac("A4:C1:38:00:00:40").onOff);
        // The manager stores property values as strings, so switch2 reads "1".
        assertEquals("1", manager.getDevice(panel.getDeviceId()).values.get("switch2"));
    }

    @Test
    public void groupControlReachesEveryMember() {
        DeviceDetail a = addNode("A4:C1:38:00:00:10", "0105", 0x10);
        DeviceDetail b = addNode("A4:C1:38:00:00:20", "0105", 0x20);
        BleMeshGroupManager groups = BleMeshGroupManager.with(manager.getMeshInfo(), app);
        List<NodeInfo> subscribed = new ArrayList<>();
        groups.setOnGroupActionListener(new BleMeshGroupManager.OnGroupActionListener() {
            @Override
            public void onSuccess(NodeInfo deviceInfo) {
                subscribed.add(deviceInfo);
            }

            @Override
            public void onFail(NodeInfo deviceInfo) {
                fail("subscription failed");
            }

            @Override
            public void onNetworkState(boolean online) {
            }
        });
        for (DeviceDetail member : new DeviceDetail[]{a, b}) {
            // Each node is subscribed to group address 0xC001 in turn, idling between them so that
            // both succeed.
            groups.addDeviceToGroup(manager.getDevice(member.getDeviceId()), 0xC001);
            idle();
        }
        assertEquals(2, subscribed.size());
        DeviceDetail group = new DeviceDetail();
        group.setDeviceId("group-1");
        group.setDeviceType("zdk_group");
        // The group record carries its address as hex in mac, and its members as comma-separated
        // device ids in nodeJson.
        group.setMac("C001");
        group.setMeshType("0105");
        group.setNodeJson(a.getDeviceId() + "," + b.getDeviceId());
        // matchGroupNodes registers the group with the manager before any group command is sent to
        // it.
        manager.matchGroupNodes(group);

        controller.sendGroupCommand(group, control("power_switch", 1));
        idle();
        controller.sendGroupCommand(group, control("bright", 40));
        idle();
        // brightness with colour temperature: one CTL set to the group
        Map<String, Object> warm = control("bright", 40);
        ((Map<String, Object>) warm.get("data")).put("colortemp", 30);
        controller.sendGroupCommand(group, warm);
        idle();
        for (DeviceDetail member : new DeviceDetail[]{a, b}) {
            SimNode sim = SimMesh.get().byMac(manager.getDevice(member.getDeviceId()).macAddress);
            assertEquals(1, sim.onOff[0]);
            assertEquals(UnitConvert.lum2lightness(40), sim.lightness);
            assertEquals(UnitConvert.temp100ToTemp(30), sim.temperature);
            // the acknowledged group on/off answers from each member
            assertEquals(1, manager.getDevice(member.getDeviceId()).getOnOff());
        }
        // a panel's command, parsed from its JSON as the app parses it: the number is an Integer
        Map<String, Object> fromPanel = GsonUtils.getGson("MAP_GSON").fromJson("{\"command\":300013,\"data\":{\"power_switch\":0}}",
                new com.google.gson.reflect.TypeToken<Map<String, Object>>() {}.getType());
        controller.sendGroupCommand(group, fromPanel);
        idle();
        for (DeviceDetail member : new DeviceDetail[]{a, b}) {
            assertEquals(0, SimMesh.get().byMac(manager.getDevice(member.getDeviceId()).macAddress).onOff[0]);
        }
    }

    @Test
    public void removingANodeResetsItAndDeletesIt() {
        DeviceDetail bulb = addNode("A4:C1:38:00:00:10", "0105", 0x10);
        List<String> reports = resetReports();
        // The removal is queued, and the idle lets the reset reach the node and its answer come
        // back.
        BleMeshWorker.Companion.getInstance().queuingRemoveDevices(new ArrayList<>(List.of(bulb)));
        idle();

        // A node that answers the reset is reported with deleteFlag true, and the queue then
        // reports "done".
        assertEquals(List.of(bulb.getDeviceId() + ":true", "done"), reports);
        // After removal the node is unprovisioned in the simulation and gone from both the manager
        // and the database.
        assertFalse(SimMesh.get().byMac("A4:C1:38:00:00:10").isProvisioned());
        assertNull(manager.getDevice(bulb.getDeviceId()));
        assertNull(db.deviceDao().getDeviceById(bulb.getDeviceId()));
    }

    @Test
    public void unknownAndOfflineNodesAreReportedAsTheyFail() {
        DeviceDetail bulb = addNode("A4:C1:38:00:00:10", "0105", 0x10);
        // a node of the house that is out of range: its cloud record, but no device answers
        DeviceDetail gone = new DeviceDetail();
        gone.setDeviceId("A4C138000030");
        gone.setMeshType("0105");
        CloudMeshDev record = GsonUtils.fromJson(bulb.getNodeJson(), CloudMeshDev.class);
        // The record is a copy of the bulb's with unicast address "0030", where no simulated
        // device exists, so nothing ever answers it.
        record.setUnicastAddress("0030");
        gone.setNodeJson(GsonUtils.toJson(record));
        db.deviceDao().insertDevice(gone);
        manager.matchNodes(gone);
        // The status query gets no answer from address 0x30, which marks that node offline while
        // the bulb stays online.
        manager.getMeshNodeStatus();
        idle();
        assertTrue(manager.getDevice(gone.getDeviceId()).isOffline());
        assertFalse(manager.getDevice(bulb.getDeviceId()).isOffline());

        DeviceDetail unknown = new DeviceDetail();
        unknown.setDeviceId("A4C1380000FF");
        unknown.setMeshType("0105");
        // A device never matched by the manager has no node, so sendCommand returns false.
        assertFalse(controller.sendCommand(unknown, control("power_switch", 1)));

        // a scene the offline node never answers holds the next scene back only until its answer is given up on
        assertTrue(controller.sendCommand(gone, control("scene_mode", "0A01FF8000")));
        send(bulb, "scene_mode", "0B02FF8000");
        // 3100 ms is just over the wait the bulb's scene is held behind; after it the bulb's scene
        // is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("0B02FF8000", SimMesh.get().byMac("A4:C1:38:00:00:10").scene);

        List<String> reports = resetReports();
        BleMeshWorker.Companion.getInstance().queuingRemoveDevices(new ArrayList<>(List.of(unknown, gone)));
        // The unknown device is reported at once with false, before the looper runs at all.
        assertEquals(List.of("A4C1380000FF:false"), reports);
        // the reset of the offline node goes unanswered and times out after a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After the reset times out, the offline node is also reported with false, and the queue
        // finishes.
        assertEquals(List.of("A4C1380000FF:false", "A4C138000030:false", "done"), reports);
        // A failed reset leaves the node in the manager and its row in the database.
        assertNotNull(manager.getDevice(gone.getDeviceId()));
        assertNotNull(db.deviceDao().getDeviceById(gone.getDeviceId()));
    }
}
