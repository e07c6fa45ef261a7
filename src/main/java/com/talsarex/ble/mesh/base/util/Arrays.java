/*
 * Converts between byte arrays and hex text and adds small array helpers: reversing, comparison
 * and packing into 32 bits. All methods are static and keep no state, and the array methods accept
 * null.
 */
package com.talsarex.ble.mesh.base.util;

/**
 * 字节数组工具
 */
public final class Arrays {

    /**
     * Upper-case hex without separator; "" for null.
     */
    public static String bytesToHexString(byte[] array) {
        return bytesToHexString(array, "");
    }

    public static String bytesToHexString(byte[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // The separator goes only between bytes, so {1, 2} with ":" gives "01:02". A null
            // separator acts like none.
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            // Masking with 0xFF keeps negative bytes to two digits: byte -1 prints "FF", not
            // "FFFFFFFF".
            sb.append(String.format("%02X", array[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * "0A1b" gives {0x0A, 0x1B}; an odd length is read with a leading 0; null gives null.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Pads odd input on the left, so "ABC" is read as "0ABC" and gives {0x0A, 0xBC}. An empty
        // string gives an empty array.
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // parseInt returns 0 to 255 and the cast keeps the low 8 bits, so "FF" becomes byte
            // -1. A pair that is not hex makes parseInt throw NumberFormatException.
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * A reversed copy; the input stays as it is.
     */
    public static byte[] reverse(byte[] a) {
        if (a == null) {
            return null;
        }
        byte[] r = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            r[i] = a[a.length - 1 - i];
        }
        return r;
    }

    public static boolean equals(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }

    /**
     * The low 32 bits, big-endian: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] int2Byte(long value) {
        // Each shift-and-cast keeps only the 8 bits at that position, so anything above bit 31 is
        // dropped: 0x1_0000_0001L gives {0, 0, 0, 1}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
