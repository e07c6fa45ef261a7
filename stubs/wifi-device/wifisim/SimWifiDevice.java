// Stands in for a Wi-Fi device waiting to be paired (AP, EZ or ZigBee-gateway mode): it takes the network credentials and pairing token the app sends and joins the cloud with them.
package wifisim;

import cloud.CloudServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Listens on {@code address}:48899 (the port common/service/multilink/Client sends to; the app finds the
 * device as its Wi-Fi network's gateway) for the JSON {ssid, password, token, domain, host}; once it has
 * them it joins {@code cloud} with the token, as device {@code deviceId} of product {@code productKey} (a token
 * for another product leaves it waiting), and reports its state (off) and firmware version once bound.
 */
public final class SimWifiDevice implements AutoCloseable {
    /** The firmware version a stand-in device runs until an upgrade changes it. */
    public static final String VERSION = "1.0.0";
    private final DatagramSocket socket;
    /** The last credentials received, or null. */
    public volatile JsonObject received;

    public SimWifiDevice(String address, CloudServer cloud, String deviceId, String productKey) throws IOException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(address), 48899));
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (IOException closed) {
                    return;
                }
                received = JsonParser.parseString(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                try {
                    cloud.deviceJoin(received.get("token").getAsString(), deviceId, productKey);
                } catch (IllegalArgumentException otherProduct) {
                    continue; // the app is pairing another device: this one keeps waiting
                }
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("power_switch", 0);
                state.put("version", VERSION);
                untilTaken(() -> cloud.deviceReport(deviceId, state), socket::isClosed); // its state once bound: off, and its firmware
                return; // paired: it leaves pairing mode
            }
        }, "wifi-device-" + deviceId);
        t.setDaemon(true);
        t.start();
    }

    /** Calls until the cloud takes it (a device not bound, no pairing under way yet: again after 0.1 s), or the device is gone. */
    public static boolean untilTaken(Runnable call, BooleanSupplier gone) {
        while (!gone.getAsBoolean()) {
            try {
                call.run();
                return true;
            } catch (IllegalArgumentException | IllegalStateException notYet) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void close() {
        socket.close();
    }
}
