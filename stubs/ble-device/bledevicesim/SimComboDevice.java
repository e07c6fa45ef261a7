// Stands in for a BLE+Wi-Fi combo device (HF module) waiting to be provisioned over Bluetooth: its GATT side takes the Wi-Fi credentials and pairing token the app writes and joins the cloud stand-in with them.
package bledevicesim;

import cloud.CloudServer;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import wifisim.SimWifiDevice;

/**
 * Once the app enables notifications the device tells its id ("UUID:&lt;deviceId&gt;@all"); the app then writes
 * the configuration in packets [index, count, length, data] whose data, TEA-encrypted, is
 * [ssid length, ssid, password length, password, server length, server "host&amp;token=…", CRC-8/MAXIM].
 * The device answers "config_success" (or "config_fail" when the CRC is wrong) and, on the app's
 * "config_ack", leaves for the Wi-Fi network and joins {@code cloud} with the token as {@code deviceId}
 * of {@code productKey}; once bound it reports its state (power off) and firmware version, as the Wi-Fi plug does.
 */
public final class SimComboDevice extends SimGattDevice {
    private static final byte[] KEY = "TEA_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8);

    private final CloudServer cloud;
    private final String deviceId, productKey;
    private final ByteArrayOutputStream packets = new ByteArrayOutputStream();
    /** The credentials received, once complete. */
    public volatile String ssid, password, token;

    public SimComboDevice(CloudServer cloud, String deviceId, String productKey) {
        this.cloud = cloud;
        this.deviceId = deviceId;
        this.productKey = productKey;
    }

    @Override
    byte[] enabled() {
        return ("UUID:" + deviceId + "@all").getBytes(StandardCharsets.UTF_8);
    }

    @Override
    void reset() {
        packets.reset();
    }

    @Override
    byte[] received(byte[] value) {
        if (packets.size() == 0 && "config_ack".equals(new String(value, StandardCharsets.UTF_8))) {
            if (token != null) air.post(() -> {
                cloud.deviceJoin(token, deviceId, productKey);
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("power_switch", 0);
                state.put("version", SimWifiDevice.VERSION);
                Thread report = new Thread(() -> SimWifiDevice.untilTaken(() -> cloud.deviceReport(deviceId, state),
                        Thread.currentThread()::isInterrupted), "combo-device-" + deviceId);
                report.setDaemon(true);
                report.start();
            });
            return null;
        }
        packets.write(value, 0, value.length);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] all = packets.toByteArray();
        for (int at = 0; at + 3 <= all.length; ) {
            int index = all[at] & 0xFF, count = all[at + 1] & 0xFF, length = all[at + 2] & 0xFF;
            if (at + 3 + length > all.length) return null;
            data.write(all, at + 3, length);
            at += 3 + length;
            if (index == count) {
                packets.reset();
                return (configure(decrypt(data.toByteArray())) ? "config_success" : "config_fail").getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private boolean configure(byte[] plain) {
        int at = 0;
        String[] fields = new String[3];
        for (int i = 0; i < 3; i++) {
            int length = plain[at] & 0xFF;
            fields[i] = new String(plain, at + 1, length, StandardCharsets.UTF_8);
            at += 1 + length;
        }
        if (crc8Maxim(Arrays.copyOf(plain, at)) != plain[at]) return false;
        ssid = fields[0];
        password = fields[1];
        int t = fields[2].indexOf("token=");
        token = t < 0 ? null : fields[2].substring(t + 6);
        return true;
    }

    private static byte[] decrypt(byte[] data) {
        ByteBuffer k = ByteBuffer.wrap(Arrays.copyOf(KEY, 16));
        int k0 = k.getInt(), k1 = k.getInt(), k2 = k.getInt(), k3 = k.getInt();
        ByteBuffer b = ByteBuffer.wrap(data.clone());
        for (int pos = 0; pos + 8 <= data.length; pos += 8) {
            int v0 = b.getInt(pos), v1 = b.getInt(pos + 4), sum = 0x9E3779B9 * 32;
            for (int i = 0; i < 32; i++) {
                v1 -= ((v0 << 4) + k2) ^ (v0 + sum) ^ ((v0 >>> 5) + k3);
                v0 -= ((v1 << 4) + k0) ^ (v1 + sum) ^ ((v1 >>> 5) + k1);
                sum -= 0x9E3779B9;
            }
            b.putInt(pos, v0).putInt(pos + 4, v1);
        }
        return b.array();
    }

    private static byte crc8Maxim(byte[] data) {
        int crc = 0;
        for (byte x : data) {
            crc ^= x & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
        }
        return (byte) crc;
    }
}
