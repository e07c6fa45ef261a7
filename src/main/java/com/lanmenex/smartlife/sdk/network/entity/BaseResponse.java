/*
 * Generic response envelope filled by Gson. It has no setters, so code, msg and data come from
 * deserialization.
 */
package com.lanmenex.smartlife.sdk.network.entity;

/**
 * 服务端返回的统一结构 {"code": 200, "msg": "", "data": ...}
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
