// Stands in for the cloud API's firmware endpoints: the latest firmware of each product, checks per device and house, starting an upgrade, the image files.
package cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * CloudServer.publishFirmware releases a product's firmware (id, version); a device runs the version it
 * last reported (its "version" property) and, once an upgrade is started, upgrades until
 * CloudServer.deviceUpgradeProgress reaches 100.
 */
final class FirmwareApi {
    private final Homes homes;
    /** product_key -> {id, version} of its latest firmware. */
    final Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
    /** device_id -> the firmware id it is upgrading to. */
    final Map<String, Integer> upgrading = new LinkedHashMap<>();
    int releases;
    private final Supplier<String> baseUrl;

    FirmwareApi(Homes homes, Supplier<String> baseUrl) {
        this.homes = homes;
        this.baseUrl = baseUrl;
    }

    void routes(Router r, HouseApi lock) {
        r.get("/api/v1/house/{id}/device/latest_firmware", lock.locked(q -> {
            List<Object> out = new ArrayList<>();
            for (Homes.Device d : homes.devicesOf(homes.house(q.pathParam("id"), q.user()).id)) {
                if (latest.containsKey(d.productKey)) out.add(info(d));
            }
            return out;
        }));
        r.get("/message_center/api/v1/app/product/{product_key}/device/{device_id}/latest_firmware",
                lock.locked(q -> info(homes.device(q.pathParam("device_id"), q.user()))));
        r.post("/message_center/api/v1/app/firmware/{id}/upgrade", lock.locked(q -> {
            Homes.Device d = homes.device(q.string("device_id"), q.user());
            Map<String, Object> f = latest.get(d.productKey);
            if (f == null || !f.get("id").toString().equals(q.pathParam("id"))) throw new ApiError(Codes.PRODUCT_NOT_FOUND, "no such firmware");
            upgrading.put(d.id, (Integer) f.get("id"));
            return null;
        }));
    }

    /** WCloudDeviceFirmwareInfo: update_available 1 while the device runs another version, else 2; update_status 1 while upgrading. */
    private Map<String, Object> info(Homes.Device d) {
        Map<String, Object> f = latest.getOrDefault(d.productKey, new LinkedHashMap<>());
        String current = String.valueOf(d.dp.getOrDefault("version", ""));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.get("id"));
        m.put("device_id", d.id);
        m.put("product_key", d.productKey);
        m.put("version", f.get("version"));
        m.put("current_version", current);
        m.put("update_status", upgrading.containsKey(d.id) ? 1 : 0);
        m.put("update_available", f.get("version") != null && !current.equals(f.get("version")) ? 1 : 2);
        m.put("attachment_https_url", f.get("image") == null ? "" : baseUrl.get() + "firmware/" + d.productKey + "/" + f.get("version") + ".bin");
        return m;
    }

    /** GET /firmware/{product_key}/{version}.bin: the image published with the product's latest firmware (unsigned, like a CDN); 404 otherwise. */
    void download(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        Map<String, Object> f;
        synchronized (homes) {
            f = parts.length == 4 ? latest.get(parts[2]) : null;
        }
        byte[] body = f != null && f.get("image") != null && parts[3].equals(f.get("version") + ".bin") ? (byte[]) f.get("image") : new byte[0];
        ex.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }
}
