/*
 * Builds the byte payloads sent to the device. JSON requests are framed as a zero byte, a one-byte
 * length and the UTF-8 text. OTA frames are fixed-size, little-endian and start with
 * MY_OTA_HEADER. The bind requests carry an MD5 auth code, and the OTA start frame carries the
 * firmware size and its CRC-16.
 */
package com.talsarex.ble.protocol.maiyuan

import com.blankj.utilcode.util.GsonUtils
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.mesh.base.util.Strings
import com.talsarex.ble.utils.MeshLogger

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class LightPdu {

    /**
     * Frames a request with ver 1 and api get_info.
     */
    fun getToken(): ByteArray {
        val hashMap = hashMapOf<String, Any>(
            LightConstant.STRING_VERSION to 1,
            LightConstant.STRING_API to LightConstant.TYPE_GET_API
        )
        val json = GsonUtils.toJson(hashMap)
        return getParams(json.toByteArray(Charsets.UTF_8))
    }

    /*封装请求数组：类型头 + 长度 + 数据*/
    private fun getParams(payload: ByteArray): ByteArray {
        // The length byte keeps only the low eight bits of payload.size; for example, a 40-byte
        // JSON gives 0x28 and a 42-byte result.
        val result = ByteArray(payload.size + 2)
        result[0] = 0
        result[1] = payload.size.toByte()
        System.arraycopy(payload, 0, result, 2, payload.size)
        return result
    }

    fun startOTA(value: ByteArray): ByteArray {
        // 11 bytes: header (2), length 7 (2), type 0x01 (1), firmware size (4) and CRC (2), where
        // the length counts the 7 bytes after it. For example, a 1000-byte image writes its size
        // as E8 03 00 00.
        val byteBuffer =
            ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(LightConstant.MY_OTA_HEADER)
        byteBuffer.putShort(7.toShort())
        byteBuffer.put(0x01.toByte())
        byteBuffer.putInt(value.size)
        MeshLogger.e("firmSize:${value.size}")
        byteBuffer.putShort(crc16Xmodem(value).toShort())
        return byteBuffer.array()
    }

    fun endOTA(): ByteArray {
        val byteBuffer =
            ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(LightConstant.MY_OTA_HEADER)
        // Length 1 covers only the type byte 0x03; exitOTA builds the same frame with 0x04.
        byteBuffer.putShort(1.toShort())
        byteBuffer.put(0x03.toByte())
        return byteBuffer.array()
    }

    /*结束ota w请求数组*/
    fun exitOTA(): ByteArray {
        val byteBuffer =
            ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(LightConstant.MY_OTA_HEADER)
        byteBuffer.putShort(1.toShort())
        byteBuffer.put(0x04.toByte())
        return byteBuffer.array()
    }

    /**
     * Bitwise CRC-16/XMODEM with polynomial 0x1021, initial value 0, most significant bit first
     * and no final XOR; the ASCII bytes of 123456789 give 0x31C3.
     */
    fun crc16Xmodem(buffer: ByteArray): Int {
        var crcTabCcitt = 0
        val poly = 0x1021
        for (b in buffer) {
            for (i in 0..7) {
                // Takes bit i from the top of the byte down; sign extension from toInt has no
                // effect because only one bit is masked.
                val bit = (b.toInt() shr 7 - i and 1) == 1
                val c15 = (crcTabCcitt shr 15 and 1) == 1
                crcTabCcitt = crcTabCcitt shl 1
                if (c15 xor bit) crcTabCcitt = crcTabCcitt xor poly
            }
        }
        // The shifts run on a 32-bit Int, so this mask drops the bits pushed above bit 15.
        return crcTabCcitt and 0xffff
    }

    /**
     * Same as sendBindingAuthCode, but with api bound and no timezone.
     */
    fun sendBoundAuthCode(mac: String, randCode: Long, token: ByteArray, pid: String): ByteArray {
        val md50 = md5CheckValue(
            LightConstant.TYPE_HEADER, pid.toByteArray(Charsets.UTF_8), Arrays.hexToBytes(mac),
            Arrays.int2Byte(randCode), token
        )
        val hashMap = hashMapOf<String, Any>(
            LightConstant.STRING_VERSION to 1,
            LightConstant.STRING_API to LightConstant.STRING_BOUND,
            LightConstant.STRING_RAND_CODE to randCode,
            LightConstant.STRING_AUTH_CODE to md50
        )
        val json = GsonUtils.toJson(hashMap)
        return getParams(json.toByteArray(Charsets.UTF_8))
    }

    /**
     * Carries command 300004 and device_id, and unlike the other requests it has no ver or api.
     */
    fun resetDevice(deviceId : String): ByteArray {
        val hashMap = hashMapOf<String, Any>(
            LightConstant.STRING_COMMAND to LightConstant.TYPE_COMMAND_RESET,
            LightConstant.STRING_DEVICE_ID to deviceId
        )
        val json = GsonUtils.toJson(hashMap)
        return getParams(json.toByteArray(Charsets.UTF_8))
    }

    fun sendBindingAuthCode(mac: String, randCode: Long, token: ByteArray, pid: String): ByteArray {
        val md50 = md5CheckValue(
            LightConstant.TYPE_HEADER, pid.toByteArray(Charsets.UTF_8), Arrays.hexToBytes(mac),
            Arrays.int2Byte(randCode), token
        )
        val hashMap = hashMapOf<String, Any>(
            LightConstant.STRING_VERSION to 1,
            LightConstant.STRING_API to LightConstant.STRING_BOUNDING,
            LightConstant.STRING_RAND_CODE to randCode,
            LightConstant.STRING_AUTH_CODE to md50,
            LightConstant.STRING_TIME_ZONE to Strings.getShortTimeZoneId()
        )
        val json = GsonUtils.toJson(hashMap)
        return getParams(json.toByteArray(Charsets.UTF_8))
    }

    /**
     * 生成md5 返回md5 字符串
     */
    private fun md5CheckValue(
        type: ByteArray,
        pid: ByteArray,
        deviceID: ByteArray,
        randomCode: ByteArray,
        token: ByteArray
    ): String {
        // Sized to the exact sum of the inputs, so the puts fill the buffer with no spare bytes.
        val buffer = ByteBuffer.allocate(type.size + deviceID.size + token.size + randomCode.size + pid.size)
        buffer.put(type)
        // The put order is header, reversed MAC bytes, token, reversed random-code bytes, pid,
        // which differs from the parameter order.
        buffer.put(Arrays.reverse(deviceID))
        buffer.put(token)
        buffer.put(Arrays.reverse(randomCode))
        buffer.put(pid)
        return md5Check(buffer.array())
    }

    private fun md5Check(bytes: ByteArray): String {
        val instance: MessageDigest = try {
            MessageDigest.getInstance("md5")
        } catch (e: NoSuchAlgorithmException) {
            // When MD5 is unavailable, the auth code becomes the literal text null instead of an
            // exception.
            return "null"
        }
        val bt = instance.digest(bytes)
        return Arrays.bytesToHexString(bt)
    }
}
