/*
 * Encrypts data in independent 8-byte blocks with 32 TEA rounds, reading the key and each block as
 * big-endian 32-bit words through ByteBuffer.
 */
package com.lanmenex.smartlife.common.utils.hifen;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * TEA 加密：128 位密钥（key 的前 16 字节，不足补 0），数据补 0 到 8 字节的倍数，32 轮，大端序
 */
public class TeaEncryptor {

    private static final int DELTA = 0x9E3779B9;

    public static byte[] encrypt(byte[] data, String key) {
        // The UTF-8 key bytes are cut or zero-padded to exactly 16. A key of any length is
        // accepted, but a null key throws.
        ByteBuffer k = ByteBuffer.wrap(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16));
        int k0 = k.getInt(), k1 = k.getInt(), k2 = k.getInt(), k3 = k.getInt();
        // Rounds the length up to a multiple of 8 and fills with zeros; for example, 13 bytes
        // become 16. An empty input gives an empty result, and the caller's array is left
        // unchanged.
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOf(data, (data.length + 7) / 8 * 8));
        for (int pos = 0; pos < buffer.capacity(); pos += 8) {
            int v0 = buffer.getInt(pos), v1 = buffer.getInt(pos + 4), sum = 0;
            for (int i = 0; i < 32; i++) {
                // sum grows by DELTA before each round, and both halves mix in the key words and
                // that running sum.
                sum += DELTA;
                v0 += ((v1 << 4) + k0) ^ (v1 + sum) ^ ((v1 >>> 5) + k1);
                v1 += ((v0 << 4) + k2) ^ (v0 + sum) ^ ((v0 >>> 5) + k3);
            }
            // Writes the enciphered pair back in place. The returned array is the buffer's backing
            // array.
            buffer.putInt(pos, v0).putInt(pos + 4, v1);
        }
        return buffer.array();
    }
}
