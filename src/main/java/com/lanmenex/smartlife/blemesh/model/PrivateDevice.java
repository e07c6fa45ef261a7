/*
 * filter reads the first four UUID bytes as two little-endian 16-bit values and rejects other
 * vendors. It turns the second value into a four-digit uppercase hex string matched against each
 * MeshPidType's type.
 */
package com.lanmenex.smartlife.blemesh.model;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.lanmenex.smartlife.blemesh.parse.MeshPidType;

import java.nio.ByteOrder;
import java.util.Locale;

/**
 * 本品牌的 mesh 设备: device UUID 以厂商 ID 0x0211 和产品 ID (各 2 字节, 小端) 开头,
 * 产品 ID 为已知的 MeshPidType。
 */
public final class PrivateDevice {
    private static final int VENDOR_ID = 0x0211;

    public final MeshPidType type;

    private PrivateDevice(MeshPidType type) {
        this.type = type;
    }

    /**
     * @return null 表示不是本品牌的设备
     */
    public static PrivateDevice filter(byte[] deviceUUID) {
        // Fewer than four bytes can't hold both ids, so null.
        if (deviceUUID == null || deviceUUID.length < 4
                || MeshUtils.bytes2Integer(deviceUUID, 0, 2, ByteOrder.LITTLE_ENDIAN) != VENDOR_ID) {
            return null;
        }
        // UUID bytes 11 02 01 02 give vendor 0x0211 and pid "0201".
        String pid = String.format(Locale.ROOT, "%04X", MeshUtils.bytes2Integer(deviceUUID, 2, 2, ByteOrder.LITTLE_ENDIAN));
        for (MeshPidType type : MeshPidType.values()) {
            // OTHER_LIGHT is never returned, even if its type string matches.
            if (type != MeshPidType.OTHER_LIGHT && type.getType().equals(pid)) {
                return new PrivateDevice(type);
            }
        }
        return null;
    }
}
