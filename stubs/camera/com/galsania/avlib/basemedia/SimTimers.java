// Stands in for the timer store of a device reached over the IoT topic channel (any device id, camera or not).
package com.galsania.avlib.basemedia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timers kept per device id: 300011 answers {task_list}, 300010 carries one of set_timer_task (new id),
 * set_change_timer_task (replace by id) or set_del_timer_task ({id}) and answers {id}.
 */
final class SimTimers {
    private static final Map<String, List<JSONObject>> TIMERS = new ConcurrentHashMap<>();

    static boolean handles(int command) {
        return command == 300010 || command == 300011;
    }

    static synchronized List<String> onMessage(String deviceId, JSONObject msg) throws JSONException {
        List<JSONObject> timers = TIMERS.computeIfAbsent(deviceId, k -> new ArrayList<>());
        int command = msg.optInt("command");
        JSONObject reply = new JSONObject().put("msg_id", msg.opt("msg_id")).put("command", command)
                .put("device_id", deviceId).put("code", 0);
        if (command == 300011) {
            reply.put("data", new JSONObject().put("task_list", new JSONArray(timers)));
        } else {
            JSONObject data = msg.getJSONObject("data");
            Iterator<String> keys = data.keys();
            String action = keys.next();
            JSONObject timer = data.getJSONObject(action);
            int id = timer.optInt("id");
            if (action.equals("set_timer_task")) {
                for (JSONObject t : timers) id = Math.max(id, t.optInt("id"));
                timer.put("id", ++id);
                timers.add(timer);
            } else {
                for (int i = 0; i < timers.size(); i++) {
                    if (timers.get(i).optInt("id") != id) continue;
                    if (action.equals("set_change_timer_task")) timers.set(i, timer);
                    else timers.remove(i);
                    break;
                }
            }
            reply.put("data", new JSONObject().put("id", id));
        }
        List<String> out = new ArrayList<>();
        out.add(reply.toString());
        return out;
    }
}
