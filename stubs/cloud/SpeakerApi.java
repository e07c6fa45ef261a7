// Stands in for the cloud's voice-assistant config: the speaker list (stubs/cloud/speakers.json) with each
// speaker's icon (stubs/cloud/speakers/<name>.png, served unsigned at /speakers/<name>), each speaker's guide,
// and the verification codes a domestic speaker is linked with; the assistants' server
// (-Dsmartlife.speaker.url) with its account linking, and the assistant's login page that consents to it.
package cloud;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** Speakers for the config group "&lt;app id&gt;_smartSpeaker"; a code per (account, platform or assistant client), newest kept. */
final class SpeakerApi {
    private final List<Map<String, Object>> speakers = load();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Supplier<String> baseUrl;

    SpeakerApi(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    void routes(Router r) {
        r.get("/api/v1/config_map", this::configMap);
        r.get("/api/v1/smart_speaker/guide", this::guide);
        r.get("/api/v1/speaker/creat_verify_code", this::verifyCode);
        // the assistants' own server (-Dsmartlife.speaker.url): app-flip authorisation
        r.get("/oauth/getAuthCode", this::authCode);
        // account linking started from the app: status, then the link with the assistant's code
        r.post("/oauth/checkLinkStatus", this::checkLinkStatus);
        r.post("/oauth/linkSkill", this::linkSkill);
    }

    /** Account links: "uid/client" linked; a started link's state -> "uid/client/redirect"; assistant code -> state. */
    private final Map<String, Boolean> linked = new ConcurrentHashMap<>();
    private final Map<String, String> states = new ConcurrentHashMap<>();
    private final Map<String, String> consents = new ConcurrentHashMap<>();

    /** CheckParam {access_token, client_id, platform, redirect_uri, uid, alexa_redirect_uri …}: the link status and where to link. */
    private Object checkLinkStatus(ApiRequest q) {
        String key = linkKey(q);
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("status", linked.containsKey(key) ? "LINKED" : "NOT_LINKED");
        if (!linked.containsKey(key)) {
            String state = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            String back = q.optString("alexa_redirect_uri");
            states.put(state, key + "/" + back);
            List<String> host = q.headers.getOrDefault("Host", List.of("127.0.0.1"));
            String query = "?client_id=" + q.string("client_id") + "&response_type=code&state=" + state
                    + "&redirect_uri=" + java.net.URLEncoder.encode(back, StandardCharsets.UTF_8);
            m.put("alexa_app_url", "alexa://account-linking" + query);
            m.put("lwa_fallback_url", "http://" + host.get(0) + "/ap/oa" + query);
        }
        return m;
    }

    /** SkillParam {amazon_auth_code, alexa_redirect_uri, client_id, uid …}: the code the assistant gave for this link. */
    private Object linkSkill(ApiRequest q) {
        String key = linkKey(q);
        String state = consents.remove(q.string("amazon_auth_code"));
        if (state == null || !(key + "/" + q.string("alexa_redirect_uri")).equals(states.remove(state))) {
            throw new ApiError(Codes.BAD_PARAMS, "amazon_auth_code is not valid for this link");
        }
        linked.put(key, true);
        return Collections.singletonMap("status", "LINKED");
    }

    private static String linkKey(ApiRequest q) {
        Accounts.Account a = q.user();
        if (!a.uid.equals(q.string("uid"))) throw new ApiError(Codes.BAD_PARAMS, "uid is not the signed-in account");
        return a.uid + "/" + q.string("client_id");
    }

    /** The assistant's login page: its user consents to the link begun at lwaUrl; the redirect back to the app. */
    String consent(String lwaUrl) {
        java.net.URI uri = java.net.URI.create(lwaUrl);
        Map<String, String> query = new java.util.HashMap<>();
        for (String pair : uri.getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String state = query.get("state");
        if (!states.containsKey(state)) throw new IllegalArgumentException("speaker: no link begun with state " + state);
        String code = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        consents.put(code, state);
        return query.get("redirect_uri") + "?code=" + code + "&state=" + state;
    }

    private Object configMap(ApiRequest q) {
        String group = q.query.get("group");
        List<Object> list = new ArrayList<>();
        if (group != null && group.endsWith("_smartSpeaker")) {
            for (Map<String, Object> s : speakers) {
                Map<String, Object> item = new java.util.LinkedHashMap<>(s);
                item.remove("guide");
                item.put("json_value", withIcon(s.get("json_value")));
                list.add(item);
            }
        }
        return Envelope.list(list);
    }

    private Object guide(ApiRequest q) {
        String speaker = q.query.get("speaker");
        for (Map<String, Object> s : speakers) {
            if (s.get("value").equals(speaker) && s.get("guide") != null) return withIcon(s.get("guide"));
        }
        throw new ApiError(Codes.BAD_PARAMS, "no guide for speaker " + speaker);
    }

    private Object verifyCode(ApiRequest q) {
        Accounts.Account a = q.user();
        String platform = q.query.get("platform");
        if (platform == null || platform.isEmpty()) throw new ApiError(Codes.BAD_PARAMS, "platform is required");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(a.uid + "/" + platform, code);
        return Collections.singletonMap("code", code);
    }

    /** {client_id, uid, redirect_uri, access_token …}: a code the assistant exchanges for the signed-in account. */
    private Object authCode(ApiRequest q) {
        Accounts.Account a = q.user();
        String client = q.query.get("client_id");
        if (client == null || client.isEmpty() || !a.uid.equals(q.query.get("uid"))) {
            throw new ApiError(Codes.BAD_PARAMS, "client_id and the signed-in uid are required");
        }
        String code = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        codes.put(a.uid + "/" + client, code);
        return Collections.singletonMap("auth_code", code);
    }

    /** The code last made for the account and platform (the speaker's side checks it). */
    String code(String uid, String platform) {
        return codes.get(uid + "/" + platform);
    }

    /** A copy of a speaker's json_value or guide whose icon file name is its address on this server. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> withIcon(Object part) {
        Map<String, Object> m = new java.util.LinkedHashMap<>((Map<String, Object>) part);
        Object icon = m.get("icon");
        if (icon instanceof String && !((String) icon).isEmpty()) m.put("icon", baseUrl.get() + "speakers/" + icon);
        return m;
    }

    /** GET /speakers/&lt;name&gt;.png: a speaker's icon, unsigned like the app's image host. */
    void icon(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/speakers/".length());
        byte[] body = new byte[0];
        if (name.matches("[a-z0-9_]+\\.png")) {
            try (InputStream in = open("speakers/" + name)) {
                if (in != null) body = in.readAllBytes();
            }
        }
        if (body.length > 0) ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    /** A file of this stand-in: on the class path under cloud/, else beside this source in stubs/cloud; null if neither. */
    static InputStream open(String name) throws IOException {
        InputStream in = SpeakerApi.class.getResourceAsStream("/cloud/" + name);
        Path beside = Paths.get("stubs", "cloud").resolve(name);
        if (in == null && Files.isRegularFile(beside)) in = Files.newInputStream(beside);
        return in;
    }

    private static List<Map<String, Object>> load() {
        try {
            InputStream in = open("speakers.json");
            if (in == null) return Collections.emptyList();
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return Envelope.GSON.fromJson(JsonParser.parseReader(r), new TypeToken<List<Map<String, Object>>>() {}.getType());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cloud: cannot read speakers.json", e);
        }
    }
}
