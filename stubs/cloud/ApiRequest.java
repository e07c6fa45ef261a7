// Stands in for the cloud API's view of one incoming call: verb, path, query, headers, JSON body, caller.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One request as a handler sees it. Field getters throw {@link ApiError} (BAD_PARAMS) when a required value is absent. */
public final class ApiRequest {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    /** Header values by lower-case name. */
    public final Map<String, List<String>> headers;
    public final byte[] rawBody;
    public final String contentType;
    final Accounts accounts;
    /** Filled by the router from {name} segments of the matched pattern. */
    Map<String, String> pathParams = Collections.emptyMap();
    private JsonObject json;

    ApiRequest(String method, String path, Map<String, String> query, Map<String, List<String>> headers,
               byte[] rawBody, Accounts accounts) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.rawBody = rawBody;
        this.accounts = accounts;
        this.contentType = header("content-type");
    }

    public String header(String name) {
        List<String> v = headers.get(name.toLowerCase());
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String bodyText() {
        return new String(rawBody, StandardCharsets.UTF_8);
    }

    /** True for "application/json" with any parameters, the test BaseInterceptor applies before signing the body. */
    public boolean isJson() {
        if (contentType == null) return false;
        String mime = contentType.split(";", 2)[0].trim().toLowerCase();
        return mime.equals("application/json");
    }

    /** The body as a JSON object; an empty object when there is no JSON body. */
    public JsonObject json() {
        if (json == null) {
            String text = isJson() ? bodyText().trim() : "";
            if (text.isEmpty()) {
                json = new JsonObject();
            } else {
                JsonElement e;
                try {
                    e = JsonParser.parseString(text);
                } catch (RuntimeException ex) {
                    throw new ApiError(Codes.BAD_PARAMS, "body is not JSON");
                }
                if (!e.isJsonObject()) throw new ApiError(Codes.BAD_PARAMS, "body is not a JSON object");
                json = e.getAsJsonObject();
            }
        }
        return json;
    }

    /** A body field as text (numbers as written), or null when absent or JSON null. */
    public String optString(String name) {
        JsonElement e = json().get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String string(String name) {
        String v = optString(name);
        if (v == null || v.isEmpty()) throw new ApiError(Codes.BAD_PARAMS, name + " is required");
        return v;
    }

    public int optInt(String name, int fallback) {
        String v = optString(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return (int) Double.parseDouble(v); // Gson writes Map<String,Object> ints as 1 or 1.0
        } catch (NumberFormatException ex) {
            throw new ApiError(Codes.BAD_PARAMS, name + " is not a number");
        }
    }

    public int integer(String name) {
        string(name);
        return optInt(name, 0);
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** The bearer token of the Authorization header, or null. */
    public String bearer() {
        String a = header("authorization");
        if (a == null || !a.startsWith("Bearer ")) return null;
        String t = a.substring("Bearer ".length()).trim();
        return t.isEmpty() ? null : t;
    }

    /** The signed-in account, resolved from the Bearer access token; 20202 when there is none valid. */
    public Accounts.Account user() {
        return accounts.userForAccessToken(bearer());
    }
}
