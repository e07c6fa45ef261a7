// Stands in for the smart-home cloud API server: one loopback HTTP server for all of the client's services (zdk_default, zdk_scene, zdk_message).
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
 * added in the constructor. The port's front door hands the push websocket's upgrade requests to
 * {@link PushSocket} and every other connection on to the HTTP server (on a loopback port of its own).
 */
public final class CloudServer {
    private final int requestedPort;
    private final Clock clock;
    final Router router = new Router();
    final Accounts accounts;
    final Signature signature;
    private final SpeakerApi speakers = new SpeakerApi(this::baseUrl);
    private HttpServer http;
    private ExecutorService pool;
    private ServerSocket front;
    final PushSocket push;
    private final Homes homes;
    private final PanelApi panels = new PanelApi(this::baseUrl);
    private final MessageApi messages;
    private FirmwareApi firmware;
    private final PairingApi pairing;
    private CameraApi cameras;
    private final AppReleaseApi apps = new AppReleaseApi();

    /** @param port 0 for any free port; @param clock the time used for code and token expiry. */
    public CloudServer(int port, Clock clock) {
        this.requestedPort = port;
        this.clock = clock;
        this.accounts = new Accounts(clock);
        this.signature = Signature.load();
        this.push = new PushSocket(accounts);
        accounts.onSignIn = push::signedIn;
        AccountApi accountApi = new AccountApi(accounts);
        accountApi.routes(router);
        Products products = Products.load();
        panels.publishCatalogue(products.byKey.keySet());
        HouseApi houses = new HouseApi(new Homes(products));
        houses.routes(router);
        new ShareApi(houses).routes(router);
        this.homes = houses.homes;
        this.messages = new MessageApi(clock);
        houses.messages = messages;
        houses.push = push;
        DeviceApi devices = new DeviceApi(houses.homes, clock);
        devices.messages = messages;
        devices.report = this::deviceReport;
        devices.routes(router, houses);
        devices.pairing = pairing = new PairingApi(houses.homes, clock);
        pairing.routes(router, houses, panels);
        new ProductApi(products).routes(router);
        (firmware = new FirmwareApi(houses.homes, this::baseUrl)).routes(router, houses);
        new SceneApi(houses.homes, clock, this::deviceReport).routes(router, houses);
        new UserApi(accounts).routes(router);
        accountApi.ownsData = a -> houses.homes.housesOf(a.uid).stream().anyMatch(h -> h.ownerUid.equals(a.uid)
                && (h.members.size() > 1 || !houses.homes.devicesOf(h.id).isEmpty()));
        (cameras = new CameraApi(clock)).routes(router);
        messages.routes(router);
        speakers.routes(router);
        panels.routes(router);
        new PanelDataApi(houses.homes, clock, push).routes(router, houses);
        apps.routes(router);
    }

    public synchronized void start() {
        if (http != null) return;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            front = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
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
        http.createContext("/panels/", panels::download);
        http.createContext("/firmware/", firmware::download);
        http.createContext("/speakers/", speakers::icon);
        http.start();
        pool.execute(() -> {
            try {
                while (true) {
                    Socket s = front.accept();
                    pool.execute(() -> door(s));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
    }

    /** Reads the first request's head: a push websocket upgrade is served here, anything else is piped to the HTTP server. */
    private void door(Socket s) {
        try (Socket client = s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (head.size() < 65536) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
            }
            String text = head.toString(StandardCharsets.ISO_8859_1);
            if (PushSocket.isUpgrade(text)) {
                push.serve(client, text, in);
                return;
            }
            try (Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
                back.getOutputStream().write(head.toByteArray());
                pool.execute(() -> {
                    try {
                        in.transferTo(back.getOutputStream());
                        back.shutdownOutput();
                    } catch (IOException ignored) {
                        // either side went away
                    }
                });
                back.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    /**
     * The device reports a change of its own (a button pressed on it): its properties take the
     * values and the members of its house get the report over the push websocket. A device that
     * was offline is back online: the members are told that first (310006).
     */
    public void deviceReport(String deviceId, Map<String, Object> data) {
        synchronized (homes) {
            Homes.Device d = homes.devices.get(deviceId);
            if (d == null) throw new IllegalArgumentException("cloud: no device " + deviceId);
            if (d.offline) online(d, false);
            d.dp.putAll(data);
            push.propertyReport(homes.houses.get(d.houseId), d, null, data);
        }
    }

    /** The device stops reporting (power or network lost): the cloud shows it offline and tells its house's members (310007). */
    public void deviceOffline(String deviceId) {
        synchronized (homes) {
            Homes.Device d = homes.devices.get(deviceId);
            if (d == null) throw new IllegalArgumentException("cloud: no device " + deviceId);
            online(d, true);
        }
    }

    private void online(Homes.Device d, boolean offline) {
        d.offline = offline;
        Homes.House house = homes.houses.get(d.houseId);
        if (house == null) return;
        push.send(new ArrayList<>(house.members.keySet()), offline ? 310007 : 310006,
                offline ? "thing.status.offline" : "thing.status.online", null, new LinkedHashMap<>(), d.id);
    }

    /** The device reports its firmware upgrade progress (100 = done) to its house's members (310004). */
    /**
     * The device reports its firmware upgrade progress to its house's members (310004, thing.ota.report):
     * at 100 it runs the new version and the upgrade ends (update_status 0).
     */
    public void deviceUpgradeProgress(String deviceId, int progress) {
        synchronized (homes) {
            Homes.Device d = homes.devices.get(deviceId);
            if (d == null) throw new IllegalArgumentException("cloud: no device " + deviceId);
            Object target = firmware.latest.getOrDefault(d.productKey, new LinkedHashMap<>()).get("version");
            if (progress >= 100 && firmware.upgrading.remove(deviceId) != null) d.dp.put("version", target);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upgrade_status", progress);
            data.put("update_status", progress >= 100 ? 0 : progress);
            data.put("current_version", d.dp.get("version"));
            data.put("update_version", target);
            push.send(new ArrayList<>(homes.houses.get(d.houseId).members.keySet()), 310004, "thing.ota.report", null, data, d.id);
        }
    }

    /** The maker releases firmware version for the product (a new id each time); devices then offer the upgrade. */
    public void publishFirmware(String productKey, String version) {
        publishFirmware(productKey, version, null);
    }

    /** The same with the image file a BLE device is sent (the checks then name its address, attachment_https_url). */
    public void publishFirmware(String productKey, String version, byte[] image) {
        synchronized (homes) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", ++firmware.releases);
            f.put("version", version);
            if (image != null) f.put("image", image.clone());
            firmware.latest.put(productKey, f);
        }
    }

    /** The maker releases the app for mobileOs (1 Android): its version code and name, release notes and download address. */
    public void publishApp(int mobileOs, int versionCode, String versionName, String message, String url) {
        apps.publish(mobileOs, versionCode, versionName, message, url);
    }

    /** A device joins the cloud with the pairing token the app sent it (a Wi-Fi device once on the network, a BLE+Wi-Fi device after provisioning). */
    public void deviceJoin(String token, String deviceId, String productKey) {
        synchronized (homes) {
            pairing.join(token, deviceId, productKey);
        }
    }

    /** A camera of the product joins the cloud for the user whose id it read off the app's QR code (none under way: IllegalStateException). */
    public void cameraJoin(String userId, String deviceId, String productKey) {
        synchronized (homes) {
            pairing.joinUser(userId, deviceId, productKey);
        }
    }

    /** A share code of kind "add_virtual_device##" or "product_panel_experience##" for the product, as shown in a QR code. */
    public String shareCode(String kind, String productKey) {
        synchronized (homes) {
            return pairing.shareCode(kind, productKey);
        }
    }

    /** A React Native panel package is uploaded for the product (file name -> content, e.g. index.android.bundle, module.json). */
    public void publishPanel(String productKey, String version, Map<String, byte[]> files) {
        panels.publish(productKey, version, files);
    }

    /**
     * The camera (a bound device) reports an alert of type (movement_detect, voice_detect, cry_detect)
     * at time (epoch seconds) with the clip it recorded: the members of its house get it in their logs.
     */
    public void cameraAlert(String deviceId, String type, long time, String clipUrl) {
        cameraAlert(deviceId, type, time, time, clipUrl);
    }

    /** As above, the clip running from start to end (epoch seconds). */
    public void cameraAlert(String deviceId, String type, long start, long end, String clipUrl) {
        synchronized (homes) {
            Homes.Device d = homes.devices.get(deviceId);
            if (d == null) throw new IllegalArgumentException("cloud: no device " + deviceId);
            for (String uid : homes.houses.get(d.houseId).members.keySet()) messages.alert(uid, d, type, start, end, clipUrl);
        }
    }

    /** The camera uploads a recording from start to end (epoch seconds) to its cloud storage. */
    public void cloudRecording(String deviceId, long start, long end) {
        cameras.record(deviceId, start, end);
    }

    /** Open push websocket connections of the account with this user id. */
    public int pushConnections(String uid) {
        return push.connections(uid);
    }

    /** Another phone signs in with this account (the stand-in plays that client). */
    public void signInElsewhere(String username) {
        accounts.signIn(accounts.require(username));
    }

    public synchronized void stop() {
        if (http == null) return;
        try {
            front.close();
        } catch (IOException ignored) {
        }
        push.closeAll();
        http.stop(0);
        pool.shutdownNow();
        http = null;
        pool = null;
    }

    public synchronized int getPort() {
        if (http == null) throw new IllegalStateException("cloud: not started");
        return front.getLocalPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the value for the client setting smartlife.cloud.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The code last made for a domestic speaker (platform) of the account uid. */
    public String speakerCode(String uid, String platform) {
        return speakers.code(uid, platform);
    }

    /** The assistant's user consents on its login page (lwa_fallback_url): the URL it sends back to the app. */
    public String assistantConsent(String lwaUrl) {
        return speakers.consent(lwaUrl);
    }

    /** The last verification code "sent by SMS" to username, or null. */
    public String lastCode(String username) {
        return accounts.lastCode(username);
    }

    /** Stands in for WeChat's authorisation of the WeChat user openId: the code its SDK hands the app's callback. */
    public String weChatCode(String openId) {
        return accounts.issueWeChatCode(openId);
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
                synchronized (homes) {
                    push.changed(request, homes);
                }
            } catch (ApiError e) {
                status = e.httpStatus;
                body = Envelope.error(e.code, Messages.in(request.header("lan"), e.getMessage()));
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
