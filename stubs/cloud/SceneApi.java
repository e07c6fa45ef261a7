// Stands in for the cloud API's scene endpoints (zdk_scene): manual scenes and automations of a house (the recommended ones of
// stubs/cloud/scenes.json among them), enable, run, delete; and a product's scene features.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/** Paths and fields as the client's SceneService and DefaultService.getProductFeatures send them. */
final class SceneApi {
    private final Homes homes;
    private final Clock clock;
    /** The device's own report after a command (CloudServer.deviceReport). */
    private final BiConsumer<String, Map<String, Object>> report;
    /** task_id -> the scene as sent (WCloudSceneCreateInfo fields) plus task_id, house_id, times. */
    private final Map<String, JsonObject> scenes = new LinkedHashMap<>();
    private int nextId = 1;
    /** The recommended scenes every house is served (stubs/cloud/scenes.json): type 4 tap-to-run, 3 automation. */
    private final JsonArray recommended = recommended();
    /** Houses that were given their recommended scenes. */
    private final Set<Integer> recommendedIn = new HashSet<>();

    SceneApi(Homes homes, Clock clock, BiConsumer<String, Map<String, Object>> report) {
        this.homes = homes;
        this.clock = clock;
        this.report = report;
    }

    void routes(Router r, HouseApi lock) {
        String scene = "/api/v2/house/{house_id}/scene";
        r.post(scene, lock.locked(this::create));
        r.get(scene, lock.locked(this::list));
        r.get(scene + "/{task_id}", lock.locked(q -> Homes.plain(detail(scene(q)))));
        r.put(scene + "/{task_id}", lock.locked(this::modify));
        r.delete(scene + "/{task_id}", lock.locked(q -> scenes.remove(scene(q).get("task_id").getAsString())));
        r.put(scene + "/{task_id}/enable", lock.locked(q -> {
            scene(q).addProperty("enable", q.integer("enable"));
            return null;
        }));
        r.post(scene + "/{task_id}/start", lock.locked(q -> {
            run(scene(q), 0);
            return null;
        }));
        r.get("/api/v1/product/{product_key}/scene_config", this::features);
    }

    private JsonObject scene(ApiRequest q) {
        Homes.House h = recommend(homes.house(q.pathParam("house_id"), q.user()));
        JsonObject s = scenes.get(q.pathParam("task_id"));
        if (s == null || !s.get("house_id").getAsString().equals(String.valueOf(h.id))) {
            throw new ApiError(Codes.SCENE_NOT_FOUND, "no such scene");
        }
        return s;
    }

    /** The scene as stored, each device action with the device's current info (device_info). */
    private JsonObject detail(JsonObject stored) {
        JsonObject s = stored.deepCopy();
        JsonElement actions = s.get("action_list");
        if (actions == null || !actions.isJsonArray()) return s;
        for (JsonElement e : actions.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            Homes.Device d = a.has("device_id") ? homes.devices.get(a.get("device_id").getAsString()) : null;
            if (d == null) continue;
            JsonObject info = new JsonObject();
            info.addProperty("device_id", d.id);
            info.addProperty("device_name", d.name);
            a.add("device_info", info);
        }
        return s;
    }

    /** The body as sent, given a task id in this house. */
    private Object create(ApiRequest q) {
        Homes.House h = homes.house(q.pathParam("house_id"), q.user());
        return Homes.plain(store(q.json().deepCopy(), h, q.user().uid));
    }

    private JsonObject store(JsonObject s, Homes.House h, String uid) {
        s.addProperty("task_id", String.valueOf(nextId++));
        s.addProperty("house_id", String.valueOf(h.id));
        s.addProperty("user_id", uid);
        s.addProperty("create_time", clock.millis() / 1000);
        s.addProperty("update_time", clock.millis() / 1000);
        scenes.put(s.get("task_id").getAsString(), s);
        return s;
    }

    /** A house's scenes begin with the recommended ones, each the house's own copy (the owner adds it as own scene from there). */
    private Homes.House recommend(Homes.House h) {
        if (recommendedIn.add(h.id)) {
            for (JsonElement e : recommended) store(e.getAsJsonObject().deepCopy(), h, h.ownerUid);
        }
        return h;
    }

    private static JsonArray recommended() {
        try (InputStream in = SpeakerApi.open("scenes.json")) {
            return in == null ? new JsonArray() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cloud: cannot read scenes.json", e);
        }
    }

    /** Sent fields replace the stored ones; the task id and house stay. */
    private Object modify(ApiRequest q) {
        JsonObject s = scene(q);
        for (Map.Entry<String, JsonElement> e : q.json().entrySet()) {
            if (!e.getKey().equals("task_id") && !e.getKey().equals("house_id")) s.add(e.getKey(), e.getValue());
        }
        s.addProperty("update_time", clock.millis() / 1000);
        return null;
    }

    /** {scene_list: [WCloudSceneInfo]} of the house, in creation order. */
    private Object list(ApiRequest q) {
        Homes.House h = recommend(homes.house(q.pathParam("house_id"), q.user()));
        List<Object> out = new ArrayList<>();
        int order = 0;
        for (JsonObject s : scenes.values()) {
            if (!s.get("house_id").getAsString().equals(String.valueOf(h.id))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"task_id", "scene_name", "type", "enable", "action_num", "house_id", "user_id",
                    "background", "guide", "create_time", "update_time"}) {
                m.put(k, Homes.plain(s.get(k)));
            }
            JsonElement actions = s.get("action_list");
            m.put("has_action", actions != null && actions.isJsonArray() && actions.getAsJsonArray().size() > 0 ? 1 : 0);
            m.put("order", order++);
            out.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("scene_list", out);
        return data;
    }

    /**
     * Device actions (type 1) set the device's property, which it then reports to its house's members as its own
     * report; type 2 runs the scene named by execution_task_id.
     */
    private void run(JsonObject s, int depth) {
        JsonElement actions = s.get("action_list");
        if (actions == null || !actions.isJsonArray() || depth > 8) return;
        for (JsonElement e : actions.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            int type = a.has("type") ? a.get("type").getAsInt() : 1;
            if (type == 2 && a.has("execution_task_id") && !a.get("execution_task_id").isJsonNull()) {
                JsonObject other = scenes.get(a.get("execution_task_id").getAsString());
                if (other != null) run(other, depth + 1);
            } else if (type == 1 && a.has("device_id") && a.has("property_name")) {
                Homes.Device d = homes.devices.get(a.get("device_id").getAsString());
                if (d != null && String.valueOf(d.houseId).equals(s.get("house_id").getAsString())) {
                    report.accept(d.id, Collections.singletonMap(a.get("property_name").getAsString(), Homes.plain(a.get("property_value"))));
                }
            }
        }
    }

    /** {trigger, implement}: the product's spec functions as scene features (range values as text). */
    private Object features(ApiRequest q) {
        q.user();
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) homes.products.require(q.pathParam("product_key")).get("spec")) {
            Map<?, ?> f = (Map<?, ?>) o;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", f.get("name"));
            m.put("slug", f.get("slug"));
            m.put("data_type", f.get("data_type"));
            m.put("desp", f.get("desp"));
            Map<String, Object> specs = new LinkedHashMap<>();
            if (f.get("specs") instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) f.get("specs")).entrySet()) {
                    Object v = e.getValue();
                    specs.put(String.valueOf(e.getKey()), v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())
                            ? String.valueOf(((Number) v).longValue()) : String.valueOf(v));
                }
            }
            m.put("specs", specs);
            m.put("scene_describe", f.get("scene_describe"));
            out.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("trigger", out);
        data.put("implement", out);
        return data;
    }
}
