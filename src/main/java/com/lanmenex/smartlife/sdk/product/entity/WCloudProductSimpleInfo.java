/*
 * Read-only product summary filled by Gson. No field carries a SerializedName annotation, so each
 * field name must match its JSON key exactly.
 */
package com.lanmenex.smartlife.sdk.product.entity;

/**
 * 产品简要信息
 */
public class WCloudProductSimpleInfo {
    private String product_key;
    private String product_name;
    private String product_icon;
    private String domain;
    private String product_platform;

    public String getProduct_key() {
        return product_key;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public String getDomain() {
        return domain;
    }

    public String getProduct_platform() {
        return product_platform;
    }
}
