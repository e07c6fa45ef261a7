// Stands in for the cloud's user-profile endpoints the Me tab calls: nickname and avatar (multipart PUT).
package cloud;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** PUT /api/v1/user/modify: form parts "nickname" and/or a file part "image", kept on the signed-in account. */
final class UserApi {
    private final Accounts accounts;

    UserApi(Accounts accounts) {
        this.accounts = accounts;
    }

    void routes(Router r) {
        r.put("/api/v1/user/modify", this::modify);
    }

    private Object modify(ApiRequest q) {
        Accounts.Account a = q.user();
        Map<String, String> parts = parts(q);
        String nickname = parts.get("nickname");
        if (nickname != null) a.nickname = nickname;
        // the icon names the uploaded file
        if (parts.containsKey("image")) a.icon = "/user/icon/" + a.uid + "/" + parts.get("image");
        return Accounts.user(a);
    }

    /** Multipart parts by name: a text part's value, a file part's file name. */
    private static Map<String, String> parts(ApiRequest q) {
        Map<String, String> out = new LinkedHashMap<>();
        String type = q.contentType == null ? "" : q.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) throw new ApiError(Codes.BAD_PARAMS, "not multipart");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(q.rawBody, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            out.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return out;
    }
}
