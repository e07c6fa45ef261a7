// Stands in for the message centre: push switches (per account, per message type) that the Me tab sets, and the
// message logs (notices of what happened in the cloud, camera alerts a camera reports) the message centre lists.
package cloud;

import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Push switches: {type, enable (1 on, 2 off)} kept per signed-in account; message logs per account. */
final class MessageApi {
    private final Map<String, Map<Integer, Integer>> switches = new ConcurrentHashMap<>();
    /** Per account: a panel's push switches by task id (true on). */
    private final Map<String, Map<String, Boolean>> tasks = new ConcurrentHashMap<>();
    private final List<Log> logs = new ArrayList<>();
    private final Clock clock;

    /** One log entry of an account: a notice (task_type message) or a camera alert (event). */
    private static final class Log {
        String uid, taskType, taskId, taskName, title, content, deviceId, deviceName, eventType, clipUrl;
        long time, end;
    }

    MessageApi(Clock clock) {
        this.clock = clock;
    }

    /** A notice to the account: taskId/taskName are its type (the app's type filter). */
    synchronized void notice(String uid, String taskId, String taskName, String title, String content, Homes.Device d) {
        Log l = log(uid, "message", d, clock.millis() / 1000);
        l.taskId = taskId;
        l.taskName = taskName;
        l.title = title;
        l.content = content;
    }

    /** The sentence kept for each alert type (listed in the client's language, Messages). */
    private static final Map<String, String> ALERTS = Map.of("movement_detect", "Movement detected",
            "voice_detect", "Sound detected", "cry_detect", "Crying detected");

    /** A camera's alert of type (movement_detect, voice_detect, cry_detect) at time (s) with its clip. */
    synchronized void alert(String uid, Homes.Device camera, String type, long time, long end, String clipUrl) {
        Log l = log(uid, "event", camera, time);
        l.end = end;
        l.eventType = type;
        l.clipUrl = clipUrl;
        l.title = camera.name;
        l.content = ALERTS.getOrDefault(type, type);
    }

    private Log log(String uid, String taskType, Homes.Device d, long time) {
        Log l = new Log();
        l.uid = uid;
        l.taskType = taskType;
        l.time = time;
        if (d != null) {
            l.deviceId = d.id;
            l.deviceName = d.name;
        }
        logs.add(l);
        return l;
    }

    void routes(Router r) {
        r.get("/message_center/api/v1/app/msg_task/task/log/list", this::logList);
        r.get("/message_center/api/v1/app/msg_task/push/control/list", this::switchList);
        r.post("/message_center/api/v1/app/msg_task/push/control", this::pushControl);
        r.get("/message_center/api/v1/app/msg_task/push/control", this::taskList);
        r.post("/message_center/api/v1/app/msg_task/push/control/list", q -> {
            Map<String, Boolean> mine = tasks.computeIfAbsent(q.user().uid, k -> new ConcurrentHashMap<>());
            boolean on = Boolean.parseBoolean(q.string("status"));
            q.json().getAsJsonArray("task_ids").forEach(id -> mine.put(id.getAsString(), on));
            return taskList(q);
        });
    }

    private Object switchList(ApiRequest q) {
        List<Object> list = new ArrayList<>();
        switches.getOrDefault(q.user().uid, Map.of()).forEach((type, enable) -> list.add(control(type, enable)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("control_list", list);
        return m;
    }

    /** {list: [{task_id, status}], total}: the account's panel push switches. */
    private Object taskList(ApiRequest q) {
        List<Object> list = new ArrayList<>();
        tasks.getOrDefault(q.user().uid, Map.of()).forEach((id, on) -> {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("task_id", id);
            t.put("status", on);
            list.add(t);
        });
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("total", list.size());
        return m;
    }

    private Object pushControl(ApiRequest q) {
        int type = q.integer("type");
        int enable = q.integer("enable");
        switches.computeIfAbsent(q.user().uid, k -> new ConcurrentHashMap<>()).put(type, enable);
        return control(type, enable);
    }

    private static Map<String, Object> control(int type, int enable) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("enable", enable);
        return m;
    }

    /**
     * {start_time, end_time (s), page, number, task_type, task_id or device_id}: the account's logs of
     * that kind in the window, newest first, a page of them; the filter choices come from all its logs.
     * A camera alert type as task_type (movement_detect, ...) asks for the alerts of that type.
     */
    private synchronized Object logList(ApiRequest q) {
        String uid = q.user().uid, type = q.query.get("task_type");
        boolean event = !"message".equals(type);
        String filter = q.query.get(event ? "device_id" : "task_id");
        long start = Long.parseLong(q.query.get("start_time")), end = Long.parseLong(q.query.get("end_time"));
        List<Log> found = new ArrayList<>();
        Map<String, String> choices = new LinkedHashMap<>();
        for (Log l : logs) {
            if (!l.uid.equals(uid) || !l.taskType.equals(event ? "event" : "message")) continue;
            String key = event ? l.deviceId : l.taskId;
            choices.put(key, event ? l.deviceName : l.taskName);
            if (l.time >= start && l.time <= end && (filter == null || filter.isEmpty() || filter.equals(key))
                    && (!event || "event".equals(type) || type.equals(l.eventType))) found.add(0, l);
        }
        int page = Integer.parseInt(q.query.get("page")), number = Integer.parseInt(q.query.get("number"));
        List<Object> list = new ArrayList<>();
        for (Log l : found.subList(Math.min(found.size(), (page - 1) * number), Math.min(found.size(), page * number))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("create_time", l.time);
            m.put("device_id", l.deviceId);
            m.put("device_name", l.deviceName);
            m.put("message_title", l.title);
            m.put("message_content", Messages.in(q.header("lan"), l.content));
            Map<String, Object> content = new LinkedHashMap<>();
            if (event) {
                content.put("event_type", l.eventType);
                content.put("event_msg", Map.of("video_url", l.clipUrl, "event_start", String.valueOf(l.time), "event_end", String.valueOf(l.end)));
            }
            m.put("log_content", content);
            list.add(m);
        }
        List<Object> kinds = new ArrayList<>();
        choices.forEach((id, name) -> kinds.add(event ? Map.of("device_id", id, "device_name", name) : Map.of("task_id", id, "task_name", name)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", found.size());
        m.put("log_list", list);
        m.put("log_type_list", Map.of(event ? "device_type_list" : "task_type_list", kinds));
        return m;
    }
}
