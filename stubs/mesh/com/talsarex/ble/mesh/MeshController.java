// Stands in for the SIG-mesh engine (MeshController of the mesh SDK: network/transport/proxy layers, provisioning, key binding, GATT OTA). It carries each access message to the simulated nodes of meshsim and turns their answers into the engine's events.
package com.talsarex.ble.mesh;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.NotificationMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.entity.BindingDevice;
import com.talsarex.ble.mesh.base.entity.CompositionData;
import com.talsarex.ble.mesh.base.entity.ConnectionFilter;
import com.talsarex.ble.mesh.base.entity.ProvisioningDevice;
import com.talsarex.ble.mesh.base.foundation.Event;
import com.talsarex.ble.mesh.base.foundation.EventBus;
import com.talsarex.ble.mesh.base.foundation.EventHandler;
import com.talsarex.ble.mesh.base.foundation.EventListener;
import com.talsarex.ble.mesh.base.foundation.MeshConfiguration;
import com.talsarex.ble.mesh.base.foundation.event.BindingEvent;
import com.talsarex.ble.mesh.base.foundation.event.GattOtaEvent;
import com.talsarex.ble.mesh.base.foundation.event.MeshEvent;
import com.talsarex.ble.mesh.base.foundation.event.NetworkInfoUpdateEvent;
import com.talsarex.ble.mesh.base.foundation.event.ProvisioningEvent;
import com.talsarex.ble.mesh.base.foundation.event.ProxyEvent;
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import meshsim.SimMesh;
import meshsim.SimNode;

/**
 * Everything runs on the main looper: a message leaves after the one before it (SEND_INTERVAL
 * apart, unless immediate), reaches the nodes HOP_DELAY later, and their answers come back as
 * events HOP_DELAY after that.
 */
public class MeshController {
    public enum Mode {MODE_IDLE, MODE_PROVISION, MODE_BINDING, MODE_GATT_OTA}

    static final long HOP_DELAY = 50, SEND_INTERVAL = 100, CONNECT_TIME = 300, PROVISION_TIME = 1000, OTA_STEP = 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** token of the pending provisioning, binding and OTA work */
    private final Object work = new Object();
    private final EventBus<String> listeners = new EventBus<>();
    private EventHandler<String> eventHandler;
    private MeshConfiguration configuration;
    private Mode mode = Mode.MODE_IDLE;
    /** the node the GATT link is logged in to as proxy */
    private SimNode proxy;
    /** the node being provisioned, bound or updated */
    private SimNode target;
    private int sequenceNumber;
    private int ivIndex;
    private int tid;
    private long nextSendTime;
    private boolean dleEnabled;

    void start(EventHandler<String> eventHandler) {
        this.eventHandler = eventHandler;
    }

    void stop() {
        handler.removeCallbacksAndMessages(null);
        eventHandler = null;
        configuration = null;
        proxy = null;
        target = null;
        mode = Mode.MODE_IDLE;
        nextSendTime = 0;
    }

    void addEventListener(String type, EventListener<String> listener) {
        listeners.addEventListener(type, listener);
    }

    void removeEventListener(EventListener<String> listener) {
        listeners.removeEventListener(listener);
    }

    private void dispatch(Event<String> event) {
        handler.post(() -> {
            if (eventHandler != null) {
                eventHandler.onEventHandle(event);
            }
            listeners.dispatchEvent(event);
        });
    }

    Mode getMode() {
        return mode;
    }

    boolean isProxyLogin() {
        return proxy != null;
    }

    int getDirectConnectedNodeAddress() {
        return proxy != null ? proxy.unicast : 0;
    }

    String getCurDeviceMac() {
        SimNode link = target != null ? target : proxy;
        return link != null ? link.mac : null;
    }

    void setDleEnabled(boolean enabled) {
        dleEnabled = enabled;
    }

    /**
     * @param updateSeq take the sequence number of the configuration instead of the engine's own
     */
    void setupMeshNetwork(MeshConfiguration configuration, boolean updateSeq) {
        this.configuration = configuration;
        ivIndex = configuration.ivIndex;
        if (updateSeq) {
            sequenceNumber = configuration.sequenceNumber;
        }
        if (proxy != null && !inNetwork(proxy)) {
            dropProxy();
        }
        if (proxy == null && mode == Mode.MODE_IDLE) {
            connectLater();
        }
    }

    private boolean inNetwork(SimNode node) {
        return node.isProvisioned() && SimMesh.get().byAddress(configuration.networkKey, node.unicast) == node;
    }

    private void connectLater() {
        handler.removeCallbacks(connectTask);
        handler.postDelayed(connectTask, CONNECT_TIME);
    }

    /** Connects to a node of the network and sets up its proxy filter with the local address. */
    private final Runnable connectTask = () -> {
        if (configuration == null || proxy != null || mode != Mode.MODE_IDLE) {
            return;
        }
        if (configuration.deviceKeyMap == null || configuration.deviceKeyMap.size() == 0) {
            dispatch(new MeshEvent(this, MeshEvent.EVENT_TYPE_MESH_EMPTY, "mesh empty"));
            return;
        }
        // No Proxy Configuration message (Set Filter Type, Add Addresses) is sent. The filter
        // counts as set up unless the local address falls in a node's element range, and the first
        // node of the network becomes the proxy without any BLE scan or connection. A mesh proxy
        // client instead connects over GATT and configures the filter with those messages.
        SimNode found = null;
        for (SimNode node : SimMesh.get().nodes()) {
            if (inNetwork(node)) {
                if (configuration.localAddress >= node.unicast && configuration.localAddress < node.unicast + node.elementCount()) {
                    // the local address is taken by a node: the proxy filter cannot be set up
                    dispatch(new ProxyEvent(this, ProxyEvent.EVENT_TYPE_PROXY_INIT_FAILED));
                    return;
                }
                if (found == null) found = node;
            }
        }
        if (found != null) {
            proxy = found;
            dispatch(new MeshEvent(this, MeshEvent.EVENT_TYPE_AUTO_CONNECT_LOGIN, "login"));
        }
    };

    private void dropProxy() {
        if (proxy != null) {
            proxy = null;
            dispatch(new MeshEvent(this, MeshEvent.EVENT_TYPE_DISCONNECTED, "disconnected"));
        }
    }

    void idle(boolean disconnect) {
        handler.removeCallbacksAndMessages(work);
        mode = Mode.MODE_IDLE;
        target = null;
        if (disconnect) {
            handler.removeCallbacks(connectTask);
            dropProxy();
        } else if (proxy == null) {
            connectLater();
        }
    }

    void retryProxy() {
        proxy = null;
        connectLater();
    }

    void removeDevice(int address) {
        if (configuration != null && configuration.deviceKeyMap != null) {
            configuration.deviceKeyMap.remove(address);
        }
    }

    boolean validateProxyAdv(byte[] scanRecord) {
        byte[] data = MeshUtils.getMeshServiceData(scanRecord, false);
        // network id (type 0) or node identity (type 1) advertising
        return configuration != null && data != null && data.length >= 9 && (data[0] == 0 || data[0] == 1);
    }

    /** the GATT link: the proxy, or the node being bound */
    private SimNode link() {
        if (proxy != null) return proxy;
        return target != null && target.isProvisioned() ? target : null;
    }

    boolean sendMeshMessage(MeshMessage message) {
        if (configuration == null || link() == null) {
            return false;
        }
        int opcode = message.getOpcode();
        boolean deviceKey = isConfigMessage(opcode);
        byte[] appKey = deviceKey || configuration.appKeyMap == null ? null : configuration.appKeyMap.get(message.getAppKeyIndex());
        if (!deviceKey && appKey == null) {
            return false;
        }
        byte[] params = message.getParams() == null ? new byte[0] : message.getParams().clone();
        int tidPosition = message.getTidPosition();
        if (tidPosition >= 0 && tidPosition < params.length) {
            params[tidPosition] = (byte) ++tid;
        }
        // The access PDU and the keys themselves go to the simulated mesh, and no network PDU is
        // built or encrypted. The mesh transport and network layers encrypt the payload with the
        // app or device key and the network PDU with keys derived from the network key.
        byte[] pdu = SimMesh.pdu(opcode, params);
        int src = configuration.localAddress;
        int dst = message.getDestinationAddress();
        byte[] netKey = configuration.networkKey;
        // access messages over 11 bytes go in segments of 12 (longer with data length
        // extension), one sequence number each
        int segmentSize = dleEnabled ? 227 : 12;
        int segments = pdu.length + 4 <= 15 ? 1 : (pdu.length + 4 + segmentSize - 1) / segmentSize;
        sequenceNumber += segments;
        dispatch(new NetworkInfoUpdateEvent(this, NetworkInfoUpdateEvent.EVENT_TYPE_NETWORKD_INFO_UPDATE, sequenceNumber, ivIndex));
        long now = SystemClock.uptimeMillis();
        long sendTime = message.isImmediate() ? now : Math.max(now, nextSendTime);
        if (!message.isImmediate()) {
            nextSendTime = sendTime + SEND_INTERVAL;
        }
        handler.postAtTime(() -> deliver(netKey, appKey, src, dst, pdu), sendTime + HOP_DELAY);
        return true;
    }

    private static boolean isConfigMessage(int opcode) {
        return opcode == Opcode.CFG_MODEL_SUB_ADD.getValue() || opcode == Opcode.CFG_MODEL_SUB_DEL.getValue()
                || opcode == Opcode.CFG_MODEL_PUB_SET.getValue() || opcode == Opcode.NODE_RESET.getValue()
                || opcode == Opcode.APPKEY_ADD.getValue() || opcode == Opcode.COMPOSITION_DATA_GET.getValue();
    }

    private void deliver(byte[] netKey, byte[] appKey, int src, int dst, byte[] pdu) {
        if (configuration == null) {
            return;
        }
        List<SimNode.Reply> replies = SimMesh.get().deliver(netKey, appKey, src, dst, pdu);
        for (SimNode.Reply reply : replies) {
            handler.postDelayed(() -> onAccessMessage(reply.src, src, reply.pdu), HOP_DELAY);
        }
        // a node that left the network (Node Reset) drops its link
        if (proxy != null && !proxy.isProvisioned()) {
            handler.postDelayed(() -> {
                dropProxy();
                connectLater();
            }, HOP_DELAY);
        }
    }

    private void onAccessMessage(int src, int dst, byte[] pdu) {
        NotificationMessage message = new NotificationMessage(src, dst, SimMesh.opcodeOf(pdu), SimMesh.paramsOf(pdu));
        StatusMessage status = message.getStatusMessage();
        String type = status != null ? status.getClass().getName() : StatusNotificationEvent.EVENT_TYPE_NOTIFICATION_MESSAGE_UNKNOWN;
        dispatch(new StatusNotificationEvent(this, type, message));
    }

    // ---- provisioning and binding (over the GATT link of the device) ----

    void startProvisioning(ProvisioningDevice device) {
        handler.removeCallbacksAndMessages(work);
        handler.removeCallbacks(connectTask);
        dropProxy();
        mode = Mode.MODE_PROVISION;
        target = SimMesh.get().byUuid(device.getDeviceUUID());
        handler.postAtTime(() -> provision(device), work, SystemClock.uptimeMillis() + PROVISION_TIME);
    }

    /**
     * In this stub, provisioning is a single check made PROVISION_TIME after startProvisioning. It
     * passes when the node exists and is unprovisioned, the network is set up, and the static OOB
     * is either given and equal or waived. SIG mesh provisioning instead exchanges invite,
     * capabilities, public keys, confirmation and random before the provisioning data.
     */
    private void provision(ProvisioningDevice device) {
        SimNode node = target;
        String failure = null;
        if (node == null || node.isProvisioned()) {
            failure = "device not found";
        } else if (configuration == null) {
            failure = "network not set up";
        } else if (node.staticOob != null && device.getAuthValue() == null && !device.isAutoUseNoOOB()) {
            failure = "static OOB required";
        } else if (node.staticOob != null && device.getAuthValue() != null && !Arrays.equals(node.staticOob, device.getAuthValue())) {
            failure = "confirmation mismatch";
        }
        if (failure != null) {
            mode = Mode.MODE_IDLE;
            target = null;
            dispatch(new ProvisioningEvent(this, ProvisioningEvent.EVENT_TYPE_PROVISION_FAIL, device, failure));
            return;
        }
        // The device key here is 16 random bytes. In SIG mesh provisioning it is derived from the
        // ECDH shared secret and the provisioning salt, so both sides compute it and it is never
        // sent.
        byte[] deviceKey = MeshUtils.generateRandom(16);
        node.provision(configuration.networkKey, device.getUnicastAddress(), deviceKey);
        // the engine keeps the new node's device key for the configuration messages that follow
        configuration.deviceKeyMap.put(device.getUnicastAddress(), deviceKey);
        device.setDeviceKey(deviceKey);
        device.setDeviceCapability(new ProvisioningDevice.DeviceCapability(node.elementCount(), node.staticOob != null));
        dispatch(new ProvisioningEvent(this, ProvisioningEvent.EVENT_TYPE_PROVISION_SUCCESS, device, "success"));
    }

    void startBinding(BindingDevice device) {
        handler.removeCallbacksAndMessages(work);
        mode = Mode.MODE_BINDING;
        if (target == null || target.unicast != device.getMeshAddress()) {
            target = configuration == null ? null : SimMesh.get().byAddress(configuration.networkKey, device.getMeshAddress());
        }
        handler.postAtTime(() -> bind(device), work, SystemClock.uptimeMillis() + 2 * HOP_DELAY);
    }

    private void bind(BindingDevice device) {
        SimNode node = target;
        byte[] appKey = configuration == null || configuration.appKeyMap == null ? null : configuration.appKeyMap.get(device.getAppKeyIndex());
        byte[] cps = null;
        if (node != null && appKey != null) {
            int indexes = configuration.netKeyIndex & 0xFFF | (device.getAppKeyIndex() & 0xFFF) << 12;
            byte[] add = ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) indexes).put((byte) (indexes >> 16)).put(appKey).array();
            byte[] status = request(node, Opcode.APPKEY_ADD, add, Opcode.APPKEY_STATUS);
            if (status != null && status[0] == 0) {
                cps = request(node, Opcode.COMPOSITION_DATA_GET, new byte[]{0}, Opcode.COMPOSITION_DATA_STATUS);
            }
        }
        if (cps == null) {
            mode = Mode.MODE_IDLE;
            dispatch(new BindingEvent(this, BindingEvent.EVENT_TYPE_BIND_FAIL, device, "no answer"));
            return;
        }
        // page 0 follows the page number
        device.setCompositionData(CompositionData.from(Arrays.copyOfRange(cps, 1, cps.length)));
        dispatch(new BindingEvent(this, BindingEvent.EVENT_TYPE_BIND_SUCCESS, device, "success"));
    }

    /** A configuration message to one node over the link; the parameters of its answer or null. */
    private byte[] request(SimNode node, Opcode opcode, byte[] params, Opcode answer) {
        // The request reaches the node and is answered within this call, with no hop delay,
        // segmentation or retransmission, and its answer is never dispatched to the event
        // listeners. Over a real GATT link the status would arrive later as a separate network
        // PDU.
        sequenceNumber++;
        for (SimNode.Reply reply : SimMesh.get().deliver(configuration.networkKey, null, configuration.localAddress,
                node.unicast, SimMesh.pdu(opcode.getValue(), params))) {
            if (SimMesh.opcodeOf(reply.pdu) == answer.getValue()) {
                return SimMesh.paramsOf(reply.pdu);
            }
        }
        return null;
    }

    void stopRetry() {
        handler.removeCallbacksAndMessages(work);
    }

    // ---- firmware update over GATT ----

    void startGattOta(ConnectionFilter filter, byte[] firmware) {
        handler.removeCallbacksAndMessages(work);
        mode = Mode.MODE_GATT_OTA;
        target = filter != null && filter.type == ConnectionFilter.TYPE_MAC_ADDRESS
                ? SimMesh.get().byMac(String.valueOf(filter.target)) : null;
        if (target == null || firmware == null || firmware.length == 0) {
            otaEnd(false, null, null);
            return;
        }
        // firmware goes in packets of 16 bytes
        otaStep(target, firmware, 0, (firmware.length + 15) / 16, -1);
    }

    private void otaStep(SimNode node, byte[] firmware, int sent, int total, int lastProgress) {
        int progress = sent * 100 / total;
        if (progress != lastProgress) {
            dispatch(new GattOtaEvent(this, GattOtaEvent.EVENT_TYPE_OTA_PROGRESS, progress, "progress"));
        }
        if (sent >= total) {
            otaEnd(true, node, firmware);
            return;
        }
        int next = Math.min(total, sent + Math.max(1, total / 100));
        handler.postAtTime(() -> {
            node.receive(firmware, sent * 16, Math.min(firmware.length, next * 16));
            otaStep(node, firmware, next, total, progress);
        }, work, SystemClock.uptimeMillis() + OTA_STEP);
    }

    private void otaEnd(boolean success, SimNode node, byte[] firmware) {
        mode = Mode.MODE_IDLE;
        target = null;
        dispatch(new GattOtaEvent(this, success ? GattOtaEvent.EVENT_TYPE_OTA_SUCCESS : GattOtaEvent.EVENT_TYPE_OTA_FAIL, success ? 100 : 0, success ? "success" : "fail"));
        if (success) {
            // the node reboots into the new firmware
            node.install();
            if (node == proxy) {
                dropProxy();
                connectLater();
            }
        }
    }

    void stopGattOta() {
        if (mode == Mode.MODE_GATT_OTA) {
            idle(false);
        }
    }
}
