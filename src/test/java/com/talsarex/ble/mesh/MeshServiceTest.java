/*
 * Runs MeshService against SimMesh's simulated nodes and checks the parameters of the mesh
 * messages sent and the status messages parsed back. setUp clears the simulation and starts the
 * shared service with the events list as its listener. Each test first calls setupNetwork with
 * fixed keys and local address 3000. addNode then provisions a node, binds it and re-runs
 * setupNetwork with the node's new device key. answer and send clear events, send one message,
 * idle the looper, and pick the status event whose type is the status class name and whose source
 * matches.
 */
package com.talsarex.ble.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.MeshSigModel;
import com.talsarex.ble.mesh.base.core.message.NotificationMessage;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.core.message.config.ConfigStatus;
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionSetMessage;
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionStatusMessage;
import com.talsarex.ble.mesh.base.core.message.config.NodeResetMessage;
import com.talsarex.ble.mesh.base.core.message.config.NodeResetStatusMessage;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffGetMessage;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffSetMessage;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffStatusMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureSetMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureStatusMessage;
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionSetMessage;
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionStatusMessage;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorStatusMessage;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar.RadarParam;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar.RadarVendorCommand;
import com.talsarex.ble.mesh.base.entity.BindingDevice;
import com.talsarex.ble.mesh.base.entity.CompositionData;
import com.talsarex.ble.mesh.base.entity.ProvisioningDevice;
import com.talsarex.ble.mesh.base.entity.Scheduler;
import com.talsarex.ble.mesh.base.foundation.Event;
import com.talsarex.ble.mesh.base.foundation.MeshConfiguration;
import com.talsarex.ble.mesh.base.foundation.event.BindingEvent;
import com.talsarex.ble.mesh.base.foundation.event.MeshEvent;
import com.talsarex.ble.mesh.base.foundation.event.ProvisioningEvent;
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent;
import com.talsarex.ble.mesh.base.foundation.parameter.BindingParameters;
import com.talsarex.ble.mesh.base.foundation.parameter.ProvisioningParameters;
import com.talsarex.ble.mesh.base.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import meshsim.SimMesh;

/**
 * The mesh messages' parameters and status parsing, through the engine stand-in and its nodes.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshServiceTest {
    private static final byte[] NET_KEY = Arrays.hexToBytes("7DD7364CD842AD18C17C2B820C84C3D6");
    private static final byte[] APP_KEY = Arrays.hexToBytes("6396416F004C7DA5BA6C256DF8BA1A6D");
    private final List<Event<String>> events = new ArrayList<>();
    /**
     * getInstance returns the same service for every test, so tearDown must clear it.
     */
    private final MeshService service = MeshService.getInstance();
    /**
     * Keys pile up as nodes are added; each setupNetwork passes this same array, so the network
     * always knows every node added so far.
     */
    private final SparseArray<byte[]> deviceKeys = new SparseArray<>();

    @Before
    public void setUp() {
        SimMesh.get().clear();
        // Every event from the service lands in events, in order.
        service.init(null, events::add);
    }

    @After
    public void tearDown() {
        service.clear();
        SimMesh.get().clear();
    }

    private void setupNetwork() {
        MeshConfiguration configuration = new MeshConfiguration();
        configuration.networkKey = NET_KEY;
        configuration.appKeyMap = new SparseArray<>();
        configuration.appKeyMap.put(0, APP_KEY);
        configuration.deviceKeyMap = deviceKeys;
        // The provisioner's own unicast address; the node addresses used below (0x10 to 0x41) stay
        // clear of it.
        configuration.localAddress = 3000;
        service.setupMeshNetwork(configuration, true);
        idle();
    }

    private static void idle() {
        // Advances the main looper by three seconds, so work the service posted with delays also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Provisions and binds a device of the product type, as TKMeshLinkController does. */
    private BindingDevice addNode(String mac, String pid, int address) {
        // 12 hex digits of the MAC plus 20 zeros give 32 hex digits, a 16-byte UUID; for example
        // "A4:C1:38:00:00:10" gives A4C138000010 followed by ten zero bytes.
        byte[] uuid = Arrays.hexToBytes(mac.replace(":", "") + "00000000000000000000");
        SimMesh.get().addDevice(mac, uuid, pid, null);
        // address is the node's primary element; its further elements take the next addresses,
        // which is why the tests reach a second element at address + 1.
        ProvisioningDevice device = new ProvisioningDevice(null, uuid, address);
        service.startProvisioning(new ProvisioningParameters(device));
        idle();
        assertEquals(ProvisioningEvent.EVENT_TYPE_PROVISION_SUCCESS, last().getType());
        BindingDevice binding = new BindingDevice(address, uuid, 0);
        binding.setDefaultBound(true);
        service.startBinding(new BindingParameters(binding));
        idle();
        assertEquals(BindingEvent.EVENT_TYPE_BIND_SUCCESS, last().getType());
        // The device key comes out of provisioning; config messages such as subscription set or
        // node reset need it, so it is stored before the network is set up again.
        deviceKeys.put(address, device.getDeviceKey());
        // Leaves the provisioning/binding mode, then reloads the network so the new device key is
        // in use.
        service.idle(false);
        setupNetwork();
        return binding;
    }

    private Event<String> last() {
        // Throws if no event has arrived.
        return events.get(events.size() - 1);
    }

    /** the answer of type status from src, or null */
    private NotificationMessage answer(MeshMessage message, Class<? extends StatusMessage> status, int src) {
        // Cleared first so only answers to this message are scanned.
        events.clear();
        assertTrue(service.sendMeshMessage(message));
        idle();
        for (Event<String> event : events) {
            NotificationMessage answer = event instanceof StatusNotificationEvent
                    ? ((StatusNotificationEvent) event).getNotificationMessage() : null;
            // The source is checked because a group address draws answers from every subscribed
            // element.
            if (event.getType().equals(status.getName()) && answer.getSrc() == src) {
                return answer;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends StatusMessage> T send(MeshMessage message, Class<T> status, int src) {
        // For replies that must come: a missing answer throws NullPointerException here, while
        // answer() returns null for the reset case.
        return (T) answer(message, status, src).getStatusMessage();
    }

    @Test
    public void provisioningAndBindingGiveTheCompositionAndAProxy() {
        setupNetwork();
        // Product 0105 has two elements: HSL on element 0 and CTL temperature on element 1.
        BindingDevice bulb = addNode("A4:C1:38:00:00:10", "0105", 0x10);

        CompositionData cps = bulb.getCompositionData();
        assertEquals(2, cps.getElements().size());
        assertTrue(cps.getElements().get(0).containModel(MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId));
        assertTrue(cps.getElements().get(1).containModel(MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId));
        // The composition round-trips through its hex string and still gives product 0x0105.
        assertEquals(0x0105, CompositionData.from(Arrays.hexToBytes(cps.getCpsString())).pid);
        // After binding, the service connects and logs in through node 0x10, which becomes the
        // proxy.
        assertEquals(MeshEvent.EVENT_TYPE_AUTO_CONNECT_LOGIN, last().getType());
        assertEquals(0x10, service.getDirectConnectedNodeAddress());
    }

    @Test
    public void sigMessagesReachTheirElementsAndGroupsAndComeBackParsed() {
        setupNetwork();
        addNode("A4:C1:38:00:00:20", "0202", 0x20);
        addNode("A4:C1:38:00:00:30", "0105", 0x30);

        // Element 0x21 is node 0x20's second element; the acknowledged set answers with on = 1.
        OnOffStatusMessage onOff = send(OnOffSetMessage.getSimple(0x21, 0, 1, true, 1), OnOffStatusMessage.class, 0x21);
        assertEquals(1, onOff.getPresentOnOff());

        // The config message goes to the node's primary address 0x20 and subscribes element 0x21's
        // Generic OnOff server to group 0xC001, so the status comes from 0x20.
        ModelSubscriptionStatusMessage sub = send(ModelSubscriptionSetMessage.getSimple(0x20, 0, 0x21, 0xC001,
                MeshSigModel.SIG_MD_G_ONOFF_S.modelId, true), ModelSubscriptionStatusMessage.class, 0x20);
        assertEquals(ConfigStatus.SUCCESS.code, sub.getStatus());
        assertEquals(0xC001, sub.getAddress());
        // A get sent to the group is answered by the subscribed element 0x21, which is still on
        // from before.
        assertEquals(1, send(OnOffGetMessage.getSimple(0xC001, 0, 1), OnOffStatusMessage.class, 0x21).getPresentOnOff());

        // 0x31 is the bulb's CTL temperature element; 6500 comes back as the present temperature.
        CtlTemperatureStatusMessage temp = send(CtlTemperatureSetMessage.getSimple(0x31, 0, 6500, 0, true, 1),
                CtlTemperatureStatusMessage.class, 0x31);
        assertEquals(6500, temp.getPresentTemperature());

        // In the mesh scheduler register, year 100 means any year, 0x0FFF sets all twelve month
        // bits, 0x41 sets day bits 0 and 6, and action 1 turns on.
        Scheduler scheduler = new Scheduler.Builder().setIndex((byte) 3).setYear((byte) 100).setMonth((short) 0x0FFF)
                .setHour((byte) 7).setMinute((byte) 30).setWeek((byte) 0x41).setAction((byte) 1).build();
        Scheduler echoed = send(SchedulerActionSetMessage.getSimple(0x21, 0, scheduler, true, 1),
                SchedulerActionStatusMessage.class, 0x21).getScheduler();
        // The status echoes the whole register byte for byte.
        assertArrayEquals(scheduler.toBytes(), echoed.toBytes());
        assertEquals(3, echoed.getIndex());
        assertEquals(0x41, echoed.getRegister().getWeek());
        assertEquals(1, echoed.getRegister().getAction());

        // After reset the node no longer answers, so the get below finds no status from 0x30.
        send(new NodeResetMessage(0x30), NodeResetStatusMessage.class, 0x30);
        assertNull(answer(OnOffGetMessage.getSimple(0x30, 0, 1), OnOffStatusMessage.class, 0x30));
    }

    @Test
    public void radarSettingsComeBackInTheRadarStatusFrame() {
        setupNetwork();
        addNode("A4:C1:38:00:00:40", "0106", 0x40);
        Map<String, Object> settings = new LinkedHashMap<>();
        // LinkedHashMap keeps k0..k9 in insertion order; the parsed frame gives back 300, 120 and
        // 80 from k4, k5 and k9.
        int[] values = {1, 2, 3, 4, 300, 120, 5, 1, 50, 80};
        for (int i = 0; i < values.length; i++) {
            settings.put("k" + i, values[i]);
        }
        // answer() is used rather than send() because the radar fields are read from the raw
        // notification parameters.
        NotificationMessage status = answer(RadarVendorCommand.setRadarAllSetting("0106", 0x40, settings, true),
                ZDKVendorStatusMessage.class, 0x40);

        // parserParams fills the RadarParam passed in from the raw status parameters.
        RadarParam radar = RadarParam.parserParams(new RadarParam(), status.getParams());
        assertEquals(Integer.valueOf(300), radar.getLightTime());
        assertEquals(Integer.valueOf(120), radar.getSmallLightTime());
        assertEquals(Integer.valueOf(80), radar.getAllLightBright());
        assertEquals(Integer.valueOf(1), radar.getInductionOnOff());
    }
}
