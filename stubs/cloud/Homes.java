// Stands in for the cloud API's home data: houses with members, rooms, bound devices with their reported properties, and device groups, in memory.
package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is guarded by this object's monitor (the endpoint files lock it per request). Member
 * roles as the client reads them (HouseDetail.hasAuthority, DeviceOTAListActivity): 1 owner,
 * 2 admin, 3 member.
 */
final class Homes {
    static final int OWNER = 1, MEMBER = 3;

    /** Reads request JSON into plain maps, whole numbers as Long so they are written back as 1, not 1.0. */
    private static final Gson PLAIN = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    static Object plain(JsonElement e) {
        return e == null || e.isJsonNull() ? null : PLAIN.fromJson(e, Object.class);
    }

    static final class House {
        final int id;
        String name, address = "", label = "";
        final String ownerUid;
        /** uid -> member; the owner is a member with role 1. */
        final Map<String, Member> members = new LinkedHashMap<>();
        /** Mesh unicast addresses handed out so far (GET /api/v1/device/addr). */
        int meshAddresses;

        House(int id, String name, String ownerUid) {
            this.id = id;
            this.name = name;
            this.ownerUid = ownerUid;
            members.put(ownerUid, new Member(ownerUid, OWNER));
        }
    }

    static final class Member {
        final String uid;
        int role;
        String shareNickname = "";

        Member(String uid, int role) {
            this.uid = uid;
            this.role = role;
        }
    }

    static final class Room {
        final int id, houseId;
        String name;
        int order;

        Room(int id, int houseId, String name, int order) {
            this.id = id;
            this.houseId = houseId;
            this.name = name;
            this.order = order;
        }
    }

    static final class Device {
        final String id;
        int houseId, roomId;
        String name, productKey, ownerUid, meshJson = "", meshType;
        long bindTime, sort;
        /** The device stopped reporting to the cloud (CloudServer.deviceOffline). */
        boolean offline;
        /** Property values last sent by commands or reports (dp_status). */
        final Map<String, Object> dp = new LinkedHashMap<>();
        /** Accounts the device is shared with: uid -> uid of the account that shared it (ShareApi). */
        final Map<String, String> sharedTo = new LinkedHashMap<>();

        Device(String id) {
            this.id = id;
        }
    }

    static final class Group {
        final int id, houseId;
        String name, productKey, meshMac; // a mesh group's address; none for a cloud group
        Object extend;
        long createTime, sort;
        final List<String> deviceIds = new ArrayList<>();
        final Map<String, Object> dp = new LinkedHashMap<>();
        final Map<String, String> sharedTo = new LinkedHashMap<>();

        Group(int id, int houseId) {
            this.id = id;
            this.houseId = houseId;
        }
    }

    final Map<Integer, House> houses = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Products products;
    private int nextHouse = 1001, nextRoom = 2001, nextGroup = 3001;

    Homes(Products products) {
        this.products = products;
    }

    House newHouse(String name, String ownerUid) {
        House h = new House(nextHouse++, name, ownerUid);
        houses.put(h.id, h);
        return h;
    }

    Room newRoom(House h, String name) {
        Room r = new Room(nextRoom++, h.id, name, roomsOf(h.id).size() + 1);
        rooms.put(r.id, r);
        return r;
    }

    Group newGroup(House h) {
        Group g = new Group(nextGroup++, h.id);
        groups.put(g.id, g);
        return g;
    }

    List<House> housesOf(String uid) {
        List<House> out = new ArrayList<>();
        for (House h : houses.values()) if (h.members.containsKey(uid)) out.add(h);
        return out;
    }

    List<Room> roomsOf(int houseId) {
        List<Room> out = new ArrayList<>();
        for (Room r : rooms.values()) if (r.houseId == houseId) out.add(r);
        out.sort((a, b) -> Integer.compare(a.order, b.order));
        return out;
    }

    List<Device> devicesOf(int houseId) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.houseId == houseId) out.add(d);
        return out;
    }

    List<Group> groupsOf(int houseId) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) if (g.houseId == houseId) out.add(g);
        return out;
    }

    /** The house with this id (path text) if the account is one of its members; 21001 otherwise. */
    House house(String id, Accounts.Account a) {
        House h = null;
        try {
            h = houses.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (h == null || !h.members.containsKey(a.uid)) throw new ApiError(Codes.HOUSE_NOT_FOUND, "no such house");
        return h;
    }

    Room room(House h, String id) {
        Room r = null;
        try {
            r = rooms.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (r == null || r.houseId != h.id) throw new ApiError(Codes.ROOM_NOT_FOUND, "no such room");
        return r;
    }

    Device device(House h, String id) {
        Device d = devices.get(id);
        if (d == null || d.houseId != h.id) throw new ApiError(Codes.DEVICE_NOT_FOUND, "no such device");
        return d;
    }

    /** A device in any house the account belongs to. */
    Device device(String id, Accounts.Account a) {
        Device d = devices.get(id);
        if (d == null) throw new ApiError(Codes.DEVICE_NOT_FOUND, "no such device");
        house(String.valueOf(d.houseId), a);
        return d;
    }

    Group group(House h, String id) {
        Group g = null;
        try {
            g = groups.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (g == null || g.houseId != h.id) throw new ApiError(Codes.GROUP_NOT_FOUND, "no such group");
        return g;
    }

    void deleteHouse(House h) {
        houses.remove(h.id);
        rooms.values().removeIf(r -> r.houseId == h.id);
        devices.values().removeIf(d -> d.houseId == h.id);
        groups.values().removeIf(g -> g.houseId == h.id);
    }

    void deleteDevice(Device d) {
        devices.remove(d.id);
        for (Group g : groups.values()) g.deviceIds.remove(d.id);
    }

    // ---- JSON shapes the client beans read -------------------------------------------------

    /** sdk/family/entity/WCloudHouseInfo; user_id is the asking account, role its role. */
    Map<String, Object> houseJson(House h, String uid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("house_id", h.id);
        m.put("name", h.name);
        m.put("address", h.address);
        m.put("user_id", uid);
        m.put("owner_id", h.ownerUid);
        m.put("label", h.label);
        m.put("room_num", roomsOf(h.id).size());
        m.put("role", String.valueOf(h.members.get(uid).role));
        return m;
    }

    /** sdk/family/entity/WCloudRoomInfo (and WCloudRoomInfoList.WCloudRoomInfo without device_list). */
    static Map<String, Object> roomJson(Room r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_id", r.id);
        m.put("name", r.name);
        m.put("house_id", r.houseId);
        m.put("order_num", r.order);
        return m;
    }

    /** sdk/device/entity/WCloudHomeDevice and WCloudDevice (same keys; online "1" while bound; is_support_group from the product; a single-BLE device's mac and ble_token from its record). */
    Map<String, Object> deviceJson(Device d) {
        Map<String, Object> product = products.product(d.productKey);
        Room room = rooms.get(d.roomId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("device_id", d.id);
        m.put("name", d.name);
        m.put("icon", product.get("icon"));
        m.put("product_key", d.productKey);
        m.put("product_name", product.get("product_name"));
        m.put("device_type", product.get("device_type"));
        m.put("model", product.get("model")); // the camera's model ("sxzes") opens its live view from the home card
        m.put("label", "master");
        m.put("owner_id", d.ownerUid);
        m.put("room_id", room == null ? 0 : room.id);
        m.put("room_name", room == null ? "" : room.name);
        m.put("bind_time", d.bindTime);
        m.put("sort", d.sort);
        m.put("mesh_json", d.meshJson);
        m.put("node_json", d.meshJson); // a mesh node's record (keys, address, composition), as sent at binding
        m.put("mesh_type", d.meshType);
        JsonObject ble = d.meshJson.contains("\"macCode\"") ? JsonParser.parseString(d.meshJson).getAsJsonObject() : null; // a single-BLE device's record (CloudBleDev)
        m.put("mac", ble == null ? null : ble.get("macCode").getAsString().replaceAll(".{2}(?=.)", "$0:"));
        m.put("ble_token", ble != null && ble.get("token") instanceof JsonPrimitive ? ble.get("token").getAsString() : null);
        m.put("online", d.offline ? "0" : "1");
        m.put("version", d.dp.get("version"));
        m.put("is_support_group", groupable(product) ? 1 : 0);
        return m;
    }

    /** A product joins groups when its thing model has the function a group command switches (power_switch). */
    @SuppressWarnings("unchecked")
    static boolean groupable(Map<String, Object> product) {
        Object spec = product.get("spec");
        return spec instanceof List && ((List<Map<String, Object>>) spec).stream().anyMatch(f -> "power_switch".equals(f.get("slug")));
    }

    /** sdk/device/entity/WCloudGroupInfo. */
    Map<String, Object> groupJson(Group g) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : g.deviceIds) {
            Device d = devices.get(id);
            Room room = rooms.get(d.roomId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("device_id", d.id);
            m.put("product_key", d.productKey);
            m.put("device_name", d.name);
            m.put("room_name", room == null ? "" : room.name);
            members.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("group_id", g.id);
        m.put("group_name", g.name);
        m.put("product_key", g.productKey);
        m.put("product_icon", products.product(g.productKey).get("icon"));
        m.put("create_time", g.createTime);
        m.put("devices", members);
        m.put("device_list", g.deviceIds);
        m.put("label", "master");
        m.put("mesh_mac", g.meshMac);
        m.put("sort", g.sort);
        Object power = g.dp.get("power_switch");
        m.put("power_switch", power == null ? 0 : power);
        m.put("extend", g.extend);
        return m;
    }
}
