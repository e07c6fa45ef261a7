// Stands in for the cloud API's product endpoints: the catalogue, product names and icons, thing models, groupable products.
package cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Paths as the client's DefaultService and sdk/product, sdk/device managers call them. */
final class ProductApi {
    private final Products products;

    ProductApi(Products products) {
        this.products = products;
    }

    void routes(Router r) {
        r.get("/api/v1/product", q -> {
            q.user();
            return Envelope.list(products.catalogue);
        });
        r.get("/api/v1/product/{product_key}/icon", this::simpleInfo);
        r.get("/api/v1/product/{product_key}/spec", q -> {
            q.user();
            return Envelope.list((List<?>) products.require(q.pathParam("product_key")).get("spec"));
        });
        r.get("/api/v1/product/{product_key}/products", q -> {
            q.user();
            return Envelope.list(products.sameCategory(q.pathParam("product_key")));
        });
        r.get("/api/v1/product/{product_key}/label", this::label);
    }

    /** ?label_key=k -> [{label_value}] from the product's "labels" (ota_type: how a single-BLE device takes firmware); [] without. */
    private Object label(ApiRequest q) {
        q.user();
        Object labels = products.require(q.pathParam("product_key")).get("labels");
        Object value = labels instanceof Map ? ((Map<?, ?>) labels).get(q.query.get("label_key")) : null;
        List<Object> out = new ArrayList<>();
        if (value != null) out.add(Map.of("label_value", value));
        return out;
    }

    /** Keys "a,b" -> {list: [WCloudProductSimpleInfo]} for the keys the catalogue holds. */
    private Object simpleInfo(ApiRequest q) {
        q.user();
        List<Object> out = new ArrayList<>();
        for (String key : q.pathParam("product_key").split(",")) {
            Map<String, Object> p = products.product(key);
            if (p.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_key", key);
            m.put("product_name", p.get("product_name"));
            m.put("product_icon", p.get("icon"));
            m.put("domain", "");
            m.put("product_platform", p.get("protocol"));
            out.add(m);
        }
        return Envelope.list(out);
    }
}
