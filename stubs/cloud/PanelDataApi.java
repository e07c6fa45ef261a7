// Stands in for the cloud's data behind the React Native panels: device timers (thing_time), reports to the IoT cloud
// (thing_report) and their history log, panel base configs (thing_base_config) and house-level panel information.
package cloud;

import com.google.gson.JsonElement;

import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Paths, verbs and fields as the client's MessageService / DefaultService send them; everything kept in memory. */
final class PanelDataApi {
    private final Homes homes;
    private final Clock clock;
    private final PushSocket push;
    private int nextId;
    /** timer id -> {id, device_id, data}. */
    private final Map<Integer, Map<String, Object>> timers = new LinkedHashMap<>();
    /** device id -> its reports, oldest first: {time, data}. */
    private final Map<String, List<Map<String, Object>>> reports = new LinkedHashMap<>();
    /** config id -> {id, the fields sent}. */
    private final Map<Integer, Map<String, Object>> configs = new LinkedHashMap<>();
    /** house id -> its panel information. */
    private final Map<Integer, Map<String, Object>> information = new LinkedHashMap<>();

    PanelDataApi(Homes homes, Clock clock, PushSocket push) {
        this.homes = homes;
        this.clock = clock;
        this.push = push;
    }

    void routes(Router r, HouseApi lock) {
        String mc = "/message_center/api/v1/app/";
        r.post(mc + "thing_time", lock.locked(this::timer));
        r.get(mc + "thing_time/{device_id}", lock.locked(q -> {
            String id = homes.device(q.pathParam("device_id"), q.user()).id;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : timers.values()) if (id.equals(t.get("device_id"))) out.add(t);
            return Envelope.list(out);
        }));
        r.post(mc + "thing_report", lock.locked(this::report));
        r.get(mc + "device/{id}/report_history_log", lock.locked(this::history));
        r.get(mc + "thing_base_config", lock.locked(q -> {
            q.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : configs.values()) {
                boolean all = true;
                for (Map.Entry<String, String> e : q.query.entrySet()) all &= e.getValue().equals(String.valueOf(c.get(e.getKey())));
                if (all) out.add(c);
            }
            return Envelope.list(out);
        }));
        r.post(mc + "thing_base_config", lock.locked(q -> {
            q.user();
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", ++nextId);
            putAll(q, c);
            configs.put(nextId, c);
            return c;
        }));
        r.put(mc + "thing_base_config/{id}", lock.locked(q -> putAll(q, config(q))));
        r.delete(mc + "thing_base_config/{id}", lock.locked(q -> configs.remove(config(q).get("id"))));
        String info = "/ms/custom/v1/house/{house_id}/information";
        r.get(info, lock.locked(q -> information.getOrDefault(homes.house(q.pathParam("house_id"), q.user()).id, new LinkedHashMap<>())));
        r.post(info, lock.locked(q -> {
            Map<String, Object> m = new LinkedHashMap<>();
            information.put(homes.house(q.pathParam("house_id"), q.user()).id, m);
            return putAll(q, m);
        }));
        r.put(info, lock.locked(q -> putAll(q, information.computeIfAbsent(homes.house(q.pathParam("house_id"), q.user()).id, k -> new LinkedHashMap<>()))));
    }

    /** {device_id, data: {method add|update|delete, id, ...}} -> the timer as stored {id, device_id, data}. */
    private Object timer(ApiRequest q) {
        String deviceId = homes.device(q.string("device_id"), q.user()).id;
        @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) Homes.plain(q.json().get("data"));
        if (data == null) throw new ApiError(Codes.BAD_PARAMS, "data is required");
        String method = String.valueOf(data.get("method"));
        Map<String, Object> t;
        if ("add".equals(method)) {
            t = new LinkedHashMap<>();
            t.put("id", ++nextId);
            t.put("device_id", deviceId);
            timers.put(nextId, t);
        } else {
            t = timers.get(data.get("id") instanceof Number ? ((Number) data.get("id")).intValue() : -1);
            if (t == null || !deviceId.equals(t.get("device_id"))) throw new ApiError(Codes.BAD_PARAMS, "no such timer");
            if ("delete".equals(method)) timers.remove(t.get("id"));
        }
        data.put("id", t.get("id"));
        data.remove("method");
        t.put("data", data);
        return t;
    }

    /** {device_id, data}: the device's reported properties are kept and logged, and go to its house's members as its own report. */
    private Object report(ApiRequest q) {
        Homes.Device d = homes.device(q.string("device_id"), q.user());
        JsonElement data = q.json().get("data");
        if (data == null || !data.isJsonObject()) throw new ApiError(Codes.BAD_PARAMS, "data is required");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("time", clock.millis() / 1000);
        entry.put("data", Homes.plain(data));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) d.dp.put(e.getKey(), Homes.plain(e.getValue()));
        reports.computeIfAbsent(d.id, k -> new ArrayList<>()).add(entry);
        @SuppressWarnings("unchecked") Map<String, Object> values = (Map<String, Object>) entry.get("data");
        push.propertyReport(homes.houses.get(d.houseId), d, null, values);
        return null;
    }

    /** ?page&number: the device's reports, newest first, one page of them, with their total. */
    private Object history(ApiRequest q) {
        String id = homes.device(q.pathParam("id"), q.user()).id;
        List<Map<String, Object>> all = new ArrayList<>(reports.getOrDefault(id, new ArrayList<>()));
        java.util.Collections.reverse(all);
        int page = (int) Double.parseDouble(q.query.getOrDefault("page", "1")), number = (int) Double.parseDouble(q.query.getOrDefault("number", "20"));
        Map<String, Object> m = Envelope.list(all.subList(Math.min(all.size(), (page - 1) * number), Math.min(all.size(), page * number)));
        m.put("total", all.size());
        return m;
    }

    private Map<String, Object> config(ApiRequest q) {
        q.user();
        Map<String, Object> c = null;
        try {
            c = configs.get(Integer.parseInt(q.pathParam("id")));
        } catch (NumberFormatException ignored) {
        }
        if (c == null) throw new ApiError(Codes.BAD_PARAMS, "no such config");
        return c;
    }

    private static Map<String, Object> putAll(ApiRequest q, Map<String, Object> into) {
        for (Map.Entry<String, JsonElement> e : q.json().entrySet()) if (!e.getKey().equals("id")) into.put(e.getKey(), Homes.plain(e.getValue()));
        return into;
    }
}
