/*
 * Reads and writes session values in the shared SPUtils store under fixed keys, and gives most
 * getters a default for when nothing is stored. The login authorization is kept as a JSON string
 * through GsonUtils and rebuilt on each read. The user id and topic id fall back to that
 * authorization's uid when their own key is empty, so their results change once saveTokenInfo has
 * stored an authorization. Every method is static and the class keeps no state of its own: all
 * state lives in SPUtils.
 */
package com.lanmenex.smartlife.data.repository.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;

/**
 * 会话数据（登录授权、用户、当前家庭、服务器区域等），保存在 SPUtils 中
 */
public class AppDataRepository {
    /** 登出时与 topic_id 一起删除 */
    private static final String KEY_AUTH = "auth";
    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_SERVER_LOCATION = "server_location";
    private static final String KEY_COUNTRY_REGION = "country_region";
    private static final String KEY_MAIN_SCAN_BLE = "main_scan_ble_switch";
    private static final String KEY_BLUR_VIEW = "blur_view";
    /**
     * A key prefix, not a full key: the device id is appended, so each device gets its own entry.
     * For example, device "A4C138000010" is stored under "upgrade_progress_A4C138000010".
     */
    private static final String KEY_UPGRADE_PROGRESS = "upgrade_progress_";

    public static void saveTokenInfo(WCloudAuthorization authorization) {
        // A null authorization writes null instead of JSON. getLoggedInAuthorization treats a null
        // or empty stored string as no login.
        SPUtils.get().putString(KEY_AUTH, authorization == null ? null : GsonUtils.toJson(authorization));
    }

    /**
     * 已保存的登录授权，未登录时为 null
     */
    public static WCloudAuthorization getLoggedInAuthorization() {
        String json = SPUtils.get().getString(KEY_AUTH, null);
        // TextUtils.isEmpty covers both the missing key (the null default) and an empty string, so
        // neither one reaches Gson.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, WCloudAuthorization.class);
    }

    public static void saveUserId(String userId) {
        SPUtils.get().putString(KEY_USER_ID, userId);
    }

    /**
     * 未单独保存时为登录授权中的 uid
     */
    public static String getUserId() {
        // Example: if user_id was never saved and the stored authorization has uid "u1", the
        // result is "u1". With no authorization either, the result is "".
        return orUid(SPUtils.get().getString(KEY_USER_ID, null));
    }

    public static void saveTopicId(String topicId) {
        SPUtils.get().putString(KEY_TOPIC_ID, topicId);
    }

    /**
     * 未单独保存时为登录授权中的 uid
     */
    public static String getTopicId() {
        return orUid(SPUtils.get().getString(KEY_TOPIC_ID, null));
    }

    /**
     * Shared by getUserId and getTopicId. It returns its argument when that is non-empty,
     * otherwise the stored authorization's uid, otherwise "". Each fallback parses the stored JSON
     * again.
     */
    private static String orUid(String value) {
        if (!TextUtils.isEmpty(value)) return value;
        WCloudAuthorization authorization = getLoggedInAuthorization();
        return authorization == null ? "" : authorization.getUid();
    }

    public static void saveUserName(String userName) {
        SPUtils.get().putString(KEY_USER_NAME, userName);
    }

    public static String getUserName() {
        return SPUtils.get().getString(KEY_USER_NAME, "");
    }

    public static void saveHouseId(int houseId) {
        SPUtils.get().putInt(KEY_HOUSE_ID, houseId);
    }

    /**
     * 0 表示尚未选择家庭
     */
    public static int getHouseId() {
        // The default of 0 is returned whenever no house has been saved.
        return SPUtils.get().getInt(KEY_HOUSE_ID, 0);
    }

    public static void saveServerLocation(int serverLocation) {
        SPUtils.get().putInt(KEY_SERVER_LOCATION, serverLocation);
    }

    /**
     * 0 表示尚未选择服务器
     */
    public static int getServerLocation() {
        return SPUtils.get().getInt(KEY_SERVER_LOCATION, 0);
    }

    /**
     * 国家/地区（Country 的 JSON）
     */
    public static void saveCountryRegion(String region) {
        SPUtils.get().putString(KEY_COUNTRY_REGION, region);
    }

    public static String getCountryRegion() {
        return SPUtils.get().getString(KEY_COUNTRY_REGION, "");
    }

    public static void saveMainScanBleSwitch(boolean open) {
        SPUtils.get().putBoolean(KEY_MAIN_SCAN_BLE, open);
    }

    public static boolean getMainScanBleSwitch() {
        return SPUtils.get().getBoolean(KEY_MAIN_SCAN_BLE);
    }

    public static void saveBlurView(String blurPng) {
        // The value is a plain string. AddingScreensTest reads it back under "blur_view" and
        // Base64-decodes it into PNG bytes.
        SPUtils.get().putString(KEY_BLUR_VIEW, blurPng);
    }

    /**
     * 设备固件升级进度：0 开始，-1 失败
     */
    public static void saveFirmwareUpgradeProgress(String deviceId, int progress) {
        // Each device id writes its own key, so progress for one device never overwrites
        // another's.
        SPUtils.get().putInt(KEY_UPGRADE_PROGRESS + deviceId, progress);
    }
}
