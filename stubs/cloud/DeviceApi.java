// Stands in for the cloud API's device and group endpoints: binding, device info and room, commands and reported properties, mesh addresses, device groups.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/** Paths, verbs and fields as the client's DefaultService / MessageService and sdk/device managers send them. */
final class DeviceApi {
    private final Homes homes;
    private final Clock clock;
    MessageApi messages;
    PairingApi pairing;
    /** A device's own report after a command (CloudServer.deviceReport). */
    BiConsumer<String, Map<String, Object>> report;
    /** "houseId/addr_type" -> mesh addresses handed out so far. */
    private final Map<String, Integer> addresses = new HashMap<>();

    DeviceApi(Homes homes, Clock clock) {
        this.homes = homes;
        this.clock = clock;
    }

    void routes(Router r, HouseApi lock) {
        String device = "/api/v2/house/{house_id}/device/{device_id}";
        String group = "/api/v2/house/{house_id}/device_group/{group_id}";
        r.post(device + "/bind", lock.locked(this::bind));
        r.delete(device, lock.locked(q -> {
            Homes.Device shared = homes.devices.get(q.pathParam("device_id"));
            if (shared != null && shared.houseId != house(q).id && shared.sharedTo.remove(q.user().uid) != null) return null; // leaves a shared device
            homes.deleteDevice(device(q));
            return null;
        }));
        r.get(device + "/info", lock.locked(q -> homes.deviceJson(device(q))));
        r.put(device + "/info", lock.locked(this::modify));
        r.get(device + "/status", lock.locked(this::bindStatus));
        r.put(device + "/room", lock.locked(this::moveToRoom));
        r.get(device + "/group", lock.locked(this::groupsOfDevice));
        r.post("/api/v1/device/commands", lock.locked(this::command));
        r.post("/message_center/api/v1/app/shadow/devices", lock.locked(this::properties));
        r.get("/api/v1/device/addr", lock.locked(this::meshAddresses));
        r.post("/api/v2/house/{house_id}/device_group", lock.locked(this::createGroup));
        r.put(group, lock.locked(q -> group(q).name = q.string("group_name")));
        r.delete(group, lock.locked(q -> {
            Homes.Group shared = homes.groups.values().stream().filter(g -> String.valueOf(g.id).equals(q.pathParam("group_id"))).findFirst().orElse(null);
            if (shared != null && shared.houseId != house(q).id && shared.sharedTo.remove(q.user().uid) != null) return null; // leaves a shared group
            return homes.groups.remove(group(q).id);
        }));
        r.get(group + "/device", lock.locked(q -> homes.groupJson(group(q))));
        r.put(group + "/device", lock.locked(q -> setMembers(group(q), q)));
        r.delete(group + "/device/{device_id}", lock.locked(q -> group(q).deviceIds.remove(q.pathParam("device_id"))));
        r.post(group + "/commands", lock.locked(this::groupCommand));
    }

    private Homes.House house(ApiRequest q) {
        return homes.house(q.pathParam("house_id"), q.user());
    }

    private Homes.Device device(ApiRequest q) {
        return homes.device(house(q), q.pathParam("device_id"));
    }

    private Homes.Group group(ApiRequest q) {
        return homes.group(house(q), q.pathParam("group_id"));
    }

    /**
     * WCloudCreateDevice {device_name, device_id, house_id, product_key, room_id, time_zone_id,
     * mesh_addr, mesh_json} -> the device; binding again moves it to this house.
     */
    private Object bind(ApiRequest q) {
        Homes.House h = house(q);
        String productKey = q.string("product_key");
        homes.products.require(productKey);
        Homes.Device d = homes.devices.get(q.pathParam("device_id"));
        if (d == null) d = new Homes.Device(q.pathParam("device_id"));
        d.houseId = h.id;
        d.productKey = productKey;
        d.ownerUid = q.user().uid;
        d.name = q.optString("device_name") != null ? q.optString("device_name")
                : String.valueOf(homes.products.product(productKey).get("product_name"));
        int roomId = q.optInt("room_id", 0);
        d.roomId = roomId > 0 ? homes.room(h, String.valueOf(roomId)).id : 0;
        if (q.optString("mesh_json") != null) meshJson(d, q.optString("mesh_json"));
        d.bindTime = clock.millis() / 1000;
        homes.devices.put(d.id, d);
        for (String uid : h.members.keySet()) messages.notice(uid, "device", "Device added", "Device added", d.name + " was added to " + h.name, d);
        return homes.deviceJson(d);
    }

    /** {name} renames; {mesh_json} stores the device's version information. */
    private Object modify(ApiRequest q) {
        Homes.Device d = device(q);
        if (q.optString("name") != null) d.name = q.string("name");
        if (q.optString("mesh_json") != null) meshJson(d, q.optString("mesh_json"));
        return homes.deviceJson(d);
    }

    /** A mesh node's record: the device runs the version its composition data (devInfo) names, VID (x*16+y)*256+z = "x.y.z", and is of the mesh type its PID names; a single-BLE device's the version it names. */
    private static void meshJson(Homes.Device d, String json) {
        d.meshJson = json;
        JsonElement node = json.startsWith("{") ? com.google.gson.JsonParser.parseString(json) : null;
        JsonElement version = node == null ? null : node.getAsJsonObject().get("version"); // a single-BLE device's record (CloudBleDev)
        if (version != null && version.isJsonPrimitive()) d.dp.put("version", version.getAsString());
        JsonElement cps = node == null ? null : node.getAsJsonObject().get("devInfo");
        if (cps == null || !cps.isJsonPrimitive() || cps.getAsString().length() < 12) return;
        d.meshType = cps.getAsString().substring(6, 8) + cps.getAsString().substring(4, 6);
        int vid = Integer.parseInt(cps.getAsString().substring(10, 12) + cps.getAsString().substring(8, 10), 16);
        d.dp.put("version", (vid >> 12) + "." + (vid >> 8 & 0xF) + "." + (vid & 0xFF));
    }

    /** bind_status 1 once the device is bound in the house or has joined the cloud with a pairing token, 0 before. */
    private Object bindStatus(ApiRequest q) {
        Homes.House h = house(q);
        Homes.Device d = homes.devices.get(q.pathParam("device_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bind_status", d != null && d.houseId == h.id || pairing.hasJoined(q.pathParam("device_id")) ? 1 : 0);
        return m;
    }

    /** {room_id}: 0 takes the device out of its room. */
    private Object moveToRoom(ApiRequest q) {
        Homes.Device d = device(q);
        int roomId = q.integer("room_id");
        d.roomId = roomId > 0 ? homes.room(house(q), String.valueOf(roomId)).id : 0;
        return null;
    }

    private Object groupsOfDevice(ApiRequest q) {
        Homes.Device d = device(q);
        List<Object> out = new ArrayList<>();
        for (Homes.Group g : homes.groupsOf(d.houseId)) if (g.deviceIds.contains(d.id)) out.add(homes.groupJson(g));
        return Envelope.list(out);
    }

    /** {cmd_type, device_id, product_key, user_id, payload: {command, msg_id, data}}: data becomes the device's properties. */
    private Object command(ApiRequest q) {
        Homes.Device d = homes.device(q.string("device_id"), q.user());
        applyData(q.json().get("payload"), d.dp);
        return null;
    }

    private static void applyData(JsonElement payload, Map<String, Object> dp) {
        if (payload == null || !payload.isJsonObject()) return;
        JsonElement data = payload.getAsJsonObject().get("data");
        if (data == null || !data.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) dp.put(e.getKey(), Homes.plain(e.getValue()));
    }

    /** {list: [{device_id, product_key}]} -> {list: [{device_id, online_status, dp_status}]} for the caller's devices. */
    private Object properties(ApiRequest q) {
        Accounts.Account a = q.user();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : q.json().getAsJsonArray("list")) {
            Homes.Device d = homes.device(e.getAsJsonObject().get("device_id").getAsString(), a);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("device_id", d.id);
            m.put("online_status", d.offline ? 0 : 1);
            m.put("dp_status", d.dp);
            out.add(m);
        }
        return Envelope.list(out);
    }

    /** ?house_id&addr_type&num -> {addr_list}: the next num addresses of that type in the house, from 1 (nodes, type 1) or 0xC001 (groups, type 2). */
    private Object meshAddresses(ApiRequest q) {
        Homes.House h = homes.house(q.query.get("house_id"), q.user());
        String key = h.id + "/" + q.query.get("addr_type");
        int num = Integer.parseInt(q.query.get("num"));
        int first = addresses.getOrDefault(key, "2".equals(q.query.get("addr_type")) ? 0xC000 : 0) + 1;
        addresses.put(key, first + num - 1);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < num; i++) out.add(first + i);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("addr_list", out);
        return m;
    }

    /** {house_id, group_name, [mesh_mac], [extend], [devices: [{device_id, product_key}]], [rn_product_key]} -> the group. */
    private Object createGroup(ApiRequest q) {
        Homes.Group g = homes.newGroup(house(q));
        g.name = q.string("group_name");
        g.productKey = q.optString("rn_product_key");
        g.meshMac = q.optString("mesh_mac");
        g.extend = Homes.plain(q.json().get("extend"));
        g.createTime = clock.millis() / 1000;
        setMembers(g, q);
        if (g.productKey == null && !g.deviceIds.isEmpty()) g.productKey = homes.devices.get(g.deviceIds.get(0)).productKey;
        return homes.groupJson(g);
    }

    /** {devices: [{device_id, ...}]} replaces the members; each must be a device of the group's house. */
    private Object setMembers(Homes.Group g, ApiRequest q) {
        JsonElement devices = q.json().get("devices");
        if (devices == null || !devices.isJsonArray()) return null;
        List<String> ids = new ArrayList<>();
        for (JsonElement e : devices.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            ids.add(homes.device(homes.houses.get(g.houseId), item.get("device_id").getAsString()).id);
        }
        g.deviceIds.clear();
        g.deviceIds.addAll(ids);
        return null;
    }

    /** {cmd_type, payload: {data}}: data becomes the properties of the group and of each member, which reports them. */
    private Object groupCommand(ApiRequest q) {
        Homes.Group g = group(q);
        Map<String, Object> data = new LinkedHashMap<>();
        applyData(q.json().get("payload"), data);
        g.dp.putAll(data);
        for (String id : g.deviceIds) report.accept(id, data); // each member reports its new state
        return null;
    }
}
