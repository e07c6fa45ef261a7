/*
 * Opcode values of the configuration, generic, lighting, time, scheduler and vendor messages, each
 * read through getValue.
 */
package com.talsarex.ble.mesh.base.core.message;

/**
 * Access opcodes, written as they go on the wire: one byte (0x00..0x7E), two bytes (0x8000..) or
 * three bytes for vendor opcodes (opcode byte, then the company id 0x0211 low byte first).
 */
public enum Opcode {
    /**
     * One-byte opcodes, 0x00 to 0x7E, are sent as that single byte, so 0x00 here is just 00.
     */
    APPKEY_ADD(0x00),
    APPKEY_STATUS(0x8003),
    COMPOSITION_DATA_GET(0x8008),
    COMPOSITION_DATA_STATUS(0x02),
    CFG_MODEL_PUB_SET(0x03),
    CFG_MODEL_PUB_STATUS(0x8019),
    CFG_MODEL_SUB_ADD(0x801B),
    CFG_MODEL_SUB_DEL(0x801C),
    CFG_MODEL_SUB_STATUS(0x801F),
    NODE_RESET(0x8049),
    NODE_RESET_STATUS(0x804A),

    /**
     * Two-byte opcodes go high byte first: 0x8201 is sent as 82 01.
     */
    G_ONOFF_GET(0x8201),
    G_ONOFF_SET(0x8202),
    G_ONOFF_SET_NOACK(0x8203),
    G_ONOFF_STATUS(0x8204),
    G_LEVEL_STATUS(0x8208),

    LIGHTNESS_SET(0x824C),
    LIGHTNESS_SET_NOACK(0x824D),
    LIGHTNESS_STATUS(0x824E),
    LIGHT_CTL_SET(0x825E),
    LIGHT_CTL_SET_NOACK(0x825F),
    LIGHT_CTL_STATUS(0x8260),
    LIGHT_CTL_TEMP_SET(0x8264),
    LIGHT_CTL_TEMP_SET_NOACK(0x8265),
    LIGHT_CTL_TEMP_STATUS(0x8266),
    LIGHT_HSL_SET(0x8276),
    LIGHT_HSL_SET_NOACK(0x8277),
    LIGHT_HSL_STATUS(0x8278),

    TIME_SET(0x5C),
    TIME_STATUS(0x5D),
    SCHD_ACTION_STATUS(0x5F),
    SCHD_ACTION_SET(0x60),
    SCHD_ACTION_SET_NOACK(0x61),

    // 灯场景 vendor 指令
    VD_MESH_DATA_GET_ACK(0xE11102),
    VD_MESH_DATA_SET_ACK(0xE21102),
    VD_MESH_DATA_SET_NON_ACK(0xE31102),
    VD_MESH_STATUS(0xE41102),
    // ZDK vendor 指令
    VD_MESH_ZDK_GET(0xE51102),
    VD_MESH_ZDK_SET(0xE61102),
    VD_MESH_ZDK_SET_NON_ACK(0xE71102),
    VD_MESH_ZDK_STATUS(0xE81102);

    private final int value;

    Opcode(int value) {
        this.value = value;
    }

    /**
     * The value carries no length, so an encoder must pick 1, 2 or 3 bytes from the value's range.
     */
    public int getValue() {
        return value;
    }
}
