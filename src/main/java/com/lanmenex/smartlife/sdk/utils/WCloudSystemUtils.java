/*
 * Resolves a backend base URL from a WCloudSystemSettings by joining its serviceType and
 * serviceLocation enum names into a string key with key(). Five static maps are filled once when
 * the class loads and are only read afterwards. The user, scene, message and websocket lookups
 * check cloudUrl() first, so a set system property bypasses the maps entirely. Otherwise a missing
 * entry throws IllegalArgumentException. The policy lookup ignores the property and returns null
 * when no entry exists.
 */
package com.lanmenex.smartlife.sdk.utils;

import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.AIRMATE;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.AIRMATE_TEST;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.CN;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.CN_DEV;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.CN_TEST;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.EU;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.EUPA;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.EUPA_TEST;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.INDIA;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation.US;
import static com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceType.Field;

/**
 * Maps each service type and location pair to a base URL. The maps are filled once in the static
 * block and only read afterwards. The Java system property "smartlife.cloud.url" (e.g.
 * "http://127.0.0.1:8990/"), when set, replaces the user, scene, message and websocket base URLs.
 */
public class WCloudSystemUtils {

    /**
     * The key is the ServiceType name, a dot, then the ServiceLocation name.
     */
    private static final String URL_KEY_TEMPLATE = "%s.%s";

    /**
     * Every value in this map, and in the scene and message maps, ends with a slash, unlike the
     * websocket values.
     */
    private static final Map<String, String> __userServiceBaseUrl = new HashMap<>();
    private static final Map<String, String> __sceneServiceBaseUrl = new HashMap<>();
    private static final Map<String, String> __messageServiceBaseUrl = new HashMap<>();
    /**
     * This map has no entries for AIRMATE, AIRMATE_TEST or EUPA. For those locations
     * websocketServiceBaseUrl throws unless the override property is set. Its values have no
     * trailing slash.
     */
    private static final Map<String, String> _websocketBaseUrl = new HashMap<>();
    /**
     * Only CN, CN_TEST, CN_DEV, US, INDIA and EU are present here, so any other location makes
     * policyServiceBaseUrl return null.
     */
    private static final Map<String, String> _policyAndAgreementH5BaseUrl = new HashMap<>();

    static {
        //user
        __userServiceBaseUrl.put(key(Field, CN), "https://api-life.cloud-a.example/");
        // Only the Field service type is ever registered, so settings with any other ServiceType
        // miss every map.
        __userServiceBaseUrl.put(key(Field, US), "https://api-life.cloud-b.example/");
        __userServiceBaseUrl.put(key(Field, INDIA), "https://api-life.cloud-b.example/");
        __userServiceBaseUrl.put(key(Field, CN_TEST), "http://api-life-test.cloud-a.example/");
        // The CN_DEV entries share one host and use a separate port per service: 5555 for user,
        // 5559 for scene, 5560 for message and 5561 for websocket.
        __userServiceBaseUrl.put(key(Field, CN_DEV), "http://203.0.113.10:5555/");

        __userServiceBaseUrl.put(key(Field, EU), "https://api-life-eu.cloud-b.example/");
        __userServiceBaseUrl.put(key(Field, AIRMATE_TEST), "http://api-life-test.cloud-a.example/");
        __userServiceBaseUrl.put(key(Field, AIRMATE), "https://api-life.cloud-a.example/");

        __userServiceBaseUrl.put(key(Field, EUPA_TEST), "http://api-life-test.cloud-a.example/");
        __userServiceBaseUrl.put(key(Field, EUPA), "https://api-life.cloud-a.example/");


        //scene
        __sceneServiceBaseUrl.put(key(Field, CN), "https://api-life-scene.cloud-a.example/");
        __sceneServiceBaseUrl.put(key(Field, US), "https://api-life-scene.cloud-b.example/");
        __sceneServiceBaseUrl.put(key(Field, INDIA), "https://api-life-scene.cloud-b.example/");
        __sceneServiceBaseUrl.put(key(Field, CN_TEST), "http://api-life-scene-test.cloud-a.example/");
        __sceneServiceBaseUrl.put(key(Field, CN_DEV), "http://203.0.113.10:5559/");

        __sceneServiceBaseUrl.put(key(Field, EU), "https://api-life-scene-eu.cloud-b.example/");
        __sceneServiceBaseUrl.put(key(Field, AIRMATE_TEST), "http://api-life-scene-test.cloud-a.example/");
        __sceneServiceBaseUrl.put(key(Field, AIRMATE), "https://api-life-scene.cloud-a.example/");

        __sceneServiceBaseUrl.put(key(Field, EUPA_TEST), "http://api-life-scene-test.cloud-a.example/");
        __sceneServiceBaseUrl.put(key(Field, EUPA), "https://api-life-scene.cloud-a.example/");


        //message
        __messageServiceBaseUrl.put(key(Field, CN), "https://api-life-msg.cloud-a.example/");
        __messageServiceBaseUrl.put(key(Field, US), "https://api-life-msg.cloud-b.example/");
        __messageServiceBaseUrl.put(key(Field, INDIA), "https://api-life-msg.cloud-b.example/");
        __messageServiceBaseUrl.put(key(Field, CN_TEST), "http://api-life-msg-test.cloud-a.example/");
        __messageServiceBaseUrl.put(key(Field, CN_DEV), "http://203.0.113.10:5560/");

        __messageServiceBaseUrl.put(key(Field, EU), "https://api-life-msg-eu.cloud-b.example/");
        __messageServiceBaseUrl.put(key(Field, AIRMATE_TEST), "http://api-life-msg-test.cloud-a.example/");
        __messageServiceBaseUrl.put(key(Field, AIRMATE), "https://api-life-msg.cloud-a.example/");

        __messageServiceBaseUrl.put(key(Field, EUPA_TEST), "http://api-life-msg-test.cloud-a.example/");
        __messageServiceBaseUrl.put(key(Field, EUPA), "https://api-life-msg.cloud-a.example/");
        //websocket
        _websocketBaseUrl.put(key(Field, CN), "https://api-life-ws.cloud-a.example");
        _websocketBaseUrl.put(key(Field, CN_TEST), "http://api-life-ws-test.cloud-a.example");
        _websocketBaseUrl.put(key(Field, CN_DEV), "http://203.0.113.10:5561");
        _websocketBaseUrl.put(key(Field, US), "https://api-life-ws.cloud-b.example");
        _websocketBaseUrl.put(key(Field, INDIA), "https://api-life-ws.cloud-b.example");
        _websocketBaseUrl.put(key(Field, EU), "https://api-life-ws-eu.cloud-b.example");
        _websocketBaseUrl.put(key(Field, EUPA_TEST), "http://api-life-msg-test.cloud-a.example");
        //隐私政策 协议
        _policyAndAgreementH5BaseUrl.put(key(Field, CN), "https://policy-pro.storage.example/app");
        _policyAndAgreementH5BaseUrl.put(key(Field, CN_TEST), "https://policy-test.storage.example/app");
        _policyAndAgreementH5BaseUrl.put(key(Field, CN_DEV), "https://policy-dev.storage.example/app");
        _policyAndAgreementH5BaseUrl.put(key(Field, US), "https://policy-pro-us.storage.example/app");
        _policyAndAgreementH5BaseUrl.put(key(Field, INDIA), "https://policy-pro-us.storage.example/app");
        _policyAndAgreementH5BaseUrl.put(key(Field, EU), "https://policy-pro-eu.storage.example/app");

    }

    /**
     * When the property is set, it is returned even for locations that have no map entry. When it
     * is unset, a null settings or a null enum field throws NullPointerException before the lookup
     * runs, from the field access or from name() in key().
     */
    public static String userServiceBaseUrl(WCloudSystemSettings settings) {
        // The property is read on every call, and twice on this line, so changing it at runtime
        // takes effect on the next lookup.
        if (cloudUrl() != null) return cloudUrl();
        final String url = __userServiceBaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url == null) {
            throw new IllegalArgumentException("No specified base service URL found!");
        }
        return url;
    }

    /**
     * Unlike the other lookups, this one does not check the override property, and it returns null
     * instead of throwing when the pair is absent.
     */
    public static String policyServiceBaseUrl(WCloudSystemSettings settings) {
        final String url = _policyAndAgreementH5BaseUrl.get(key(settings.serviceType,
                settings.serviceLocation));
        if (url != null) {
            return url;
        }
        return null;
    }

    /**
     * Resolves like userServiceBaseUrl, including the override and the exception, but reads the
     * scene map.
     */
    public static String sceneServiceBaseUrl(WCloudSystemSettings settings) {
        if (cloudUrl() != null) return cloudUrl();
        final String url = __sceneServiceBaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url == null) {
            throw new IllegalArgumentException("No specified base service URL found!");
        }
        return url;
    }

    /**
     * Resolves like userServiceBaseUrl, but reads the message map.
     */
    public static String messageServiceBaseUrl(WCloudSystemSettings settings) {
        if (cloudUrl() != null) return cloudUrl();
        final String url = __messageServiceBaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url == null) {
            throw new IllegalArgumentException("No specified base service URL found!");
        }
        return url;
    }

    public static String websocketServiceBaseUrl(WCloudSystemSettings settings) {
        // Strips a trailing slash from the override to match the slash-less map values. For
        // example, a value ending in ":8990/" becomes one ending in ":8990". The "/$" pattern
        // removes only the single final slash.
        if (cloudUrl() != null) return cloudUrl().replaceAll("/$", "");
        final String url = _websocketBaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url == null) {
            throw new IllegalArgumentException("No specified base service URL found!");
        }
        return url;
    }

    /**
     * Returns null when the property is unset, and that null is what each overridable lookup tests
     * for.
     */
    private static String cloudUrl() {
        return System.getProperty("smartlife.cloud.url");
    }

    /**
     * Example: Field with CN gives "Field.CN". Locale.US keeps the format independent of the
     * default locale, and the key uses name(), not toString().
     */
    private static String key(WCloudSystemSettings.ServiceType field, WCloudSystemSettings.ServiceLocation location) {
        return String.format(Locale.US, URL_KEY_TEMPLATE, field.name(), location.name());
    }

}
