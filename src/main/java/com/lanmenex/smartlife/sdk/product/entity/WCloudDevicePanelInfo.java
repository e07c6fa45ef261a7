/*
 * Read-only record of a panel package. The SerializedName annotations map product_key and file_url
 * from their snake-case JSON keys.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import com.google.gson.annotations.SerializedName;

/**
 * RN 面板包信息
 */
public class WCloudDevicePanelInfo {
    @SerializedName("product_key")
    private String productKey;
    private String version;
    @SerializedName("file_url")
    private String fileUrl;

    public String getProductKey() {
        return productKey;
    }

    public String getVersion() {
        return version;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
