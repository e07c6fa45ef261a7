// Stands in for the BLE-mesh devices in radio range: the simulated nodes that the mesh engine stand-in talks to.
package meshsim;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The devices in range. deliver() hands an access PDU to every node of the network that it is
 * addressed to and returns their answers.
 */
public final class SimMesh {
    private static final SimMesh INSTANCE = new SimMesh();
    private final List<SimNode> nodes = new ArrayList<>();

    public static SimMesh get() {
        return INSTANCE;
    }

    /**
     * Places an unprovisioned device in range.
     *
     * @param pid       product code of the device, as the cloud's meshType ("0105" bulb, "0106"
     *                  radar, "0107" alert light, "0108" light strip, "0201".."0203" switches)
     * @param staticOob static OOB value the device asks for, or null
     */
    public synchronized SimNode addDevice(String mac, byte[] uuid, String pid, byte[] staticOob) {
        SimNode node = new SimNode(mac, uuid, pid, staticOob);
        nodes.add(node);
        return node;
    }

    public synchronized List<SimNode> nodes() {
        return new ArrayList<>(nodes);
    }

    public synchronized SimNode byUuid(byte[] uuid) {
        for (SimNode n : nodes) {
            if (Arrays.equals(n.uuid, uuid)) return n;
        }
        return null;
    }

    public synchronized SimNode byMac(String mac) {
        for (SimNode n : nodes) {
            if (n.mac.equalsIgnoreCase(mac)) return n;
        }
        return null;
    }

    /** the node of a network whose elements include the address */
    public synchronized SimNode byAddress(byte[] netKey, int address) {
        for (SimNode n : nodes) {
            if (n.inNetwork(netKey) && address >= n.unicast && address < n.unicast + n.elementCount()) return n;
        }
        return null;
    }

    public synchronized void clear() {
        nodes.clear();
    }

    /**
     * An access PDU (opcode and parameters) from src to dst, encrypted with the device key
     * (config messages) or with the application key appKey.
     */
    public List<SimNode.Reply> deliver(byte[] netKey, byte[] appKey, int src, int dst, byte[] accessPdu) {
        List<SimNode.Reply> replies = new ArrayList<>();
        // The PDU travels as plaintext, and the keys only pick which nodes take it, whereas a real
        // mesh encrypts and decrypts with them.
        for (SimNode n : nodes()) {
            // Every node of the network in range hears the PDU at once; unlike a real mesh,
            // nothing is relayed through other nodes, and there is no TTL, sequence number or
            // replay check.
            if (n.inNetwork(netKey) && !n.outOfRange) {
                replies.addAll(n.receive(appKey, src, dst, accessPdu));
            }
        }
        return replies;
    }

    /** Opcode of an access PDU, as in Opcode: 1, 2 or 3 bytes by the top bits of the first. */
    static int opcodeLength(byte first) {
        return (first & 0x80) == 0 ? 1 : (first & 0xC0) == 0x80 ? 2 : 3;
    }

    public static byte[] pdu(int opcode, byte[] params) {
        int len = opcode > 0xFFFF ? 3 : opcode > 0x7F ? 2 : 1;
        byte[] pdu = new byte[len + params.length];
        for (int i = 0; i < len; i++) {
            pdu[i] = (byte) (opcode >> (8 * (len - 1 - i)));
        }
        System.arraycopy(params, 0, pdu, len, params.length);
        return pdu;
    }

    public static int opcodeOf(byte[] pdu) {
        int len = opcodeLength(pdu[0]);
        int opcode = 0;
        for (int i = 0; i < len; i++) opcode = opcode << 8 | pdu[i] & 0xFF;
        return opcode;
    }

    public static byte[] paramsOf(byte[] pdu) {
        return Arrays.copyOfRange(pdu, opcodeLength(pdu[0]), pdu.length);
    }
}
