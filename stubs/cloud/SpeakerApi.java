// Stands in for the cloud's voice-assistant config: the speaker list (stubs/cloud/speakers.json), each
// speaker's guide, and the verification codes a domestic speaker is linked with.
package cloud;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

/** Speakers for the config group "&lt;app id&gt;_smartSpeaker"; a code per (account, platform or assistant client), newest kept. */
final class SpeakerApi {
    private final List<Map<String, Object>> speakers = load();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    void routes(Router r) {
        r.get("/api/v1/config_map", this::configMap);
        r.get("/api/v1/smart_speaker/guide", this::guide);
        r.get("/api/v1/speaker/creat_verify_code", this::verifyCode);
        // the assistants' own server (-Dsmartlife.speaker.url): app-flip authorisation
        r.get("/oauth/getAuthCode", this::authCode);
    }

    private Object configMap(ApiRequest q) {
        String group = q.query.get("group");
        List<Object> list = new ArrayList<>();
        if (group != null && group.endsWith("_smartSpeaker")) {
            for (Map<String, Object> s : speakers) {
                Map<String, Object> item = new java.util.LinkedHashMap<>(s);
                item.remove("guide");
                list.add(item);
            }
        }
        return Envelope.list(list);
    }

    private Object guide(ApiRequest q) {
        String speaker = q.query.get("speaker");
        for (Map<String, Object> s : speakers) {
            if (s.get("value").equals(speaker) && s.get("guide") != null) return s.get("guide");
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

    private static List<Map<String, Object>> load() {
        Path beside = Paths.get("stubs", "cloud", "speakers.json");
        try {
            InputStream in = SpeakerApi.class.getResourceAsStream("/cloud/speakers.json");
            if (in == null && Files.isRegularFile(beside)) in = Files.newInputStream(beside);
            if (in == null) return Collections.emptyList();
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return Envelope.GSON.fromJson(JsonParser.parseReader(r), new TypeToken<List<Map<String, Object>>>() {}.getType());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cloud: cannot read speakers.json", e);
        }
    }
}
