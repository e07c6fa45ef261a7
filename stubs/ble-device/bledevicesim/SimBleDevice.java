// Stands in for a local single-BLE device (type "2") waiting to be bound: it hands the app its id, a binding token and a random code over GATT and checks the authorisation code the app answers with; bound, it keeps the state the app writes, reports it, and takes new firmware over the same link.
package bledevicesim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;

/**
 * Frames are [0, length, JSON]. On {"api": "get_info"} the device answers its {@code deviceId}, a new token
 * (hex) and a random code; on {"api": "binding", "rand_code", "auth_code"} it checks that the code is the MD5
 * of 8 zero bytes, its MAC and the token, the random code (both as the app sends them, byte-reversed) and
 * its {@code productKey}, and answers {"err_code": "0"} (bound) or "1".
 * Bound, it takes the app's frames [type, length, data] or, split, pieces [type | C0 (more) or 40 (last), length of
 * index and data, index (BE short), data]: type 0 {"command": 300013, "msg_id", "data": {...}} sets {@link #state}
 * and is acknowledged [0, 1, 0 (success)]; type 1 [0] asks the state. Either way the device then reports its state
 * in type 1 frames, split to the link's MTU: {"command": 300014, "method": "thing.property.report", "device_id",
 * "msg_id" (the command's), "data": state}. Other commands go unanswered.
 * Firmware comes in frames [FF FF, length (LE) of type and data, type, data]: 1 start (image size LE int,
 * CRC-16/XMODEM LE short), 2 a piece of the image, 3 end (the image is kept when size and CRC match), 4 exit.
 */
public final class SimBleDevice extends SimGattDevice {
    private final byte[] mac;
    private final String deviceId, productKey;
    private final SecureRandom random = new SecureRandom();
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream(), pieces = new ByteArrayOutputStream();
    private long randCode;
    private byte[] tokenBytes;
    /** The token handed out, and whether the app proved it holds it. */
    public volatile String token;
    public volatile boolean bound;
    /** The device's properties (power_switch …): what the app last wrote, or what the device was left in. */
    public final JsonObject state = new JsonObject();
    /** The last firmware image received whole. */
    public volatile byte[] firmware;
    private final ByteArrayOutputStream ota = new ByteArrayOutputStream(), image = new ByteArrayOutputStream();
    private int imageSize, imageCrc;

    public SimBleDevice(String mac, String deviceId, String productKey) {
        String[] parts = mac.split(":");
        this.mac = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) this.mac[i] = (byte) Integer.parseInt(parts[i], 16);
        this.deviceId = deviceId;
        this.productKey = productKey;
    }

    @Override
    byte[] enabled() {
        return null;
    }

    @Override
    void reset() {
        frame.reset();
        pieces.reset();
    }

    @Override
    byte[] received(byte[] value) {
        if (frame.size() == 0 && (ota.size() > 0 || value[0] == (byte) 0xFF)) return otaFrame(value);
        int head = value[0] & 0xFF;
        if (frame.size() == 0 && (head & 0xC0) != 0) {
            pieces.write(value, 4, (value[1] & 0xFF) - 2);
            if ((head & 0xC0) != 0x40) return null;
            byte[] whole = pieces.toByteArray();
            pieces.reset();
            return answer(head & 0x1F, whole);
        }
        if (frame.size() == 0 && head > 1) return null;
        frame.write(value, 0, value.length);
        byte[] all = frame.toByteArray();
        if (all.length < 2 || all.length < 2 + (all[1] & 0xFF)) return null;
        frame.reset();
        return answer(head, Arrays.copyOfRange(all, 2, 2 + (all[1] & 0xFF)));
    }

    private byte[] answer(int type, byte[] data) {
        if (type == 1) {
            if (bound && data.length == 1 && data[0] == 0) report(null);
            return null;
        }
        JsonObject ask = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!ask.has("api")) {
            if (!bound || !ask.has("command") || ask.get("command").getAsInt() != 300013 || !ask.has("data")) return null;
            synchronized (state) {
                for (Map.Entry<String, JsonElement> e : ask.getAsJsonObject("data").entrySet()) state.add(e.getKey(), e.getValue());
            }
            tell(new byte[]{0, 1, 0});
            report(ask.has("msg_id") ? ask.get("msg_id").getAsString() : null);
            return null;
        }
        JsonObject answer = new JsonObject();
        if ("get_info".equals(ask.get("api").getAsString())) {
            tokenBytes = new byte[16];
            random.nextBytes(tokenBytes);
            token = hex(tokenBytes);
            randCode = random.nextInt(Integer.MAX_VALUE);
            answer.addProperty("device_id", deviceId);
            answer.addProperty("token", token);
            answer.addProperty("rand_code", String.valueOf(randCode));
        } else {
            bound = "binding".equals(ask.get("api").getAsString()) && ask.get("rand_code").getAsLong() == randCode
                    && authCode().equalsIgnoreCase(ask.get("auth_code").getAsString());
            answer.addProperty("err_code", bound ? "0" : "1");
        }
        byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(json.length + 2).put((byte) 0).put((byte) json.length).put(json).array();
    }

    /** Reports the state in type 1 frames that fit the link's MTU (pieces of index and data when it does not fit whole). */
    private void report(String msgId) {
        JsonObject report = new JsonObject();
        report.addProperty("command", 300014);
        report.addProperty("method", "thing.property.report");
        report.addProperty("device_id", deviceId);
        if (msgId != null) report.addProperty("msg_id", msgId);
        synchronized (state) {
            report.add("data", state.deepCopy());
        }
        byte[] json = report.toString().getBytes(StandardCharsets.UTF_8);
        int room = mtu - 3;
        if (json.length <= room - 2) {
            tell(ByteBuffer.allocate(json.length + 2).put((byte) 1).put((byte) json.length).put(json).array());
            return;
        }
        for (int at = 0, index = 1; at < json.length; at += room - 4, index++) {
            int n = Math.min(room - 4, json.length - at);
            tell(ByteBuffer.allocate(n + 4).put((byte) (at + n < json.length ? 0xC1 : 0x41)).put((byte) (n + 2))
                    .putShort((short) index).put(json, at, n).array());
        }
    }

    private byte[] otaFrame(byte[] value) {
        ota.write(value, 0, value.length);
        ByteBuffer b = ByteBuffer.wrap(ota.toByteArray()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (b.limit() < 5 || b.limit() < 4 + (b.getShort(2) & 0xFFFF)) return null;
        ota.reset();
        int length = b.getShort(2) & 0xFFFF;
        if (b.get(4) == 1) {
            image.reset();
            imageSize = b.getInt(5);
            imageCrc = b.getShort(9) & 0xFFFF;
        } else if (b.get(4) == 2) {
            image.write(b.array(), 5, length - 1);
        } else if (b.get(4) == 3 && image.size() == imageSize && crc16Xmodem(image.toByteArray()) == imageCrc) {
            firmware = image.toByteArray();
        }
        return null;
    }

    private static int crc16Xmodem(byte[] data) {
        int crc = 0;
        for (byte x : data) {
            crc ^= (x & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    private String authCode() {
        byte[] pid = productKey.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(8 + mac.length + tokenBytes.length + 4 + pid.length);
        b.put(new byte[8]);
        for (int i = mac.length - 1; i >= 0; i--) b.put(mac[i]);
        b.put(tokenBytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt((int) randCode).put(pid);
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b.array()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }
}
