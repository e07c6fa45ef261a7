/*
 * Static mesh helpers: unsigned byte-to-int reading, extraction of mesh service data from an
 * advertising record, the current mesh TAI seconds, secure random bytes and the unicast address
 * test.
 */
package com.talsarex.ble.mesh.base.core;

import java.nio.ByteOrder;
import java.security.SecureRandom;

/**
 * Mesh 工具方法
 */
public final class MeshUtils {
    /** Seconds from 1970-01-01 to 2000-01-01, the start of the mesh TAI epoch. */
    private static final long TAI_OFFSET_SECOND = 946684800L;
    private static final int UUID_PROVISION_SERVICE = 0x1827;
    private static final int UUID_PROXY_SERVICE = 0x1828;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static int bytes2Integer(byte[] buffer, ByteOrder order) {
        return bytes2Integer(buffer, 0, buffer.length, order);
    }

    /**
     * Reads up to 4 bytes as an unsigned number: {0x2C, 0x01} little-endian gives 300.
     */
    public static int bytes2Integer(byte[] buffer, int offset, int size, ByteOrder order) {
        int value = 0;
        // Little-endian walks from the last byte back to offset, so the first byte read ends up
        // most significant. Above 4 bytes the earliest bytes are shifted out, and 4 bytes can give
        // a negative int.
        for (int i = 0; i < size; i++) {
            int index = order == ByteOrder.LITTLE_ENDIAN ? offset + size - 1 - i : offset + i;
            value = (value << 8) | (buffer[index] & 0xFF);
        }
        return value;
    }

    /**
     * The service data of the provisioning service (0x1827) or, with provisioning false, of the
     * proxy service (0x1828) in an advertising record, without its UUID; null when absent.
     */
    public static byte[] getMeshServiceData(byte[] scanRecord, boolean provisioning) {
        if (scanRecord == null) {
            return null;
        }
        int uuid = provisioning ? UUID_PROVISION_SERVICE : UUID_PROXY_SERVICE;
        int pos = 0;
        // Each AD structure is a length byte, then len bytes holding the type and its data.
        while (pos < scanRecord.length) {
            int len = scanRecord[pos] & 0xFF;
            // A zero length ends the significant part, and a structure running past the array also
            // stops the scan.
            if (len == 0 || pos + len >= scanRecord.length) {
                break;
            }
            int type = scanRecord[pos + 1] & 0xFF;
            // 0x16: service data with a 16-bit UUID
            if (type == 0x16 && len >= 3
                    && ((scanRecord[pos + 2] & 0xFF) | (scanRecord[pos + 3] & 0xFF) << 8) == uuid) {
                // Example: {0x05, 0x16, 0x28, 0x18, 0xAA, 0xBB} has len 5, type 0x16 and UUID
                // 0x1828 read low byte first, so with provisioning false it yields {0xAA, 0xBB}:
                // len minus the type and UUID bytes.
                byte[] data = new byte[len - 3];
                System.arraycopy(scanRecord, pos + 4, data, 0, data.length);
                return data;
            }
            pos += len + 1;
        }
        return null;
    }

    /**
     * Seconds since 2000-01-01 00:00:00 (TAI epoch of the mesh Time model).
     */
    public static long getTaiTime() {
        return System.currentTimeMillis() / 1000 - TAI_OFFSET_SECOND;
    }

    public static byte[] generateRandom(int length) {
        byte[] data = new byte[length];
        RANDOM.nextBytes(data);
        return data;
    }

    /**
     * Unicast addresses are 0x0001..0x7FFF.
     */
    public static boolean validUnicastAddress(int address) {
        return address > 0 && address <= 0x7FFF;
    }
}
