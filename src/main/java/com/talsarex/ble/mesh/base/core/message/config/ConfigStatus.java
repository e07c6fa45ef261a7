/*
 * Status byte values of configuration replies; compare a parsed status with code, where 0 means
 * SUCCESS.
 */
package com.talsarex.ble.mesh.base.core.message.config;

/**
 * Status codes of the configuration messages.
 */
public enum ConfigStatus {
    SUCCESS(0x00),
    INVALID_ADDRESS(0x01),
    INVALID_MODEL(0x02);

    public final int code;

    ConfigStatus(int code) {
        this.code = code;
    }
}
