/*
 * A one-field value holder; getToken returns null until something fills token.
 */
package com.lanmenex.smartlife.sdk.user.entity;

/**
 * TanGe SDK 初始化凭证
 */
public class WCloudTanGeToken {
    private String token;

    public String getToken() {
        return token;
    }
}
