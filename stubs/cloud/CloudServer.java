// Stands in for the smart-home cloud API server: one loopback HTTP server for all of the client's services (zdk_default, zdk_scene, zdk_message).
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request must carry the client's signature (see {@link Signature}); answers are the
 * envelope {"code","msg","data"} with HTTP 200 (404/405/500 only for unknown paths, wrong verbs and
 * stand-in failures). Endpoint groups live in their own files with a routes(Router) method and are
 * added in the constructor.
 */
public final class CloudServer {
    private final int requestedPort;
    private final Clock clock;
    final Router router = new Router();
    final Accounts accounts;
    final Signature signature;
    private final SpeakerApi speakers = new SpeakerApi();
    private HttpServer http;
    private ExecutorService pool;

    /** @param port 0 for any free port; @param clock the time used for code and token expiry. */
    public CloudServer(int port, Clock clock) {
        this.requestedPort = port;
        this.clock = clock;
        this.accounts = new Accounts(clock);
        this.signature = Signature.load();
        AccountApi accountApi = new AccountApi(accounts);
        accountApi.routes(router);
        Products products = Products.load();
        HouseApi houses = new HouseApi(new Homes(products));
        houses.routes(router);
        new DeviceApi(houses.homes, clock).routes(router, houses);
        new ProductApi(products).routes(router);
        new UserApi(accounts).routes(router);
        accountApi.ownsData = a -> houses.homes.housesOf(a.uid).stream().anyMatch(h -> h.ownerUid.equals(a.uid)
                && (h.members.size() > 1 || !houses.homes.devicesOf(h.id).isEmpty()));
        new MessageApi().routes(router);
        speakers.routes(router);
    }

    public synchronized void start() {
        if (http != null) return;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cloud: cannot listen on port " + requestedPort, e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
        pool = null;
    }

    public synchronized int getPort() {
        if (http == null) throw new IllegalStateException("cloud: not started");
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the value for the client setting smartlife.cloud.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The last verification code "sent by SMS" to username, or null. */
    /** The code last made for a domestic speaker (platform) of the account uid. */
    public String speakerCode(String uid, String platform) {
        return speakers.code(uid, platform);
    }

    public String lastCode(String username) {
        return accounts.lastCode(username);
    }

    /** Accepts one more app besides those of apps.properties. */
    public void addApp(String appKey, String appSecret, String appId) {
        signature.addApp(appKey, appSecret, appId);
    }

    public Clock clock() {
        return clock;
    }

    private void exchange(HttpExchange ex) {
        int status = 200;
        String body;
        try {
            ApiRequest request = read(ex);
            try {
                signature.check(request);
                Router.Handler handler = router.resolve(request);
                body = Envelope.ok(handler.handle(request));
            } catch (ApiError e) {
                status = e.httpStatus;
                body = Envelope.error(e.code, e.getMessage());
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            status = 500;
            body = Envelope.error(Codes.SERVER_ERROR, String.valueOf(e));
        }
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private ApiRequest read(HttpExchange ex) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        Map<String, List<String>> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), new ArrayList<>(v)));
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return new ApiRequest(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(), query, headers, raw, accounts);
    }

    /** Runs the stand-in on -Dcloud.port (default 8990) until the process is stopped. */
    public static void main(String[] a) {
        int port = Integer.getInteger("cloud.port", 8990);
        CloudServer server = new CloudServer(port, Clock.systemUTC());
        server.start();
        System.out.println("Cloud stand-in listening on " + server.baseUrl());
        System.out.println("Point the app at it with: -Dsmartlife.cloud.url=" + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
