/*
 * Request item built through setters and serialized for a property query, using the field names as
 * JSON keys. device_id has a setter but no getter, and it is still written out.
 */
package com.lanmenex.smartlife.sdk.device.entity;

/**
 * 设备属性查询请求项
 */
public class WCloudDeviceRequestInfo {
    private String device_id;
    private String product_key;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }
}
