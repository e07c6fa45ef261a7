/*
 * Builds the vendor mesh messages for a colorful light. Each public method packs its arguments
 * into a fixed-size little-endian ByteBuffer and takes the buffer's whole backing array as the
 * payload. It passes that payload, with one of the command ids below, to buildMessage, which wraps
 * it in a CommonVendorScene with command type 0x00 and hands it to
 * ZDKVendorModeSet.createInstance. The methods share no state, so call order does not matter. Any
 * buffer slot left unwritten goes out as a zero byte.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk.other

import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.CommonVendorScene
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorModeSet
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.mesh.base.util.MeshLogger
import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN

object ColorfulLightCommand {
    /**
     * These are the command ids, one per public method. Note that setScene uses sceneSetCmdId (1),
     * while setSceneParam uses sceneCmdId (5).
     */
    private val onOffCmdId : Byte = 0
    private val sceneSetCmdId : Byte = 1
    private val musicCmdId : Byte = 2
    private val sportCmdId : Byte = 3
    private val sceneCmdId : Byte = 5
    private val modelCmdId : Byte = 4
    private val paramCmdId : Byte = 10
    private val speedPerHourCmdId : Byte = 17
    private val speedGravityCmdId : Byte = 18
    private val speedModeCmdId : Byte = 19

    private val commonCmdType : Byte = 0x00
    private val commonCmdType01 : Byte = 0x01

    fun onOff(pid: String?, isOnOff: Int, desAddress: Int, isAck: Boolean = false): MeshMessage {
        val tempBuffer = ByteBuffer.allocate(1).order(LITTLE_ENDIAN)
        tempBuffer.put(isOnOff.toByte())
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, onOffCmdId)
    }

    /**
     *  设置情景
     *
     *  @param sceneColors 每8位为一组颜色
     */
    fun setScene(pid: String?, sceneId: Byte, sceneCmd: Byte, sceneName: Byte? = null, sceneSpeed: Byte? = null,
                 sceneDirect: Byte? = null, sceneLightLength: String? = null, sceneColors: String? = null, desAddress: Int, isAck: Boolean = false): MeshMessage {
        // The buffer reserves sceneColors.length / 2 bytes for colours, since each 8-character
        // group becomes 4 bytes. It adds 8 more for sceneId, sceneCmd, the optional single-byte
        // fields, the light-length bytes and the group count. For example, 16 characters give 2
        // groups and a 16-byte buffer.
        val tempBuffer = ByteBuffer.allocate(if (null != sceneColors) sceneColors.length / 2 + 8 else 2).order(LITTLE_ENDIAN)
        tempBuffer.put(sceneId)
        tempBuffer.put(sceneCmd)
        if (null != sceneName) tempBuffer.put(sceneName)
        if (null != sceneSpeed) tempBuffer.put(sceneSpeed)
        if (null != sceneDirect) tempBuffer.put( sceneDirect)
        if (null != sceneLightLength) tempBuffer.put(Arrays.hexToBytes(sceneLightLength))
        if (null != sceneColors) {
            // Integer division ignores any characters left over after the last full group, and the
            // count is stored as one byte.
            val size = sceneColors.length / 8 // 8位为一组颜色
            tempBuffer.put(size.toByte())
            for (i in 0 until size) {
                val colorStr = sceneColors.substring(i * 8, (i + 1) *8 )

                MeshLogger.e("整改后--的：" + colorStr)
                // Start index 1 skips the first character of each group: characters 1-3 are hue,
                // 4-5 saturation and 6-7 transition time. For example, "00B46414" writes B4 00 64
                // 14.
                buildColorParam(colorStr, tempBuffer, 1)
            }
        }
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, sceneSetCmdId)
    }

    fun setMusic(pid: String?, musicMode: Byte, musicValue: Byte, desAddress: Int, isAck: Boolean = false): MeshMessage {
        val tempBuffer = ByteBuffer.allocate(2).order(LITTLE_ENDIAN)
        tempBuffer.put(musicMode)
        tempBuffer.put(musicValue)
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, musicCmdId)
    }

    /**
     * 指令符：0x03
     * @param sportMode Byte
     * @param sportValue Byte
     * @param sportColorValue String，长度为7，截取前三位作为色调，后两位作为渐变时长，中间两位作为饱和度，固定
     * @param desAddress Int
     * @param isAck Boolean
     */
    fun setSport(pid: String?, sportMode:Byte?=null, sportValue: Byte? = null, sportColorValue: String? = null, desAddress: Int, isAck: Boolean = false): MeshMessage {
        // The size is 6 for mode + value + 4 colour bytes, 5 for mode + colour, 2 for mode + value
        // and 1 otherwise. These sizes assume sportMode is given; if a field is missing, a zero
        // byte is left at the end.
        val tempBuffer = ByteBuffer.allocate(if (null!=sportValue && null!=sportColorValue) 6 else if(null!=sportColorValue && sportColorValue.length==7) 5 else if(null!=sportValue) 2 else 1).order(LITTLE_ENDIAN)
        if (null!=sportMode)  tempBuffer.put(sportMode)
        if (null!=sportValue)  tempBuffer.put(sportValue)
        if (null!=sportColorValue && sportColorValue.length==7) {
            // A 7-character colour is read from index 0: 3 hex digits of hue, 2 of saturation and
            // 2 of transition time.
            buildColorParam(sportColorValue, tempBuffer, 0)
        }
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, sportCmdId)
    }

    /**
     * 单模式灯②光效（渐变），0X13
     */
    fun setSportSpeedMode(pid:String?, sportMode:Byte? = null, desAddress: Int, isAck: Boolean = false):MeshMessage{
        val tempBuffer = ByteBuffer.allocate(1).order(LITTLE_ENDIAN)
        // With a null sportMode, the payload is a single zero byte.
        if (null!=sportMode) tempBuffer.put(sportMode)
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, speedModeCmdId)
    }

    /**
     * 单模式灯①光效（渐变），0X11
     */
    fun setSportSpeedPerHour(pid:String?, sportValue: Byte? = null, sportColorValue: String? = null, desAddress: Int, isAck: Boolean = false):MeshMessage{
        // The payload is the value byte plus 2 colour bytes; the transition digits of the colour
        // string are not sent.
        val tempBuffer = ByteBuffer.allocate(3).order(LITTLE_ENDIAN)
        if (null!=sportValue) tempBuffer.put(sportValue)
        if (null!=sportColorValue && sportColorValue.length==7) {
            buildColorParamV2(sportColorValue, tempBuffer, 0)
        }
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, speedPerHourCmdId)
    }

    // 色调按 0..360 缩放到一个字节，后接饱和度
    private fun buildColorParamV2(colors: String, paramsBuffer: ByteBuffer, startIndex: Int) {
        // This reads the same hue and saturation digits as buildColorParam but scales the hue into
        // one byte. For example, "0B4" = 180 becomes 180*255/360 = 127 after integer division, and
        // 360 becomes 255.
        val jdMode = colors.substring(startIndex, startIndex + 3).toLong(16)
        val bhd = colors.substring(startIndex + 3, startIndex + 5).toInt(16)
        paramsBuffer.put((jdMode*255/360).toInt().toByte())
        paramsBuffer.put(bhd.toByte())
    }

    /**
     * The payload layout matches setSportSpeedPerHour; only the command id (18) differs.
     */
    fun setSportSpeedGravity(pid:String?, sportValue: Byte? = null, sportColorValue: String? = null, desAddress: Int, isAck: Boolean = false):MeshMessage{
        val tempBuffer = ByteBuffer.allocate(3).order(LITTLE_ENDIAN)
        if (null!=sportValue) tempBuffer.put(sportValue)
        if (null!=sportColorValue && sportColorValue.length==7) {
            buildColorParamV2(sportColorValue, tempBuffer, 0)
        }
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, speedGravityCmdId)
    }

    /**
     * This writes 4 bytes: the hue as a little-endian short, then saturation and transition time
     * as single bytes. The transition time takes all characters after the saturation digits.
     */
    private fun buildColorParam(colors: String, paramsBuffer: ByteBuffer, startIndex: Int) {
        val jdMode = colors.substring(startIndex, startIndex + 3).toLong(16)
        val bhd = colors.substring(startIndex + 3, startIndex + 5).toInt(16)
        val transitionTime = colors.substring(startIndex + 5).toInt(16)
        paramsBuffer.putShort(jdMode.toInt().toShort())
        paramsBuffer.put(bhd.toByte())
        paramsBuffer.put(transitionTime.toByte())
    }

    //模式选择
    fun setModeSelect(pid: String?, sportMode: Byte, desAddress: Int, isAck: Boolean = false): MeshMessage {
        val tempBuffer = ByteBuffer.allocate(1).order(LITTLE_ENDIAN)
        tempBuffer.put(sportMode)
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, modelCmdId)
    }

    //场景
    fun setSceneParam(pid: String?, desAddress: Int, mode: Int?, br: Int? = null, speed: Int? = null, isAck: Boolean = false): MeshMessage {
        val baseSize = if (null!=br) 2 else 1
        // There is one byte for mode, plus one each for br and speed when they are given. The mode
        // byte is counted even when mode is null, in which case the last byte stays zero.
        val tempBuffer = ByteBuffer.allocate(if (null!=speed) baseSize + 1 else baseSize).order(LITTLE_ENDIAN)
        if (null != mode) {
            tempBuffer.put(mode.toByte())
        }
        if (null != br) {
            tempBuffer.put(br.toByte())
        }
        if (speed != null) {
            tempBuffer.put(speed.toByte())
        }
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, sceneCmdId)
    }

    fun setParam(pid: String?, paramMode: Byte, paramValue: ByteArray, desAddress: Int, isAck: Boolean = false): MeshMessage {
        // The payload is the mode byte followed by paramValue copied as is, so it is 1 +
        // paramValue.size bytes.
        val tempBuffer = ByteBuffer.allocate(1+paramValue.size).order(LITTLE_ENDIAN)
        tempBuffer.put(paramMode)
        tempBuffer.put(paramValue)
        val payload = tempBuffer.array()
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, paramCmdId)
    }

    /**
     * This sends a caller-built payload unchanged under any command id, still with command type
     * 0x00.
     */
    fun commonCmd(pid: String?, desAddress: Int, isAck: Boolean = false,payload:ByteArray,cmdId:Byte):MeshMessage{
        return buildMessage(pid, payload, desAddress, isAck, commonCmdType, cmdId)
    }

    /**
     * Every method above goes through here, so changing it changes every command this object
     * builds.
     */
    private fun buildMessage(pid: String?, payload: ByteArray, desAddress: Int, isAck: Boolean,cmdType:Byte,cmdId:Byte): MeshMessage {
        return ZDKVendorModeSet.createInstance(
            CommonVendorScene(
                pid,
                cmdType,
                cmdId,
                payload,
                desAddress,
                isAck
            )
        )
    }
}
