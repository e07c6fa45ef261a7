// Stands in for the cloud API's app releases: the latest app published for each mobile OS (GET /api/v1/mobile_app).
package cloud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Client: WCloudCommonManager.checkAppUpgradeInfo (mobile_os 1 = Android) reads WCloudUpgradeInfo. */
final class AppReleaseApi {
    /** mobile_os -> {version_code, version_name, message, url} of its latest release. */
    private final Map<String, Map<String, Object>> latest = new ConcurrentHashMap<>();

    void publish(int mobileOs, int versionCode, String versionName, String message, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version_code", versionCode);
        m.put("version_name", versionName);
        m.put("message", message);
        m.put("url", url);
        latest.put(String.valueOf(mobileOs), m);
    }

    void routes(Router r) {
        r.get("/api/v1/mobile_app", q -> {
            q.user();
            Map<String, Object> release = latest.get(String.valueOf(q.query.get("mobile_os")));
            if (release == null) throw new ApiError(Codes.PRODUCT_NOT_FOUND, "no app released for mobile_os " + q.query.get("mobile_os"));
            return release;
        });
    }
}
