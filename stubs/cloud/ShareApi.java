// Stands in for the cloud API's share endpoints: house invitations (thing shares), devices and groups shared with accounts, share codes.
package cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Paths, verbs and fields as the client's DefaultService and sdk/share, sdk/user managers send them.
 * POST and PUT /api/v1/share(/user) carry a house_id for members (HouseApi) or a device_id / group_id
 * for shares (here). A device or group keeps the accounts it is shared with (Homes sharedTo); the
 * recipient leaves it through the device / group delete of its own house (DeviceApi).
 */
final class ShareApi {
    /** A share code that is not (or no longer) known (stand-in choice). */
    static final int CODE_NOT_FOUND = 21701, INVITE_NOT_FOUND = 21702;

    private static final class Invite {
        final int id, houseId;
        final String uid, byUid;
        String nickname;
        int role;

        Invite(int id, int houseId, String uid, String byUid) {
            this.id = id;
            this.houseId = houseId;
            this.uid = uid;
            this.byUid = byUid;
        }
    }

    private final HouseApi houses;
    private final Homes homes;
    /** Invitations not answered yet, by id. */
    private final Map<Integer, Invite> invites = new LinkedHashMap<>();
    /** share code -> {kind (house, device, group), thing id, uid of the account that made it}. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** Fixed seed: each server hands out the same codes in the same order (runs can be repeated). */
    private final Random random = new Random(20261213L);
    private int nextInvite = 4001;

    ShareApi(HouseApi houses) {
        this.houses = houses;
        this.homes = houses.homes;
        houses.shares = this;
    }

    void routes(Router r) {
        r.post("/api/v1/thing_share", houses.locked(this::newInvite));
        r.get("/api/v1/thing_share", houses.locked(this::invitations));
        r.get("/api/v1/thing_share/accept", houses.locked(this::accept));
        r.put("/api/v1/thing_share/{id}", houses.locked(this::updateInvite));
        r.delete("/api/v1/thing_share/{id}", houses.locked(this::refuse));
        r.get("/api/v1/share/device", houses.locked(this::sharesOfUser));
        r.post("/api/v2/house/{house_id}/share_code", houses.locked(this::shareCode));
        r.get("/api/v1/share/code/{code}", houses.locked(this::byCode));
    }

    /** ?share_type=house {thing_id: house id, username, share_nickname, role}: the account is invited to the house. */
    private Object newInvite(ApiRequest q) {
        Homes.House h = homes.house(houseType(q).string("thing_id"), q.user());
        Accounts.Account other = q.accounts.require(q.string("username"));
        if (h.members.containsKey(other.uid)) throw new ApiError(Codes.BAD_PARAMS, "already a member of the house");
        Invite i = new Invite(nextInvite++, h.id, other.uid, q.user().uid);
        i.nickname = q.optString("share_nickname");
        i.role = q.optInt("role", Homes.MEMBER);
        invites.put(i.id, i);
        houses.messages.notice(other.uid, "share", "Home invitation", "Home invitation", q.user().username + " invited you to " + h.name, null);
        return null;
    }

    /** ?share_type=house: the caller's invitations (WCloudStayShare list). */
    private Object invitations(ApiRequest q) {
        Accounts.Account a = houseType(q).user();
        List<Object> out = new ArrayList<>();
        for (Invite i : invites.values()) {
            Homes.House h = homes.houses.get(i.houseId);
            if (i.uid.equals(a.uid) && h != null) out.add(stayShare(i.id, String.valueOf(h.id), h.name, q.accounts.byUid(i.byUid)));
        }
        return out;
    }

    /** ?share_type=house&thing_id=house id: the caller joins the house with the role it was invited with. */
    private Object accept(ApiRequest q) {
        Accounts.Account a = houseType(q).user();
        for (Invite i : new ArrayList<>(invites.values())) {
            Homes.House h = homes.houses.get(i.houseId);
            if (!i.uid.equals(a.uid) || h == null || !String.valueOf(h.id).equals(q.query.get("thing_id"))) continue;
            invites.remove(i.id);
            Homes.Member m = new Homes.Member(a.uid, i.role);
            if (i.nickname != null) m.shareNickname = i.nickname;
            h.members.putIfAbsent(a.uid, m);
            tell(h, a.uid, 320040, 320041); // HOUSE_SHARE_NOTIFY_CURRENT_USER, _RECEIVER
            return null;
        }
        throw new ApiError(INVITE_NOT_FOUND, "no such invitation");
    }

    /** The invitee refuses, or a member of the house revokes, an invitation not answered yet. */
    private Object refuse(ApiRequest q) {
        Invite i = invites.remove(invite(q).id);
        Homes.House h = homes.houses.get(i.houseId);
        if (h != null) tell(h, i.uid, 320050, 320051); // HOUSE_SHARE_REMOVE_NOTIFY_CURRENT_USER, _SHARED_USER
        return null;
    }

    /** The house's other members get one command, the invitee the other. */
    private void tell(Homes.House h, String invitee, int memberCommand, int inviteeCommand) {
        List<String> others = new ArrayList<>(h.members.keySet());
        others.remove(invitee);
        houses.push.houseChanged(others, memberCommand, h.id);
        houses.push.houseChanged(List.of(invitee), inviteeCommand, h.id);
    }

    /** {share_nickname, role} of an invitation not answered yet, changed by a member of its house. */
    private Object updateInvite(ApiRequest q) {
        Invite i = invite(q);
        homes.house(String.valueOf(i.houseId), q.user());
        if (q.optString("share_nickname") != null) i.nickname = q.optString("share_nickname");
        i.role = q.optInt("role", i.role);
        return null;
    }

    /** The invitation {id} (?share_type=house), if the caller is its invitee or a member of its house. */
    private Invite invite(ApiRequest q) {
        Invite i = invites.get(Integer.valueOf(houseType(q).pathParam("id")));
        if (i == null) throw new ApiError(INVITE_NOT_FOUND, "no such invitation");
        if (!i.uid.equals(q.user().uid)) homes.house(String.valueOf(i.houseId), q.user());
        return i;
    }

    private static ApiRequest houseType(ApiRequest q) {
        if (!"house".equals(q.query.get("share_type"))) throw new ApiError(Codes.BAD_PARAMS, "unknown share_type");
        return q;
    }

    /** WCloudFamilyDetail.InviteesMember of the house's invitations not answered yet. */
    List<Object> invitees(Homes.House h, Accounts accounts) {
        List<Object> out = new ArrayList<>();
        for (Invite i : invites.values()) {
            Accounts.Account account = accounts.byUid(i.uid);
            if (i.houseId != h.id || account == null) continue;
            Map<String, Object> json = Accounts.user(account);
            json.put("id", i.id);
            json.put("role", i.role);
            if (i.nickname != null) json.put("nickname", i.nickname);
            out.add(json);
        }
        return out;
    }

    /** {username, device_id | group_id}: the device or group is shared with the account (POST /api/v1/share). */
    Object share(ApiRequest q) {
        Accounts.Account other = q.accounts.require(q.string("username"));
        if (other.uid.equals(q.user().uid)) throw new ApiError(Codes.BAD_PARAMS, "cannot share with yourself");
        sharedTo(q).put(other.uid, q.user().uid);
        return null;
    }

    /** {username, device_id | group_id}: the account no longer has the device or group (PUT /api/v1/share/user). */
    Object unshare(ApiRequest q) {
        sharedTo(q).remove(q.accounts.require(q.string("username")).uid);
        return null;
    }

    private Map<String, String> sharedTo(ApiRequest q) {
        if (q.optString("device_id") != null) return homes.device(q.string("device_id"), q.user()).sharedTo;
        Homes.Group g = homes.groups.get(q.integer("group_id"));
        if (g == null) throw new ApiError(Codes.GROUP_NOT_FOUND, "no such group");
        homes.house(String.valueOf(g.houseId), q.user());
        return g.sharedTo;
    }

    /** WCloudUserShareAndAcceptPlus: what the caller shares (by device / group id) and what is shared to it (by sharing account). */
    private Object sharesOfUser(ApiRequest q) {
        String uid = q.user().uid;
        Map<String, Object> shared = new LinkedHashMap<>(), sharedGroup = new LinkedHashMap<>();
        Map<String, Map<String, Object>> accept = new LinkedHashMap<>(), acceptGroup = new LinkedHashMap<>();
        for (Homes.Device d : homes.devices.values()) {
            Map<String, Object> m = homes.deviceJson(d);
            List<Object> users = recipients(d.sharedTo, uid, q.accounts);
            if (!users.isEmpty()) {
                m.put("shared_user_list", users);
                m.put("house_id", d.houseId);
                m.put("owner_house_id", d.houseId);
                shared.put(d.id, m);
            }
            String by = d.sharedTo.get(uid);
            if (by != null) items(accept, by, "device_list", q.accounts).add(m);
        }
        for (Homes.Group g : homes.groups.values()) {
            Map<String, Object> m = homes.groupJson(g);
            List<Object> users = recipients(g.sharedTo, uid, q.accounts);
            if (!users.isEmpty()) {
                m.put("shared_user_list", users);
                m.put("owner_house_id", g.houseId);
                sharedGroup.put(String.valueOf(g.id), m);
            }
            String by = g.sharedTo.get(uid);
            if (by != null) items(acceptGroup, by, "group_list", q.accounts).add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("shared", shared);
        out.put("shared_group", sharedGroup);
        out.put("accept", accept);
        out.put("accept_group", acceptGroup);
        return out;
    }

    /** The accounts uid shared the thing with (WCloudSharedAccountInfo). */
    private static List<Object> recipients(Map<String, String> sharedTo, String uid, Accounts accounts) {
        List<Object> out = new ArrayList<>();
        sharedTo.forEach((to, by) -> {
            if (by.equals(uid) && accounts.byUid(to) != null) out.add(Accounts.user(accounts.byUid(to)));
        });
        return out;
    }

    /** The list (key) of things the sharing account `by` gave, in its entry of `byAccount`. */
    @SuppressWarnings("unchecked")
    private static List<Object> items(Map<String, Map<String, Object>> byAccount, String by, String key, Accounts accounts) {
        return (List<Object>) byAccount.computeIfAbsent(by, k -> {
            Map<String, Object> m = Accounts.user(accounts.byUid(by));
            m.put(key, new ArrayList<>());
            return m;
        }).get(key);
    }

    /** {house_id} | {device_id} | {group_id} of the house -> {share_code: "house##…" | "device##…" | "group##…"}. */
    private Object shareCode(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("house_id"), q.user());
        String kind = "house", id = String.valueOf(h.id);
        if (q.optString("device_id") != null) {
            kind = "device";
            id = homes.device(h, q.string("device_id")).id;
        } else if (q.optString("group_id") != null) {
            kind = "group";
            id = String.valueOf(homes.group(h, q.string("group_id")).id);
        }
        String code = kind + "##" + Long.toHexString(random.nextLong() >>> 1);
        codes.put(code, new String[]{kind, id, q.user().uid});
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("share_code", code);
        return m;
    }

    /** The caller takes what the code shares: joins the house (role member), or gets the device or group (WCloudStayShare). */
    private Object byCode(ApiRequest q) {
        String[] c = codes.get(q.pathParam("code"));
        if (c == null) throw new ApiError(CODE_NOT_FOUND, "no such share code");
        Accounts.Account a = q.user(), by = q.accounts.byUid(c[2]);
        if (c[0].equals("house")) {
            Homes.House h = homes.houses.get(Integer.valueOf(c[1]));
            if (h == null) throw new ApiError(Codes.HOUSE_NOT_FOUND, "no such house");
            h.members.putIfAbsent(a.uid, new Homes.Member(a.uid, Homes.MEMBER));
            return stayShare(0, c[1], h.name, by);
        }
        if (c[2].equals(a.uid)) throw new ApiError(Codes.BAD_PARAMS, "cannot share with yourself");
        if (c[0].equals("device")) {
            Homes.Device d = homes.devices.get(c[1]);
            if (d == null) throw new ApiError(Codes.DEVICE_NOT_FOUND, "no such device");
            d.sharedTo.put(a.uid, c[2]);
            return stayShare(0, d.id, d.name, by);
        }
        Homes.Group g = homes.groups.get(Integer.valueOf(c[1]));
        if (g == null) throw new ApiError(Codes.GROUP_NOT_FOUND, "no such group");
        g.sharedTo.put(a.uid, c[2]);
        return stayShare(0, c[1], g.name, by);
    }

    /** WCloudStayShare. */
    private static Map<String, Object> stayShare(int id, String thingId, String thingName, Accounts.Account by) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("thing_id", thingId);
        m.put("thing_name", thingName);
        m.put("owner_nick", by == null ? "" : by.nickname);
        return m;
    }
}
