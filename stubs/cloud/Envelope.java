// Stands in for the cloud API's reply envelope {"code":int,"msg":String,"data":...} (client: BaseResponse).
package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Envelope {
    private Envelope() {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static String ok(Object data) {
        return write(Codes.OK, "success", data);
    }

    public static String error(int code, String msg) {
        return write(code, msg, null);
    }

    /** Lists travel as data {"list":[...]} (client: WCloudListInfo). */
    public static Map<String, Object> list(List<?> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", items);
        return m;
    }

    private static String write(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg == null ? "" : msg);
        m.put("data", data);
        return GSON.toJson(m);
    }
}
