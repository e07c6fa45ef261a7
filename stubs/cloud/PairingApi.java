// Stands in for the cloud's device pairing endpoints: pairing tokens, the devices that joined the cloud with one, virtual devices and panel trials by share code.
package cloud;

import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A token asked for one product (Wi-Fi pairing) lets the device that joins with it be bound by the app;
 * a token asked for a house (batch pairing) binds the devices that join with it into that house.
 * Client: sdk/device/WCloudDeviceRegistration, WCloudProductManager.panelExperience.
 */
final class PairingApi {
    /** A share code the stand-in does not know (stand-in choice). */
    static final int SHARE_CODE_INVALID = 21701;

    private static final class Token {
        String uid, productKey;
        int houseId;
        final List<String> deviceIds = new ArrayList<>();
    }

    private final Homes homes;
    private final Clock clock;
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    /** Share code -> product key, for "add_virtual_device##" and "product_panel_experience##" codes. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private int nextVirtual = 1;

    PairingApi(Homes homes, Clock clock) {
        this.homes = homes;
        this.clock = clock;
    }

    void routes(Router r, HouseApi lock, PanelApi panels) {
        r.post("/api/v1/device/paring/token", lock.locked(this::token));
        r.get("/api/v1/device/paring/token/{token}", lock.locked(this::joined));
        r.post("/api/v1/device/add_virtual_device/share_code", lock.locked(this::addVirtual));
        r.post("/api/v1/product/panel_experience/share_code", lock.locked(q -> panels.release(code(q, "product_panel_experience##"))));
    }

    /** {expire_time, paring_type, region, time_zone_id, product_key | house_id} -> {token}. */
    private Object token(ApiRequest q) {
        Token t = new Token();
        t.uid = q.user().uid;
        t.productKey = q.optString("product_key");
        if (t.productKey != null) homes.products.require(t.productKey);
        else t.houseId = homes.house(String.valueOf(q.integer("house_id")), q.user()).id;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        return m;
    }

    /** -> {success: [devices that joined with the token], failed: []}, for the account that asked for it. */
    private Object joined(ApiRequest q) {
        Token t = tokens.get(q.pathParam("token"));
        List<Object> success = new ArrayList<>();
        if (t != null && t.uid.equals(q.user().uid)) {
            for (String id : t.deviceIds) {
                Homes.Device d = homes.devices.get(id);
                if (d != null) {
                    success.add(homes.deviceJson(d));
                } else {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("device_id", id);
                    m.put("product_key", t.productKey);
                    success.add(m);
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("failed", new ArrayList<>());
        return m;
    }

    /**
     * The device joined the cloud with the token it was given; a batch token binds it into the token's house. A
     * product's token takes devices of that product only.
     */
    void join(String token, String deviceId, String productKey) {
        Token t = tokens.get(token);
        if (t == null) throw new IllegalArgumentException("cloud: no pairing token " + token);
        if (t.productKey != null && productKey != null && !t.productKey.equals(productKey)) {
            throw new IllegalArgumentException("cloud: token " + token + " is for product " + t.productKey);
        }
        t.deviceIds.add(deviceId);
        if (t.productKey == null) {
            Homes.Device d = new Homes.Device(deviceId);
            d.houseId = t.houseId;
            homes.products.require(productKey);
            d.productKey = productKey;
            d.ownerUid = t.uid;
            d.name = String.valueOf(homes.products.product(productKey).get("product_name"));
            d.bindTime = clock.millis() / 1000;
            homes.devices.put(deviceId, d);
        }
    }

    /** A camera that read the user's id off the app's QR code joins under that user's latest token for its product. */
    void joinUser(String uid, String deviceId, String productKey) {
        String latest = null;
        for (Map.Entry<String, Token> e : tokens.entrySet()) {
            if (e.getValue().uid.equals(uid) && productKey.equals(e.getValue().productKey)) latest = e.getKey();
        }
        if (latest == null) throw new IllegalStateException("cloud: no pairing of " + productKey + " under way for " + uid);
        join(latest, deviceId, productKey);
    }

    /** Whether the device has joined the cloud with a token (bind_status 1). */
    boolean hasJoined(String deviceId) {
        for (Token t : tokens.values()) if (t.deviceIds.contains(deviceId)) return true;
        return false;
    }

    /** A share code of this kind for the product, as the vendor hands it out (in a QR code). */
    String shareCode(String kind, String productKey) {
        homes.products.require(productKey);
        String code = kind + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        codes.put(code, productKey);
        return code;
    }

    private String code(ApiRequest q, String kind) {
        String code = q.string("share_code");
        String productKey = code.startsWith(kind) ? codes.get(code) : null;
        if (productKey == null) throw new ApiError(SHARE_CODE_INVALID, "share code invalid");
        return productKey;
    }

    /** {share_code} -> a new virtual device of the code's product, owned by the caller (in no house). */
    private Object addVirtual(ApiRequest q) {
        Homes.Device d = new Homes.Device("virtual" + nextVirtual++);
        d.productKey = code(q, "add_virtual_device##");
        d.ownerUid = q.user().uid;
        d.name = String.valueOf(homes.products.product(d.productKey).get("product_name"));
        d.bindTime = clock.millis() / 1000;
        homes.devices.put(d.id, d);
        return homes.deviceJson(d);
    }
}
