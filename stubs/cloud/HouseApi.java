// Stands in for the cloud API's house endpoints: houses, their members, rooms, thing lists and ordering.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Paths, verbs and fields as the client's DefaultService and sdk/family, sdk/share managers send them. */
final class HouseApi {
    /** Name of the house every account gets on its first house list (label "default", UserMyAcceptModel). */
    static final String DEFAULT_HOUSE = "My Home";

    final Homes homes;
    MessageApi messages;
    ShareApi shares;
    PushSocket push;
    /** Accounts that were given their default house. */
    private final Set<String> provisioned = new HashSet<>();

    HouseApi(Homes homes) {
        this.homes = homes;
    }

    void routes(Router r) {
        r.get("/api/v1/house", locked(this::list));
        r.post("/api/v1/house", locked(this::create));
        r.get("/api/v1/house/{id}", locked(this::detail));
        r.put("/api/v1/house/{id}", locked(this::modify));
        r.delete("/api/v1/house/{id}", locked(this::delete));
        r.get("/api/v1/house/{id}/statistic", locked(this::statistic));
        r.get("/api/v1/house/{id}/list", locked(this::things));
        r.put("/api/v1/house/{id}/sort", locked(this::sort));
        r.get("/api/v2/house/{house_id}/room", locked(this::roomsWithDevices));
        r.post("/api/v2/house/{house_id}/room", locked(this::createRoom));
        r.put("/api/v2/house/{house_id}/room/{room_id}", locked(this::renameRoom));
        r.delete("/api/v2/house/{house_id}/room/{room_id}", locked(this::deleteRoom));
        r.put("/api/v1/order/room", locked(this::orderRooms));
        r.post("/api/v1/share", locked(q -> q.optString("house_id") != null ? addMember(q) : shares.share(q)));
        r.put("/api/v1/share/nickname", locked(q -> member(q).shareNickname = q.string("share_nickname")));
        r.put("/api/v1/share/role", locked(q -> member(q).role = q.integer("role")));
        r.put("/api/v1/share/user", locked(q -> q.optString("house_id") != null ? removeMember(q) : shares.unshare(q)));
    }

    /** Runs the handler under the home data's lock; anything but a JSON map or list answers {} (client type Object). */
    Router.Handler locked(Router.Handler h) {
        return q -> {
            synchronized (homes) {
                Object data = h.handle(q);
                return data instanceof Map || data instanceof List ? data : Collections.emptyMap();
            }
        };
    }

    /** The houses the account belongs to; an account that never had one first gets its default house. */
    private Object list(ApiRequest q) {
        Accounts.Account a = q.user();
        if (provisioned.add(a.uid) && homes.housesOf(a.uid).isEmpty()) {
            homes.newHouse(DEFAULT_HOUSE, a.uid).label = "default";
        }
        List<Object> out = new ArrayList<>();
        for (Homes.House h : homes.housesOf(a.uid)) out.add(homes.houseJson(h, a.uid));
        return Envelope.list(out);
    }

    /** {name, address, room_list: "a,b"} -> the new house, owned by the caller. */
    private Object create(ApiRequest q) {
        Accounts.Account a = q.user();
        Homes.House h = homes.newHouse(q.string("name"), a.uid);
        String address = q.optString("address");
        if (address != null) h.address = address;
        String rooms = q.optString("room_list");
        if (rooms != null) {
            for (String name : rooms.split(",")) if (!name.trim().isEmpty()) homes.newRoom(h, name.trim());
        }
        push.houseChanged(List.of(a.uid), 320010, h.id); // HOUSE_CREATE: the creator's apps refresh their houses
        return homes.houseJson(h, a.uid);
    }

    /** {name} or {address} -> the house. */
    private Object modify(ApiRequest q) {
        Accounts.Account a = q.user();
        Homes.House h = homes.house(q.pathParam("id"), a);
        if (q.optString("name") != null) h.name = q.string("name");
        if (q.optString("address") != null) h.address = q.optString("address");
        return homes.houseJson(h, a.uid);
    }

    private Object delete(ApiRequest q) {
        homes.deleteHouse(homes.house(q.pathParam("id"), q.user()));
        return null;
    }

    /** WCloudFamilyDetail: the members (owner first) and the invitations not answered yet (ShareApi). */
    private Object detail(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("id"), q.user());
        List<Object> members = new ArrayList<>();
        for (Homes.Member m : h.members.values()) {
            Accounts.Account account = q.accounts.byUid(m.uid);
            if (account == null) continue;
            Map<String, Object> json = Accounts.user(account);
            json.put("id", Integer.parseInt(m.uid));
            json.put("role", m.role);
            if (!m.shareNickname.isEmpty()) json.put("nickname", m.shareNickname);
            members.add(json);
        }
        Map<String, Object> m = homes.houseJson(h, q.user().uid);
        m.put("members", members);
        m.put("invitees", shares.invitees(h, q.accounts));
        return m;
    }

    /** ids "1001,1002" -> {list: [{house_id, house_name, owner_id, device_num, room_num, user_num}]}. */
    private Object statistic(ApiRequest q) {
        Accounts.Account a = q.user();
        List<Object> out = new ArrayList<>();
        for (String id : q.pathParam("id").split(",")) {
            Homes.House h = homes.house(id, a);
            Map<String, Object> m = homes.houseJson(h, a.uid);
            m.put("house_name", h.name);
            m.put("device_num", homes.devicesOf(h.id).size());
            m.put("user_num", h.members.size());
            out.add(m);
        }
        return Envelope.list(out);
    }

    /** ?thing_type=room|device|device_group -> {list: rooms | devices | groups}. */
    private Object things(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("id"), q.user());
        String type = String.valueOf(q.query.get("thing_type"));
        List<Object> out = new ArrayList<>();
        switch (type) {
            case "room":
                for (Homes.Room r : homes.roomsOf(h.id)) out.add(Homes.roomJson(r));
                break;
            case "device":
                for (Homes.Device d : homes.devicesOf(h.id)) out.add(homes.deviceJson(d));
                break;
            case "device_group":
                for (Homes.Group g : homes.groupsOf(h.id)) out.add(homes.groupJson(g));
                break;
            default:
                throw new ApiError(Codes.BAD_PARAMS, "unknown thing_type " + type);
        }
        return Envelope.list(out);
    }

    /** ?thing_type= with {list: [{thing_id, sort}]}: a room's sort is its order. */
    private Object sort(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("id"), q.user());
        String type = String.valueOf(q.query.get("thing_type"));
        for (JsonElement e : q.json().getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            String id = item.get("thing_id").getAsString();
            long sort = item.get("sort").getAsLong();
            if (type.equals("room")) homes.room(h, id).order = (int) sort;
            else if (type.equals("device_group")) homes.group(h, id).sort = sort;
            else homes.device(h, id).sort = sort;
        }
        return null;
    }

    /** WCloudRoomInfoList: the rooms with their devices, and the devices in no room. */
    private Object roomsWithDevices(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("house_id"), q.user());
        List<Object> rooms = new ArrayList<>();
        List<Object> loose = new ArrayList<>();
        for (Homes.Room r : homes.roomsOf(h.id)) {
            Map<String, Object> m = Homes.roomJson(r);
            List<Object> devices = new ArrayList<>();
            for (Homes.Device d : homes.devicesOf(h.id)) if (d.roomId == r.id) devices.add(homes.deviceJson(d));
            m.put("device_list", devices);
            rooms.add(m);
        }
        for (Homes.Device d : homes.devicesOf(h.id)) if (!homes.rooms.containsKey(d.roomId)) loose.add(homes.deviceJson(d));
        Map<String, Object> m = homes.houseJson(h, q.user().uid);
        m.put("room_list", rooms);
        m.put("device_list", loose);
        return m;
    }

    private Object createRoom(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("house_id"), q.user());
        return Homes.roomJson(homes.newRoom(h, q.string("name")));
    }

    private Object renameRoom(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("house_id"), q.user());
        homes.room(h, q.pathParam("room_id")).name = q.string("name");
        return null;
    }

    /** The room's devices stay in the house, in no room. */
    private Object deleteRoom(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("house_id"), q.user());
        Homes.Room r = homes.room(h, q.pathParam("room_id"));
        homes.rooms.remove(r.id);
        for (Homes.Device d : homes.devicesOf(h.id)) if (d.roomId == r.id) d.roomId = 0;
        return null;
    }

    /** {list: [{room_id, order_number}]} over rooms of the caller's houses. */
    private Object orderRooms(ApiRequest q) {
        Accounts.Account a = q.user();
        for (JsonElement e : q.json().getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            Homes.Room r = homes.rooms.get(item.get("room_id").getAsInt());
            if (r == null) throw new ApiError(Codes.ROOM_NOT_FOUND, "no such room");
            homes.house(String.valueOf(r.houseId), a);
            r.order = item.get("order_number").getAsInt();
        }
        return null;
    }

    /** {username, house_id}: the account joins the house as a member (role 3). */
    private Object addMember(ApiRequest q) {
        Homes.House h = homes.house(q.string("house_id"), q.user());
        Accounts.Account other = q.accounts.require(q.string("username"));
        if (h.members.putIfAbsent(other.uid, new Homes.Member(other.uid, Homes.MEMBER)) == null) {
            messages.notice(other.uid, "share", "Home invitation", "Home invitation", q.user().username + " invited you to " + h.name, null);
        }
        return null;
    }

    /** The member named by {username, house_id}; the owner cannot be changed or removed. */
    private Homes.Member member(ApiRequest q) {
        Homes.House h = homes.house(q.string("house_id"), q.user());
        Accounts.Account other = q.accounts.require(q.string("username"));
        Homes.Member m = h.members.get(other.uid);
        if (m == null || m.uid.equals(h.ownerUid)) throw new ApiError(Codes.BAD_PARAMS, "not a member of the house");
        return m;
    }

    private Object removeMember(ApiRequest q) {
        Homes.Member m = member(q);
        homes.house(q.string("house_id"), q.user()).members.remove(m.uid);
        return null;
    }
}
