// Stands in for the outside weather API (HeWeather s6 "weather/now"): a loopback HTTP server answering for the location asked.
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * GET /s6/weather/now?location=lon,lat&amp;lang=..&amp;key=.. answers {"HeWeather6":[{status, basic, now}]}.
 * The conditions are worked out from the coordinates (warmer near the equator, wetter and windier
 * by longitude), so the same place always gets the same weather and another place other weather.
 * A missing key gives status "invalid key", a location that is not "lon,lat" "unknown location".
 * The client setting is -Dsmartlife.weather.url=http://127.0.0.1:&lt;port&gt;/.
 */
public final class WeatherServer {
    private static final String[][] CONDITIONS = {{"100", "Sunny"}, {"101", "Cloudy"}, {"104", "Overcast"}, {"305", "Light rain"}, {"306", "Moderate rain"}, {"400", "Light snow"}};
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    private final int requestedPort;
    private HttpServer http;
    /** Requests answered so far. */
    public volatile int requests;

    public WeatherServer(int port) {
        this.requestedPort = port;
    }

    public synchronized WeatherServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("weather: cannot listen on port " + requestedPort, e);
        }
        http.createContext("/s6/weather/now", this::now);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the value for the client setting smartlife.weather.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void now(HttpExchange ex) throws IOException {
        requests++;
        String location = null, key = null;
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            String[] kv = pair.split("=", 2);
            String v = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            // The real service also takes city names, city IDs and IP addresses as location; here
            // only lon,lat is understood.
            if (kv[0].equals("location")) location = v;
            if (kv[0].equals("key")) key = v;
        }
        String body;
        double lon = 0, lat = 0;
        boolean known = false;
        try {
            String[] p = location.split(",");
            lon = Double.parseDouble(p[0].trim());
            lat = Double.parseDouble(p[1].trim());
            known = Math.abs(lon) <= 180 && Math.abs(lat) <= 90;
        } catch (RuntimeException ignored) {
        }
        // Any non-empty key passes; the real service answers invalid key for a key it does not
        // know.
        if (key == null || key.isEmpty()) {
            body = "{\"HeWeather6\":[{\"status\":\"invalid key\"}]}";
        } else if (!known) {
            body = "{\"HeWeather6\":[{\"status\":\"unknown location\"}]}";
        } else {
            body = answer(lon, lat);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(double lon, double lat) {
        int tmp = (int) Math.round(30 - Math.abs(lat) * 0.6);
        int cell = (int) Math.floor(Math.abs(lon * 7 + lat * 3));
        String[] cond = CONDITIONS[cell % CONDITIONS.length];
        int hum = 30 + (int) Math.abs(lon * 13 + lat) % 60;
        int vis = 5 + cell % 20;
        int windSpd = 2 + (int) Math.abs(lat * 5 + lon) % 30;
        String grid = String.format(Locale.US, "%.2f%s %.2f%s", Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lon), lon >= 0 ? "E" : "W");
        // The answer has fewer fields than the real one (no update time, feels-like, pressure or
        // precipitation), and cond_txt stays English whatever lang asks for.
        return String.format(Locale.US, "{\"HeWeather6\":[{\"status\":\"ok\",\"basic\":{\"location\":\"%s\",\"parent_city\":\"Area %d,%d\",\"lon\":\"%s\",\"lat\":\"%s\"},"
                        + "\"now\":{\"cond_code\":\"%s\",\"cond_txt\":\"%s\",\"tmp\":\"%d\",\"hum\":\"%d\",\"vis\":\"%d\",\"wind_spd\":\"%d\",\"wind_dir\":\"%s\",\"wind_sc\":\"%d\"}}]}",
                grid, (int) Math.floor(lat), (int) Math.floor(lon), lon, lat, cond[0], cond[1], tmp, hum, vis, windSpd,
                DIRECTIONS[cell % DIRECTIONS.length], 1 + windSpd / 6);
    }

    /** Runs the stand-in on -Dweather.port (default 8991) until the process is stopped. */
    public static void main(String[] a) {
        WeatherServer server = new WeatherServer(Integer.getInteger("weather.port", 8991)).start();
        System.out.println("Weather stand-in listening on " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
