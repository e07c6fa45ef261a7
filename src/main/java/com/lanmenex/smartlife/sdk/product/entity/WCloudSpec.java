/*
 * One thing-model function of a product as sent by the server. transfer_type and specs stay
 * untyped maps, so callers read their keys and value types themselves.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import java.util.Map;

/**
 * 产品物模型功能
 */
public class WCloudSpec {
    /**
     * The primitive int fields default to 0 when the JSON omits them.
     */
    private int func_id;
    private String name;
    private String slug;
    private int func_type;
    private int data_type;
    private String desp;
    private Map<String, Object> transfer_type;
    private Map<String, Object> specs;

    public int getFunc_id() {
        return func_id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public int getFunc_type() {
        return func_type;
    }

    public int getData_type() {
        return data_type;
    }

    public String getDesp() {
        return desp;
    }

    public Map<String, Object> getTransfer_type() {
        return transfer_type;
    }

    public Map<String, Object> getSpecs() {
        return specs;
    }
}
