/*
 * Holds four string fields, two file addresses, a product key and a version, each exposed through
 * a plain getter and setter. No field is checked, defaulted or derived from another, so each reads
 * back as null until it is set. The getter and setter names copy the underscored field names.
 */
package com.lanmenex.smartlife.sdk.product.entity;

/**
 * 产品面板信息类
 */
public class WCloudProductPanelExpInfo {
    // Android 文件地址
    private String android_file_url;

    // iOS 文件地址
    private String ios_file_url;

    // 产品Key
    private String product_key;

    // 版本号
    private String version;

    public String getAndroid_file_url() {
        return android_file_url;
    }

    public void setAndroid_file_url(String android_file_url) {
        this.android_file_url = android_file_url;
    }

    public String getIos_file_url() {
        return ios_file_url;
    }

    public void setIos_file_url(String ios_file_url) {
        this.ios_file_url = ios_file_url;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
