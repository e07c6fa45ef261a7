/*
 * Formats a byte array as uppercase two-digit hex values separated by single spaces.
 */
package com.lanmenex.smartlife.common.utils.hifen;

public class GTransformer {

    /**
     * 如 {0x01, 0xAB} 转为 "01 AB"
     */
    public static String bytes2HexStringWithWhitespace(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The separator goes before every byte except the first, so there is no trailing
            // space. A null array returns an empty string.
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
