/*
 * Helpers that convert a hex string into bytes and hide the tail of a string behind asterisks.
 */
package com.lanmenex.smartlife.data.utils

import android.text.TextUtils
import java.util.Arrays

fun hexToBytes(hexStr: String?): ByteArray? {
    if (hexStr == null) return null
    // 0c1f00
    var hex = hexStr
    // A lone digit is padded, so "c" gives the single byte 0x0C.
    if (hexStr.length == 1) {
        hex = "0$hexStr"
    }
    // len rounds down, so an odd-length string longer than one drops its last digit: "abc" gives
    // just 0xAB.
    val len = hex.length / 2
    val bytes = ByteArray(len)
    for (i in 0 until len) {
        // toInt(16) throws on non-hex characters; values above 127 wrap on toByte, so "ff" becomes
        // -1.
        val value = hex.substring(i * 2, i * 2 + 2).toInt(16)
        bytes[i] = value.toByte()
    }
    return bytes
}

/**
 * 从指定位置打码
 * maskStr("123456789", 3) = 123******
 */
fun maskStr(s: String, fromIndex: Int): String {
    if (TextUtils.isEmpty(s) || s.length <= fromIndex) return s
    val chars = s.toCharArray()
    Arrays.fill(chars, fromIndex, chars.size, '*')
    return String(chars)
}
