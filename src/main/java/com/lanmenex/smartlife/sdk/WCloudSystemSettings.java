/*
 * Holds the configuration an SDK client is set up with: app and push credentials, network timeout,
 * service region, language, token auto-refresh, a debug flag and an Android Context. The nested
 * enums turn each environment, region and language into the integer or string values that travel
 * with requests. The service type is fixed to Field for every instance, because the field is final
 * and initialised inline. The copy constructor builds one settings object from another.
 */
package com.lanmenex.smartlife.sdk;

import android.content.Context;

public class WCloudSystemSettings {

    /**
     * 应用ID
     */
    public String appId; // 应用ID

    /**
     * 应用秘钥
     */
    public String appKey; // 应用秘钥

    /**
     * 应用签名
     */
    public String appSecret; // 应用签名

    /**
     * 推送ID
     */
    public String pushAppKey; // 推送ID

    /**
     * 推送签名
     */
    public String pushAppSecret; // 推送签名

    /**
     * 服务环境
     */
    public final ServiceType serviceType = ServiceType.Field; // 服务类型

    /**
     * 网络访问
     */
    public int defaultNetworkTimeout; // 网络访问时间

    /**
     * 服务区域
     */
    public ServiceLocation serviceLocation; // 服务区域

    /**
     * 是否自动刷新token
     */
    public boolean isAutoRefreshToken; // 是否自动刷新token

    /**
     * 语言设置
     */
    public WCloudLanguageType languageType; // 语言类型

    /**
     * 是否设置debug模式
     */
    private boolean openDebug;

    /**
     * 是否设置debug模式
     */
    public boolean isOpenDebug() {
        return openDebug;
    }

    /**
     * 设置debug模式
     */
    public void openDebug(boolean debug) {
        openDebug = debug;
    }

    /**
     * 上下文
     */
    public Context context;


    /**
     * 环境
     */
    public enum ServiceType {
        /**
         * getValue returns these integers: 0 for Development and 1 for Field.
         */
        Development(0),
        Field(1);

        private int value;

        ServiceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The integer codes run from 1 to 10 in declaration order. getByValue turns a code back into a
     * constant.
     */
    public enum ServiceLocation {
        CN(1),
        US(2),
        EU(3),
        INDIA(4),
        CN_TEST(5),
        CN_DEV(6),
        AIRMATE(7),
        AIRMATE_TEST(8),
        EUPA(9),
        EUPA_TEST(10);

        private int value;

        ServiceLocation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Never returns null. A value of 0, or any value that matches no constant, gives CN. For
         * example, 7 gives AIRMATE and 42 gives CN.
         */
        public static ServiceLocation getByValue(int value) {
            // Zero is answered before the loop runs. No constant carries 0, so without this line
            // it would still reach the same CN fallback after a full scan.
            if (value == 0) return CN;
            for (ServiceLocation location : values()) {
                if (location.getValue() == value) {
                    return location;
                }
            }
            return CN;
        }
    }

    /**
     * 语言类型
     */
    public enum WCloudLanguageType {
        /**
         * The first argument is the value returned by getValue, and the second is the weather
         * language. The two differ only for Chinese: "zh_CN" with "zh", and "zh_TW" with
         * "zh-hant".
         */
        WCloudLanguageType_CN("zh_CN","zh"),     // 中文
        WCloudLanguageType_EN("en","en"),      // 英文
        WCloudLanguageType_DE("de","de"),      // 德语
        WCloudLanguageType_FR("fr","fr"),      // 法语
        WCloudLanguageType_IT("it","it"),      // 意大利语
        WCloudLanguageType_RU("ru","ru"),      // 俄语
        WCloudLanguageType_TW("zh_TW","zh-hant"),     // 繁体中文
        WCloudLanguageType_ES("es","es"),      // 西班牙语
        WCloudLanguageType_VN("vi","vi"),      // 越南
        WCloudLanguageType_KR("ko","ko"),      // 韩语
        WCloudLanguageType_PT("pt","pt"),      // 葡萄牙
        WCloudLanguageType_JP("ja", "ja"),//  日语
        WCloudLanguageType_TR("tr", "tr");// 土耳其语

        String value;
        String weatherLang;

        WCloudLanguageType(String deviceValue,String weatherLang) {
            this.value = deviceValue;
            this.weatherLang = weatherLang;
        }

        public String getValue() {
            return value;
        }

        public String getWeatherLang() {
            return weatherLang;
        }
    }

    /**
     * A new object has null strings, a timeout of 0, both booleans false, and serviceType set to
     * Field.
     */
    public WCloudSystemSettings() {

    }

    /**
     * Copies the fields assigned below by reference, so the copy shares the same Context and enum
     * instances. A null argument throws NullPointerException.
     */
    public WCloudSystemSettings(WCloudSystemSettings settings) {
        this.appId = settings.appId;
        this.appKey = settings.appKey;
        this.appSecret = settings.appSecret;
        this.pushAppKey = settings.pushAppKey;
        this.pushAppSecret = settings.pushAppSecret;
        this.defaultNetworkTimeout = settings.defaultNetworkTimeout;
        this.serviceLocation = settings.serviceLocation;
        this.languageType = settings.languageType;
        this.isAutoRefreshToken = settings.isAutoRefreshToken;
        this.context = settings.context;
    }
}
