// Stands in for the cloud's push websocket (GET /api/v1/message_push_subscribe?token=..): the server side of RFC 6455 on the cloud port, sending the topic messages the app handles.
package cloud;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A connection is opened with a valid access token and belongs to that account. Messages are JSON
 * text frames {command, method, msg_id, device_id, data} (the client's WebSocketMessage); the
 * client's pings are answered, its close is echoed. What is sent comes from what happened: a
 * device's reported properties go to the members of its house (300014), a sign-in of the account
 * goes to its open connections as "logged in elsewhere" (340020).
 */
final class PushSocket {
    static final String PATH = "/api/v1/message_push_subscribe";
    private static final Gson GSON = new Gson();
    private final Accounts accounts;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final AtomicLong msgIds = new AtomicLong();

    private static final class Conn {
        final Socket socket;
        final String uid;

        Conn(Socket socket, String uid) {
            this.socket = socket;
            this.uid = uid;
        }
    }

    PushSocket(Accounts accounts) {
        this.accounts = accounts;
    }

    static boolean isUpgrade(String head) {
        return head.startsWith("GET " + PATH) && head.toLowerCase().contains("upgrade: websocket");
    }

    /** Serves one upgrade request (its head already read) until either side closes. */
    void serve(Socket socket, String head, DataInputStream in) throws IOException {
        String token = null, key = null;
        String target = head.substring(4, head.indexOf(' ', 4));
        int q = target.indexOf('?');
        for (String pair : q < 0 ? new String[0] : target.substring(q + 1).split("&")) {
            if (pair.startsWith("token=")) token = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
        }
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
        }
        OutputStream out = socket.getOutputStream();
        Accounts.Account a;
        try {
            a = accounts.userForAccessToken(token);
        } catch (ApiError e) {
            out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            socket.close();
            return;
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Conn c = new Conn(socket, a.uid);
        conns.add(c);
        try {
            while (true) {
                // The RSV bits of b0 are never looked at, while RFC 6455 has a server fail the
                // connection when any of them is set and no extension was agreed on.
                int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
                long len = b1 & 0x7F;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                // An unmasked client frame is taken as it came, while RFC 6455 has a server close
                // the connection on any client frame that is not masked.
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0F;
                if (opcode == 0x9) frame(c, 0xA, payload);
                if (opcode == 0x8) {
                    frame(c, 0x8, payload);
                    break;
                }
            }
        } catch (IOException end) {
            // the client went away
        } finally {
            conns.remove(c);
            socket.close();
        }
    }

    /** Open connections of this account. */
    int connections(String uid) {
        int n = 0;
        for (Conn c : conns) if (c.uid.equals(uid)) n++;
        return n;
    }

    /** The account signed in again: its open connections are told they were logged out elsewhere. */
    void signedIn(String uid) {
        send(List.of(uid), 340020, "account.login.other", null, new LinkedHashMap<>());
    }

    /** A device's properties changed: its house's members get the report (msg_id of the command, if any). */
    void propertyReport(Homes.House house, Homes.Device d, String msgId, Map<String, Object> data) {
        send(new ArrayList<>(house.members.keySet()), 300014, "thing.property.report", msgId, data, d.id);
    }

    /**
     * After a change made through the API, the members of the house it touched are told what
     * changed: the house (320010), its shares (320040), rooms (330010), groups (360010, or 360030
     * with the group's id) or a device bound in it (350010), with the house's id in data. Callers
     * hold the home data's lock.
     */
    void changed(ApiRequest q, Homes homes) {
        try {
            changedOrThrow(q, homes);
        } catch (RuntimeException e) {
            // a request whose house cannot be told (e.g. an id that is no number) tells no one
        }
    }

    private void changedOrThrow(ApiRequest q, Homes homes) {
        if (q.method.equals("GET")) return;
        String path = q.path, house = q.pathParam("house_id");
        int command;
        Map<String, Object> data = new LinkedHashMap<>();
        if (path.matches("/api/v1/house/[^/]+")) {
            command = 320010;
            house = q.pathParam("id");
        } else if (path.startsWith("/api/v1/share")) {
            command = 320040;
            house = q.optString("house_id");
        } else if (path.contains("/device_group")) {
            command = q.pathParam("group_id") != null ? 360030 : 360010;
            if (command == 360030) data.put("group_id", Integer.parseInt(q.pathParam("group_id")));
        } else if (path.contains("/room")) {
            command = 330010;
        } else if (path.endsWith("/bind")) {
            command = 350010;
        } else {
            return;
        }
        Homes.House h = house == null ? null : homes.houses.get(Integer.parseInt(house));
        if (h == null) return;
        data.put("house_id", h.id);
        send(new ArrayList<>(h.members.keySet()), command, "house.change", null, data);
    }

    /** A change of the house told to these accounts with the house's id, under the command the app names for it (WSMessageCommand). */
    void houseChanged(List<String> uids, int command, int houseId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("house_id", houseId);
        send(uids, command, "house.change", null, data);
    }

    void send(List<String> uids, int command, String method, String msgId, Map<String, Object> data, String... deviceId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("command", command);
        m.put("method", method);
        m.put("msg_id", msgId != null ? msgId : "s" + msgIds.incrementAndGet());
        if (deviceId.length > 0) m.put("device_id", deviceId[0]);
        m.put("data", data);
        byte[] text = GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
        for (Conn c : conns) {
            if (!uids.contains(c.uid)) continue;
            try {
                frame(c, 0x1, text);
            } catch (IOException e) {
                conns.remove(c);
            }
        }
    }

    void closeAll() {
        for (Conn c : conns) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
        conns.clear();
    }

    private static void frame(Conn c, int opcode, byte[] payload) throws IOException {
        synchronized (c) {
            OutputStream out = c.socket.getOutputStream();
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write(i >= 4 ? 0 : (payload.length >>> (8 * i)) & 0xFF);
            }
            out.write(payload);
            out.flush();
        }
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
