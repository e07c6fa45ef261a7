/*
 * Holds the single token string from the pairing-token response; it is null if the key is missing.
 */
package com.lanmenex.smartlife.sdk.device.entity;

/**
 * 配网 token
 */
public class WCloudParingToken {
    private String token;

    public String getToken() {
        return token;
    }
}
