// Stands in for the camera cloud-storage service: a camera's cloud plan status and the free-trial opening.
package cloud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Cloud plan per camera id: none until a trial is opened with {device_id, expires}; status then shows video 1 until expires. */
final class CameraApi {
    private final Map<String, Long> trials = new ConcurrentHashMap<>();

    void routes(Router r) {
        r.get("/api/v1/cloud/status/{device_id}", this::status);
        r.get("/api/v1/video_test_for/open", this::open);
    }

    private Object status(ApiRequest q) {
        q.user();
        Long expires = trials.get(q.pathParam("device_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video", expires == null ? 0 : 1);
        m.put("video_end", expires == null ? 0 : expires);
        m.put("video_tried", expires == null ? 0 : 1);
        return m;
    }

    private Object open(ApiRequest q) {
        q.user();
        trials.put(q.query.get("device_id"), Long.parseLong(q.query.get("expires")));
        return null;
    }
}
