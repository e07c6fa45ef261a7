/*
 * Computes an 8-bit checksum with a bitwise, least-significant-bit-first shift-and-xor loop over
 * every byte.
 */
package com.lanmenex.smartlife.common.utils.hifen;

public class CRC {

    /**
     * CRC-8/MAXIM：多项式 x8+x5+x4+1（反射 0x8C），初值 0
     */
    public static byte crc8Maxim(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            // Masking with 0xFF stops sign extension of negative bytes. An empty array returns 0.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return (byte) crc;
    }
}
