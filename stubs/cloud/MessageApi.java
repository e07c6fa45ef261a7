// Stands in for the message centre's push switches (per account, per message type) that the Me tab sets.
package cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Push switches: {type, enable (1 on, 2 off)} kept per signed-in account. */
final class MessageApi {
    private final Map<String, Map<Integer, Integer>> switches = new ConcurrentHashMap<>();

    void routes(Router r) {
        r.get("/message_center/api/v1/app/msg_task/push/control/list", this::switchList);
        r.post("/message_center/api/v1/app/msg_task/push/control", this::pushControl);
    }

    private Object switchList(ApiRequest q) {
        List<Object> list = new ArrayList<>();
        switches.getOrDefault(q.user().uid, Map.of()).forEach((type, enable) -> list.add(control(type, enable)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("control_list", list);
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
}
