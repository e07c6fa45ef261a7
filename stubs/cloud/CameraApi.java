// Stands in for the camera cloud-storage service: a camera's cloud plan status, the free-trial opening and the recordings a camera uploads.
package cloud;

import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cloud plan per camera id: none until a trial is opened with {device_id, expires (s)}; status shows video 1
 * while the clock is before expires (an expired plan: video 0, its end and tried kept). The recordings a
 * camera uploaded ({@link CloudServer#cloudRecording}) are listed for a day while its plan is active.
 */
final class CameraApi {
    private final Map<String, Long> trials = new ConcurrentHashMap<>();
    private final Map<String, List<long[]>> recordings = new ConcurrentHashMap<>();
    private final Clock clock;

    CameraApi(Clock clock) {
        this.clock = clock;
    }

    void routes(Router r) {
        r.get("/api/v1/cloud/status/{device_id}", this::status);
        r.get("/api/v1/video_test_for/open", this::open);
        r.get("/api/v1/video_list", this::videoList);
    }

    void record(String deviceId, long start, long end) {
        recordings.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(new long[]{start, end});
    }

    private boolean active(String deviceId) {
        Long expires = trials.get(deviceId);
        return expires != null && clock.millis() / 1000 < expires;
    }

    private Object status(ApiRequest q) {
        q.user();
        String id = q.pathParam("device_id");
        Long expires = trials.get(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video", active(id) ? 1 : 0);
        m.put("video_end", expires == null ? 0 : expires);
        m.put("video_tried", expires == null ? 0 : 1);
        return m;
    }

    private Object open(ApiRequest q) {
        q.user();
        trials.put(q.query.get("device_id"), Long.parseLong(q.query.get("expires")));
        return null;
    }

    /** {device_id, start_time, end_time (s)}: play_url (the query naming the camera) and the day's segments. */
    private Object videoList(ApiRequest q) {
        q.user();
        String id = q.query.get("device_id");
        long from = Long.parseLong(q.query.get("start_time")), to = Long.parseLong(q.query.get("end_time"));
        List<Object> times = new ArrayList<>();
        for (long[] s : active(id) ? recordings.getOrDefault(id, List.of()) : List.<long[]>of()) {
            if (s[1] > from && s[0] < to) times.add(Map.of("start_time", String.valueOf(s[0]), "end_time", String.valueOf(s[1])));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("play_url", "device_id=" + id);
        m.put("times", times);
        return m;
    }
}
