// Stands in for the cloud API's request routing: verb + path pattern -> handler.
package cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by verb and path pattern; a segment written {name} matches any one segment and is handed
 * to the handler as a path parameter. Each endpoint file adds its routes in a routes(Router) method.
 */
public final class Router {

    /** Returns the envelope's data; throws {@link ApiError} to answer an error code. */
    public interface Handler {
        Object handle(ApiRequest request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String pattern, Handler h) { return add("GET", pattern, h); }
    public Router post(String pattern, Handler h) { return add("POST", pattern, h); }
    public Router put(String pattern, Handler h) { return add("PUT", pattern, h); }
    public Router delete(String pattern, Handler h) { return add("DELETE", pattern, h); }

    public synchronized Router add(String method, String pattern, Handler h) {
        routes.add(new Route(method.toUpperCase(), pattern, h));
        return this;
    }

    /** Finds the handler and fills the request's path parameters; 404 / 405 envelopes otherwise. */
    synchronized Handler resolve(ApiRequest request) {
        String[] path = split(request.path);
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = r.match(path);
            if (params == null) continue;
            pathKnown = true;
            if (r.method.equals(request.method)) {
                request.pathParams = params;
                return r.handler;
            }
        }
        if (pathKnown) throw new ApiError(Codes.METHOD_NOT_ALLOWED, request.method + " not allowed on " + request.path, 405);
        throw new ApiError(Codes.NOT_FOUND, "no such endpoint: " + request.path, 404);
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }
}
