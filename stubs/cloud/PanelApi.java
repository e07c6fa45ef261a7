// Stands in for the cloud's React Native panel packages: the release per product (GET /api/v1/rn) and the package zip it names, built from the files published for it.
package cloud;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Client: WCloudProductManager.fetchProductUIVersion, then ReactNativeTask downloads file_url (unsigned, like a CDN). */
final class PanelApi {
    private static final class Panel {
        final String version;
        final Map<String, byte[]> files;

        Panel(String version, Map<String, byte[]> files) {
            this.version = version;
            this.files = files;
        }
    }

    private final Map<String, Panel> panels = new ConcurrentHashMap<>();
    private final Supplier<String> baseUrl;

    PanelApi(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    void publish(String productKey, String version, Map<String, byte[]> files) {
        panels.put(productKey, new Panel(version, new LinkedHashMap<>(files)));
    }

    /**
     * The release the cloud starts with for each product the app does not ship (the app's assets/included/modules.json):
     * the package in stubs/cloud/panel, released as the version its module.json names.
     */
    void publishCatalogue(Collection<String> productKeys) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        try {
            for (String name : new String[]{"module.json", "index.android.bundle"}) {
                try (InputStream in = SpeakerApi.open("panel/" + name)) {
                    if (in == null) return;
                    files.put(name, in.readAllBytes());
                }
            }
            Path included = Paths.get("src", "main", "assets", "included", "modules.json");
            Set<String> shipped = new HashSet<>();
            if (Files.isRegularFile(included)) {
                JsonParser.parseString(Files.readString(included)).getAsJsonArray()
                        .forEach(m -> shipped.add(m.getAsJsonObject().get("product_key").getAsString()));
            }
            String version = JsonParser.parseString(new String(files.get("module.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("version").getAsString();
            for (String key : productKeys) {
                if (!shipped.contains(key)) publish(key, version, files);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cloud: cannot read the panel package", e);
        }
    }

    void routes(Router r) {
        r.get("/api/v1/rn", q -> {
            q.user();
            String key = q.query.get("product_key");
            Panel p = key == null ? null : panels.get(key);
            if (p == null) throw new ApiError(Codes.PRODUCT_NOT_FOUND, "no panel for " + key);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_key", key);
            m.put("version", p.version);
            m.put("file_url", baseUrl.get() + "panels/" + key + "/" + p.version + ".zip");
            return m;
        });
    }

    /** A panel trial (product_panel_experience##): the product's release as WCloudProductPanelExpInfo. */
    Object release(String productKey) {
        Panel p = panels.get(productKey);
        if (p == null) throw new ApiError(Codes.PRODUCT_NOT_FOUND, "no panel for " + productKey);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("product_key", productKey);
        m.put("version", p.version);
        m.put("android_file_url", baseUrl.get() + "panels/" + productKey + "/" + p.version + ".zip");
        return m;
    }

    /** GET /panels/{product_key}/{version}.zip: the published files zipped; 404 for anything else. */
    void download(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        Panel p = parts.length == 4 ? panels.get(parts[2]) : null;
        byte[] body = new byte[0];
        int status = 404;
        if (p != null && parts[3].equals(p.version + ".zip")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Map.Entry<String, byte[]> f : p.files.entrySet()) {
                    zip.putNextEntry(new ZipEntry(f.getKey()));
                    zip.write(f.getValue());
                    zip.closeEntry();
                }
            }
            body = bytes.toByteArray();
            status = 200;
            ex.getResponseHeaders().set("Content-Type", "application/zip");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }
}
