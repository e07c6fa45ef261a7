// Stands in for the cloud API's request authentication: known apps (app_key -> app_secret, app_id) and the sn check.
package cloud;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Recomputes the client's signature (sdk BaseInterceptor.convertRequest + CodeMachine.signByFormBody(null, map)):
 * map = {app_key, ts, [app_id], [Authorization = the header text "Bearer ..."],
 * [body = raw body text when the content type is application/json and the body is not empty]};
 * keys sorted, "k=v" joined by "&", then "&" + app_secret, MD5 as lower-case hex of the UTF-8 bytes.
 * app_id takes part only when the client sent it (it does so for the message server only).
 * ts is not compared with the clock: tests move the stand-in's clock, the client's ts is wall time.
 */
public final class Signature {

    public static final class App {
        public final String key, secret, id;

        App(String key, String secret, String id) {
            this.key = key;
            this.secret = secret;
            this.id = id;
        }
    }

    private final Map<String, App> apps = new ConcurrentHashMap<>();

    public void addApp(String key, String secret, String id) {
        apps.put(key, new App(key, secret, id));
    }

    /**
     * Loads apps.properties, lines "app_key = app_secret, app_id". Looked for, in order: the file named
     * by system property cloud.apps, the classpath resource cloud/apps.properties, the file
     * stubs/cloud/apps.properties under the working directory.
     */
    static Signature load() {
        Signature s = new Signature();
        Properties p = new Properties();
        try {
            String named = System.getProperty("cloud.apps");
            Path beside = Paths.get("stubs", "cloud", "apps.properties");
            if (named != null) {
                try (Reader r = Files.newBufferedReader(Paths.get(named), StandardCharsets.UTF_8)) { p.load(r); }
            } else {
                InputStream in = Signature.class.getResourceAsStream("/cloud/apps.properties");
                if (in != null) {
                    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { p.load(r); }
                } else if (Files.isRegularFile(beside)) {
                    try (Reader r = Files.newBufferedReader(beside, StandardCharsets.UTF_8)) { p.load(r); }
                } else {
                    System.err.println("cloud: no apps.properties found (set -Dcloud.apps=<file>); no app can sign in");
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cloud: cannot read apps.properties", e);
        }
        for (String key : p.stringPropertyNames()) {
            String[] v = p.getProperty(key).split(",", 2);
            s.addApp(key.trim(), v[0].trim(), v.length > 1 ? v[1].trim() : "");
        }
        return s;
    }

    /** Refuses the request with 20101 / 20102 unless app_key is known and sn matches. */
    void check(ApiRequest r) {
        String appKey = r.header("app_key");
        App app = appKey == null ? null : apps.get(appKey);
        if (app == null) throw new ApiError(Codes.UNKNOWN_APP, "unknown app_key");
        String ts = r.header("ts");
        String sn = r.header("sn");
        if (ts == null || sn == null) throw new ApiError(Codes.BAD_SIGN, "sign missing");

        Map<String, String> signed = new TreeMap<>(); // String.compareTo order, as CodeMachine's comparator
        signed.put("app_key", appKey);
        signed.put("ts", ts);
        String appId = r.header("app_id");
        if (appId != null) signed.put("app_id", appId);
        String authorization = r.header("authorization");
        if (authorization != null) signed.put("Authorization", authorization);
        if (r.rawBody.length > 0 && r.isJson()) signed.put("body", r.bodyText());

        if (!sign(signed, app.secret).equals(sn.toLowerCase())) throw new ApiError(Codes.BAD_SIGN, "sign error");
    }

    /** The client's computation, usable by tests that sign by hand. */
    public static String sign(Map<String, String> params, String appSecret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append('&').append(appSecret);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
