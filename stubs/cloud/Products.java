// Stands in for the cloud API's product catalogue: the products of products.json (categories, pairing types, device type, thing model).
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * products.json is read like apps.properties: -Dcloud.products=&lt;file&gt;, the classpath resource
 * cloud/products.json, or stubs/cloud/products.json under the working directory. It is a list of
 * first-level categories in the shape of the client's WCloudProductInfo; each product also carries
 * device_type (the device table's type: "1" Wi-Fi, "4" BLE mesh, "5" single BLE), spec (WCloudSpec list) and optional labels (ProductApi).
 */
final class Products {
    final List<Map<String, Object>> catalogue;
    final Map<String, Map<String, Object>> byKey = new LinkedHashMap<>();
    private final Map<String, List<String>> sameCategory = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    Products(List<Map<String, Object>> catalogue) {
        this.catalogue = catalogue;
        for (Map<String, Object> first : catalogue) {
            for (Map<String, Object> second : (List<Map<String, Object>>) first.get("second_categories")) {
                List<String> keys = new ArrayList<>();
                for (Map<String, Object> p : (List<Map<String, Object>>) second.get("products")) {
                    String key = (String) p.get("product_key");
                    byKey.put(key, p);
                    keys.add(key);
                    sameCategory.put(key, keys);
                }
            }
        }
    }

    static Products load() {
        String named = System.getProperty("cloud.products");
        Path beside = Paths.get("stubs", "cloud", "products.json");
        try {
            InputStream in = named != null ? Files.newInputStream(Paths.get(named))
                    : Products.class.getResourceAsStream("/cloud/products.json");
            if (in == null && Files.isRegularFile(beside)) in = Files.newInputStream(beside);
            if (in == null) {
                System.err.println("cloud: no products.json found (set -Dcloud.products=<file>); the catalogue is empty");
                return new Products(Collections.emptyList());
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Products(Envelope.GSON.fromJson(JsonParser.parseReader(r),
                        new TypeToken<List<Map<String, Object>>>() {}.getType()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cloud: cannot read products.json", e);
        }
    }

    /** The product, or an empty map for a key the catalogue does not hold. */
    Map<String, Object> product(String key) {
        Map<String, Object> p = key == null ? null : byKey.get(key);
        return p == null ? Collections.emptyMap() : p;
    }

    Map<String, Object> require(String key) {
        Map<String, Object> p = product(key);
        if (p.isEmpty()) throw new ApiError(Codes.PRODUCT_NOT_FOUND, "no such product: " + key);
        return p;
    }

    /** Products that can share a group with key: those of its second-level category. */
    List<String> sameCategory(String key) {
        require(key);
        return sameCategory.get(key);
    }
}
