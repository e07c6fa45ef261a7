/*
 * Plain mutable holder for three pairs of string credentials, one pair per vendor push channel,
 * with a getter and setter per field and no other logic.
 */
package com.lanmenex.smartlife.sdk.push.entity;

public class WCloudAliCloudPushOption {
    /**
     * Every field starts null and stays so until its setter runs; no setter checks for null or
     * empty values.
     */
    private String xiaomiId;
    private String xiaomiKey;

    /**
     * Accessor names copy the underscored field names, so renaming a field also changes its getter
     * and setter names.
     */
    private String oppo_appKey;
    private String oppo_appSecret;

    private String meizu_appId;
    private String meizu_appKey;

    public String getXiaomiId() {
        return xiaomiId;
    }

    public void setXiaomiId(String xiaomiId) {
        this.xiaomiId = xiaomiId;
    }

    public String getXiaomiKey() {
        return xiaomiKey;
    }

    public void setXiaomiKey(String xiaomiKey) {
        this.xiaomiKey = xiaomiKey;
    }

    public String getOppo_appKey() {
        return oppo_appKey;
    }

    public void setOppo_appKey(String oppo_appKey) {
        this.oppo_appKey = oppo_appKey;
    }

    public String getOppo_appSecret() {
        return oppo_appSecret;
    }

    public void setOppo_appSecret(String oppo_appSecret) {
        this.oppo_appSecret = oppo_appSecret;
    }

    public String getMeizu_appId() {
        return meizu_appId;
    }

    public void setMeizu_appId(String meizu_appId) {
        this.meizu_appId = meizu_appId;
    }

    public String getMeizu_appKey() {
        return meizu_appKey;
    }

    public void setMeizu_appKey(String meizu_appKey) {
        this.meizu_appKey = meizu_appKey;
    }
}
