// Stands in for one BLE-mesh device (light, switch panel, radar light, alert light, light strip): its provisioning data, keys, models and state.
package meshsim;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * A node answers access messages as the SIG models (OnOff, Lightness, CTL, CTL Temperature, HSL,
 * Time, Scheduler, configuration) and the vendor models (light scene, ZDK) of its product do.
 */
public final class SimNode {
    static final int ONOFF = 0x1000, TIME = 0x1200, SCHED = 0x1206, LIGHTNESS = 0x1300, CTL = 0x1303,
            CTL_TEMP = 0x1306, HSL = 0x1307, VENDOR = 0x00000211, CONFIG = 0x0000;
    private static final int CID = 0x0211;

    public final String mac;
    public final byte[] uuid;
    public final String pid;
    public final byte[] staticOob;
    /** the device is taken out of radio range: it hears nothing and answers nothing */
    public boolean outOfRange;
    /** the radio its unprovisioned beacon goes out on: told false once provisioned, true again once reset */
    public Consumer<Boolean> beacon = on -> { };
    /** models of each element */
    private final int[][] elements;

    // provisioning data; netKey null while unprovisioned
    byte[] netKey;
    public int unicast;
    public byte[] deviceKey;
    public final Map<Integer, byte[]> appKeys = new HashMap<>();
    /** subscription addresses by element and model */
    private final Map<String, Set<Integer>> subscriptions = new HashMap<>();
    public final Map<Integer, byte[]> publications = new HashMap<>();

    // state
    public final int[] onOff;
    public int lightness = 0xFFFF, temperature = 4000, deltaUV, hue, saturation, hslLightness;
    public long taiSeconds;
    public int zoneOffset;
    /** scheduler entries by element and index */
    public final Map<Integer, byte[]> schedulers = new HashMap<>();
    public String scene;
    /** radar: the 12 setting bytes; alert: mode and three wheel modes; strip: frame bytes 3..14 */
    public final byte[] vendorState = new byte[12];
    public int vendorMode = 1;
    /** alert: the carousel (on/off, the groups it takes turns with, their interval and repeat) */
    public boolean carousel;
    public final List<Integer> carouselGroups = new ArrayList<>();
    public int carouselInterval, carouselRepeat;
    public byte[] firmware;
    public int vid = 0x1000;
    /** the firmware image received so far over GATT OTA */
    private final java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();

    SimNode(String mac, byte[] uuid, String pid, byte[] staticOob) {
        this.mac = mac;
        this.uuid = uuid;
        this.pid = pid;
        this.staticOob = staticOob;
        this.elements = layout(pid);
        this.onOff = new int[elements.length];
        // strip: 60 beads
        vendorState[10] = 60;
    }

    private static int[][] layout(String pid) {
        switch (pid) {
            case "0106":
                return new int[][]{{ONOFF, LIGHTNESS, TIME, SCHED, VENDOR}, {CTL_TEMP}};
            case "0107":
                return new int[][]{{ONOFF, TIME, SCHED, VENDOR}};
            case "0108":
                return new int[][]{{ONOFF, LIGHTNESS, HSL, TIME, SCHED, VENDOR}};
            case "0201":
            case "0202":
            case "0203":
                int n = pid.charAt(3) - '0';
                int[][] gangs = new int[n][];
                gangs[0] = new int[]{ONOFF, TIME, SCHED, VENDOR};
                for (int i = 1; i < n; i++) gangs[i] = new int[]{ONOFF, SCHED};
                return gangs;
            default:
                return new int[][]{{ONOFF, LIGHTNESS, CTL, HSL, TIME, SCHED, VENDOR}, {CTL_TEMP}};
        }
    }

    public int elementCount() {
        return elements.length;
    }

    public boolean isProvisioned() {
        return netKey != null;
    }

    boolean inNetwork(byte[] key) {
        return netKey != null && Arrays.equals(netKey, key);
    }

    /** Provisioning Data received: the node joins the network. */
    public void provision(byte[] netKey, int unicast, byte[] deviceKey) {
        this.netKey = netKey;
        this.unicast = unicast;
        this.deviceKey = deviceKey;
        beacon.accept(false);
    }

    /** Node Reset: back to an unprovisioned device. */
    void reset() {
        netKey = null;
        unicast = 0;
        deviceKey = null;
        appKeys.clear();
        subscriptions.clear();
        publications.clear();
        schedulers.clear();
        beacon.accept(true);
    }

    /** OTA packets carrying bytes from..to of the image (from 0 begins a new image). */
    public void receive(byte[] image, int from, int to) {
        if (from == 0) received.reset();
        received.write(image, from, to - from);
    }

    /** The image is complete: the node runs it, with the version (VID) it carries after its PID at bytes 4-5, little-endian. */
    public void install() {
        firmware = received.toByteArray();
        if (firmware.length >= 6) vid = (firmware[4] & 0xFF) | (firmware[5] & 0xFF) << 8;
    }

    public Set<Integer> subscriptions(int element, int model) {
        return subscriptions.computeIfAbsent(element + ":" + model, k -> new HashSet<>());
    }

    private int pidCode() {
        return Integer.parseInt(pid.isEmpty() ? "0" : pid, 16);
    }

    /** Composition Data page 0. */
    public byte[] composition() {
        int size = 10;
        for (int[] e : elements) for (int m : e) size += m > 0xFFFF ? 4 : 2;
        ByteBuffer b = ByteBuffer.allocate(size + 4 * elements.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) CID).putShort((short) pidCode())
                .putShort((short) vid).putShort((short) 0x0100).putShort((short) 0x0003);
        for (int[] e : elements) {
            int sig = 0;
            for (int m : e) if (m <= 0xFFFF) sig++;
            b.putShort((short) 0).put((byte) sig).put((byte) (e.length - sig));
            for (int m : e) if (m <= 0xFFFF) b.putShort((short) m);
            for (int m : e) if (m > 0xFFFF) b.putInt(m);
        }
        return b.array();
    }

    private static int modelOf(int opcode) {
        if (opcode >= 0x8201 && opcode <= 0x8204) return ONOFF;
        if (opcode >= 0x824C && opcode <= 0x824E) return LIGHTNESS;
        if (opcode >= 0x825E && opcode <= 0x8260) return CTL;
        if (opcode >= 0x8264 && opcode <= 0x8266) return CTL_TEMP;
        if (opcode >= 0x8276 && opcode <= 0x8278) return HSL;
        if (opcode == 0x5C) return TIME;
        if (opcode == 0x60 || opcode == 0x61) return SCHED;
        if (opcode > 0xFFFF) return VENDOR;
        return CONFIG;
    }

    private boolean hasModel(int element, int model) {
        for (int m : elements[element]) if (m == model) return true;
        return false;
    }

    /** The elements this message reaches: by unicast, group subscription or all-nodes. */
    private List<Integer> targets(int dst, int model) {
        List<Integer> result = new ArrayList<>();
        for (int e = 0; e < elements.length; e++) {
            boolean addressed = dst == unicast + e
                    || dst == 0xFFFF && e == 0
                    || dst >= 0xC000 && subscriptions(e, model).contains(dst);
            if (addressed && (model == CONFIG ? e == 0 : hasModel(e, model))) result.add(e);
        }
        return result;
    }

    public static final class Reply {
        public final int src;
        public final byte[] pdu;

        Reply(int src, int opcode, byte[] params) {
            this.src = src;
            this.pdu = SimMesh.pdu(opcode, params);
        }
    }

    synchronized List<Reply> receive(byte[] appKey, int src, int dst, byte[] pdu) {
        List<Reply> replies = new ArrayList<>();
        int opcode = SimMesh.opcodeOf(pdu);
        byte[] p = SimMesh.paramsOf(pdu);
        int model = modelOf(opcode);
        // messages of the access models need a key the node holds
        if (model != CONFIG && !hasAppKey(appKey)) {
            return replies;
        }
        for (int e : targets(dst, model)) {
            int adr = unicast + e;
            if (model == CONFIG) {
                config(opcode, p, adr, replies);
            } else if (model == VENDOR) {
                vendor(opcode, p, adr, replies);
            } else {
                sig(opcode, p, e, adr, replies);
            }
        }
        return replies;
    }

    private boolean hasAppKey(byte[] key) {
        for (byte[] k : appKeys.values()) if (Arrays.equals(k, key)) return true;
        return false;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int u16(byte[] p, int off) {
        return (p[off] & 0xFF) | (p[off + 1] & 0xFF) << 8;
    }

    private void config(int opcode, byte[] p, int adr, List<Reply> replies) {
        switch (opcode) {
            case 0x00: // AppKey Add: key indexes (3 bytes), key
                // The NetKey index is not checked, and the status is always success, even when an
                // index already stored is given a different key, which a real node rejects.
                appKeys.put(((p[1] & 0xF0) >> 4) | (p[2] & 0xFF) << 4, Arrays.copyOfRange(p, 3, 19));
                replies.add(new Reply(adr, 0x8003, new byte[]{0, p[0], p[1], p[2]}));
                break;
            case 0x8008: { // Composition Data Get
                // The page number asked for is ignored; the answer is always page 0, whose number
                // is the leading zero byte of data.
                byte[] cps = composition();
                byte[] data = new byte[cps.length + 1];
                System.arraycopy(cps, 0, data, 1, cps.length);
                replies.add(new Reply(adr, 0x02, data));
                break;
            }
            case 0x801B:
            case 0x801C: { // Model Subscription Add / Delete
                int element = u16(p, 0) - unicast;
                int group = u16(p, 2);
                int modelId = p.length == 6 ? u16(p, 4) : (int) ByteBuffer.wrap(p, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                int status = 0;
                if (element < 0 || element >= elements.length) {
                    status = 0x01;
                } else if (!hasModel(element, modelId)) {
                    status = 0x02;
                } else if (opcode == 0x801B) {
                    subscriptions(element, modelId).add(group);
                } else {
                    subscriptions(element, modelId).remove(group);
                }
                byte[] data = new byte[p.length + 1];
                data[0] = (byte) status;
                System.arraycopy(p, 0, data, 1, p.length);
                replies.add(new Reply(adr, 0x801F, data));
                break;
            }
            case 0x03: { // Model Publication Set
                // The parameters are only stored. The element address and model are not checked,
                // the status is always success, and nothing is ever published from this setting,
                // unlike a real node.
                publications.put(u16(p, 0), p);
                byte[] data = new byte[p.length + 1];
                System.arraycopy(p, 0, data, 1, p.length);
                replies.add(new Reply(adr, 0x8019, data));
                break;
            }
            case 0x8049: // Node Reset
                replies.add(new Reply(adr, 0x804A, new byte[0]));
                reset();
                break;
            default:
                break;
        }
    }

    /** A set, acknowledged or not, is followed by the status: the answer, or what the node publishes after an unacknowledged one. */
    private void sig(int opcode, byte[] p, int e, int adr, List<Reply> replies) {
        switch (opcode) {
            case 0x8202:
            case 0x8203:
                // TID, transition time and delay are ignored: the value applies at once, and a
                // retransmission with the same TID is applied again instead of being dropped as on
                // a real node.
                onOff[e] = p[0];
            case 0x8201:
                replies.add(new Reply(adr, 0x8204, new byte[]{(byte) onOff[e]}));
                break;
            case 0x824C:
            case 0x824D:
                lightness = u16(p, 0);
                onOff[e] = lightness > 0 ? 1 : 0;
                replies.add(new Reply(adr, 0x824E, le(2).putShort((short) lightness).array()));
                break;
            case 0x825E:
            case 0x825F:
                lightness = u16(p, 0);
                temperature = u16(p, 2);
                deltaUV = (short) u16(p, 4);
                onOff[e] = lightness > 0 ? 1 : 0;
                replies.add(new Reply(adr, 0x8260, le(4).putShort((short) lightness).putShort((short) temperature).array()));
                break;
            case 0x8264:
            case 0x8265:
                temperature = u16(p, 0);
                deltaUV = (short) u16(p, 2);
                replies.add(new Reply(adr, 0x8266, le(4).putShort((short) temperature).putShort((short) deltaUV).array()));
                break;
            case 0x8276:
            case 0x8277:
                hslLightness = u16(p, 0);
                hue = u16(p, 2);
                saturation = u16(p, 4);
                onOff[e] = hslLightness > 0 ? 1 : 0; // the HSL lightness is bound to the light's on/off
                replies.add(new Reply(adr, 0x8278, le(6).putShort((short) hslLightness).putShort((short) hue)
                        .putShort((short) saturation).array()));
                break;
            case 0x5C: // Time Set
                // The stored time never advances afterwards, unlike a real node's clock.
                taiSeconds = (ByteBuffer.wrap(p, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL)
                        | (long) (p[4] & 0xFF) << 32;
                zoneOffset = (p[9] & 0xFF) - 0x40;
                replies.add(new Reply(adr, 0x5D, p));
                break;
            case 0x60:
            case 0x61: // Scheduler Action Set
                // Entries are only stored and echoed; they never run at their scheduled times as
                // on a real Scheduler server.
                schedulers.put(e * 16 + (p[0] & 0x0F), p);
                if (opcode == 0x60) replies.add(new Reply(adr, 0x5F, p));
                break;
            default:
                break;
        }
    }

    private void vendor(int opcode, byte[] p, int adr, List<Reply> replies) {
        if (opcode == 0xE11102 || opcode == 0xE21102 || opcode == 0xE31102) { // light scene
            int cmd = u16(p, 1);
            if (cmd == 0x0101) {
                scene = new String(Arrays.copyOfRange(p, 3, p.length));
                vendorMode = 2;
            }
            if (opcode == 0xE11102) {
                byte[] name = scene == null ? new byte[0] : scene.getBytes();
                byte[] data = Arrays.copyOf(new byte[]{p[0], p[1], p[2]}, 3 + name.length);
                System.arraycopy(name, 0, data, 3, name.length);
                replies.add(new Reply(adr, 0xE41102, data));
            } else if (opcode == 0xE21102) {
                replies.add(new Reply(adr, 0xE41102, new byte[]{p[0], p[1], p[2], 0, 0}));
            }
            return;
        }
        // ZDK: tid, pid (2), command type, command id, payload
        int cmdType = p[3] & 0xFF, cmdId = p[4] & 0xFF;
        byte[] payload = Arrays.copyOfRange(p, 5, p.length);
        if (cmdType == 0x80) {
            for (int i = 0; i < (payload[0] & 0xFF); i++) dropGroup(u16(payload, 1 + 2 * i));
        } else if (cmdType == 0x81 && payload.length == 1) {
            subscriptions.clear();
        } else if (cmdType == 0x81 && multiControl(payload)) { // its new state published, as after an OnOff Set
            replies.add(new Reply(adr, 0x8204, new byte[]{(byte) onOff[0]}));
        } else if (cmdType == 0x82 && payload[0] == 0x01) {
            for (int i = 1; i + 1 < payload.length; i += 2) {
                int group = u16(payload, i);
                for (int e = 0; e < elements.length; e++) for (int m : elements[e]) subscriptions(e, m).add(group);
            }
        } else if (cmdType == 0x82 && payload[0] == 0x02) {
            schedulers.put(payload[1] & 0x0F, Arrays.copyOfRange(payload, 1, 11));
        } else if (cmdType == 0x00 && u16(p, 1) == pidCode()) { // a product's own commands
            vendorSet(cmdId, payload);
        }
        if (opcode != 0xE71102 && (cmdType == 0x00 || cmdType == 0xFE)) {
            byte[] status = vendorStatus();
            byte[] data = new byte[3 + status.length];
            System.arraycopy(p, 0, data, 0, 3);
            System.arraycopy(status, 0, data, 3, status.length);
            replies.add(new Reply(adr, 0xE81102, data));
        }
    }

    private void dropGroup(int group) {
        for (Set<Integer> s : subscriptions.values()) s.remove(group);
    }

    /** entries: address (2), control (bit 2 on/off present, bit 7 on), colour (3), delay (3) */
    private boolean multiControl(byte[] payload) {
        int pos = 1;
        boolean set = false;
        for (int i = 0; i < (payload[0] & 0xFF) && pos + 3 <= payload.length; i++) {
            int address = u16(payload, pos);
            int control = payload[pos + 2] & 0xFF;
            if (address == unicast && (control & 0x04) != 0) {
                onOff[0] = (control & 0x80) != 0 ? 1 : 0;
                set = true;
            }
            pos += 3 + ((control & 0x01) != 0 ? 3 : 0) + ((control & 0x02) != 0 ? 3 : 0);
        }
        return set;
    }

    private void vendorSet(int cmdId, byte[] v) {
        byte[] s = vendorState;
        switch (pid) {
            case "0106": // radar
                if (cmdId == 0x00) vendorMode = v[0];
                else if (cmdId >= 0x01 && cmdId <= 0x04) s[cmdId - 1] = v[0];
                else if (cmdId == 0x05) {
                    s[3] = v[0];
                    s[4] = v[1];
                    s[5] = v[2];
                } else if (cmdId == 0x06) s[8] = v[0];
                else if (cmdId == 0x07) s[9] = v[0];
                else if (cmdId == 0x08) s[10] = v[0];
                else if (cmdId == 0x09) s[11] = v[0];
                else if (cmdId == 0xFF) System.arraycopy(v, 0, s, 0, 12);
                break;
            case "0107": // alert: on/off, mode, carousel, three wheel modes
                if (cmdId == 0x00) onOff[0] = v[0];
                else if (cmdId == 0x01) vendorMode = v[0];
                else if (cmdId == 0x03) System.arraycopy(v, 0, s, 0, 3);
                else if (cmdId == 0x02) { // carousel: on/off, count, the group addresses, interval (2), repeat
                    carousel = v[0] == 1;
                    carouselGroups.clear();
                    for (int i = 0; i < (v[1] & 0xFF); i++) carouselGroups.add(u16(v, 2 + 2 * i));
                    carouselInterval = u16(v, 2 + 2 * (v[1] & 0xFF));
                    carouselRepeat = v[4 + 2 * (v[1] & 0xFF)] & 0xFF;
                }
                break;
            case "0108": // strip: s = mode, scene, bright, speed, music mode, sens, pickup, sport, speed mode, rgb order, beads (2)
                if (cmdId == 0) onOff[0] = v[0];
                else if (cmdId == 1) {
                    s[0] = 2;
                    s[1] = v[0];
                } else if (cmdId == 2 && v[0] <= 2) {
                    s[0] = 3;
                    s[4 + v[0]] = v[1];
                } else if (cmdId == 3) {
                    s[0] = 5;
                    s[7] = v[0];
                } else if (cmdId == 19) s[8] = v[0];
                else if (cmdId == 4) s[0] = v[0];
                else if (cmdId == 5) {
                    s[0] = 2;
                    if (v[0] != 1) s[2] = v[1];
                    if (v[0] == 2) s[3] = v[2];
                    if (v[0] == 1) s[3] = v[1];
                } else if (cmdId == 10 && v[0] == 0) {
                    s[10] = v[1];
                    s[11] = v[2];
                } else if (cmdId == 10 && v[0] == 1) s[9] = v[1];
                break;
            default:
                if (cmdId == 0x00) onOff[0] = v[0];
                break;
        }
    }

    /** the status frame the node reports after its 3 header bytes */
    private byte[] vendorStatus() {
        byte[] s = vendorState;
        switch (pid) {
            case "0106": {
                int t = (temperature - 800) * 0xFFFF / (20000 - 800);
                ByteBuffer b = le(22).put((byte) 0xFE).put((byte) 0x00).put((byte) vendorMode).put((byte) onOff[0])
                        .put((byte) 0x01).putShort((short) t).putShort((short) lightness).put((byte) 0xFF).put(s);
                return b.array();
            }
            case "0107":
                return new byte[]{(byte) 0xFE, 0x00, (byte) onOff[0], 0, 0, (byte) vendorMode, (byte) onOff[0], s[0], s[1], s[2]};
            case "0108": {
                byte[] frame = new byte[15];
                frame[0] = (byte) 0xFE;
                frame[1] = (byte) 0xFF;
                frame[2] = (byte) onOff[0];
                System.arraycopy(s, 0, frame, 3, 12);
                return frame;
            }
            default:
                return new byte[]{(byte) 0xFE, 0x00, (byte) onOff[0]};
        }
    }
}
