/*
 * Converts property maps from the app into ColorfulLightCommand mesh messages for one light-strip
 * node, and turns the node's status replies back into that same property map. controlSelf sends at
 * most one command per call, chosen by a fixed priority among the keys present. parse writes
 * decoded values into the node's params, which getDeviceStatus later copies into the inherited
 * status JSON. getAllStatus runs the parent's query and then sends an extra RadarVendorCommand
 * status request, storing the caller's command on the node as searchCommand.
 */
package com.lanmenex.smartlife.blemesh.parse.product

import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.talsarex.ble.mesh.base.core.MeshUtils
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.other.ColorfulLightCommand
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar.RadarVendorCommand
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean

class FarStripMessage : CommonMessage() {

    companion object {
        // 定义的智能产品通用属性
        private const val PROPERTY_POWER_SWITCH = "power_switch"
        private const val PROPERTY_MODE = "mode"
        private const val PROPERTY_BRIGHT = "bright"
        private const val PROPERTY_SCENE_DEF = "scene_def"
        private const val PROPERTY_SCENE_MODE = "scene_mode"
        private const val PROPERTY_SCENE_BRIGHT = "scene_bright"
        private const val PROPERTY_SCENE_SPEED = "scene_speed"
        private const val PROPERTY_MUSIC_MODE = "music_mode"
        private const val PROPERTY_MUSIC_SENS = "music_sens"
        private const val PROPERTY_SPORT_MODE = "sport_mode"
        private const val PROPERTY_SPORT_COLOR = "sport_color"
        private const val PROPERTY_SPORT_SPEED = "sport_speed"
        private const val PROPERTY_SPORT_SENS = "sport_sens"
        private const val PROPERTY_SPORT_GRAVITY = "sport_gravity"
        private const val PROPERTY_SPORT_SPEED_MODE = "sport_speed_mode"

        private const val PROPERTY_RGB_ORDER = "rgb_order"
        private const val PROPERTY_RGB_STEP = "rgb_order_step"
        private const val PROPERTY_BEADS_COUNT = "beads_count"

        private const val PROPERTY_DRIVE_PROTOCOL = "drive_protocol"

        private const val PROPERTY_MUSIC_COLOR_MODE = "music_color_mode"
        private const val PROPERTY_MUSIC_COLOR = "music_color"
        private const val PROPERTY_MUSIC_PICKUP = "music_pickup"
        private const val PROPERTY_MUSIC_BG_SOUND = "music_bgsound"
    }

    /**
     * Returns true when length is at least farmLength. At 133 it is true only for text exactly 4
     * characters long, because shorter text has already returned. At 144 it is true when the color
     * block would start at or past the end of the text.
     */
    @Suppress("SameParameterValue")
    private fun checkLengthIsOut(length: Int, farmLength: Int) = length >= farmLength

    // 控制自身
    override fun controlSelf(
        device: DeviceDetail,
        node: NodeInfo,
        data: Map<*, *>,
        isGroup: Boolean
    ) {
        // 电源
        val power = data[PROPERTY_POWER_SWITCH]
        // 模式
        val channel = data[PROPERTY_MODE]
        // 场景模式
        val scene = data[PROPERTY_SCENE_MODE]
        // 音乐键控字节
        val musicPickup = data[PROPERTY_MUSIC_PICKUP]
        // 音乐底色
        val musicBgSound = data[PROPERTY_MUSIC_BG_SOUND]
        // 音乐模式
        val music = data[PROPERTY_MUSIC_MODE]
        // 音乐灵敏度
        val sens = data[PROPERTY_MUSIC_SENS]
        // 跑步模式
        val sportSpeedMode = data[PROPERTY_SPORT_SPEED_MODE]
        // 运动模式
        val sportModel = data[PROPERTY_SPORT_MODE]
        // 跑步颜色
        val sportColor = data[PROPERTY_SPORT_COLOR]
        // 跑步速度
        val sportSpeed = data[PROPERTY_SPORT_SPEED]
        // 跑步重力
        val sportGravity = data[PROPERTY_SPORT_GRAVITY]
        // 场景速度
        val sceneSpeed = data[PROPERTY_SCENE_SPEED]
        // 场景亮度
        val sceneBright = data[PROPERTY_SCENE_BRIGHT]
        // 色彩速度
        val delay = data[PROPERTY_RGB_STEP]
        // 灯珠数量
        val beadCount = data[PROPERTY_BEADS_COUNT]
        // 色彩序列
        val colorSequence = data[PROPERTY_RGB_ORDER]

        // A power value is applied on its own and ends the call, but only when no music
        // sensitivity is present. If both keys arrive, power is ignored and the when below handles
        // the request instead.
        if (power != null && sens == null) {
            setPower(device, node, power.toString().toInt())
            return
        }
        when {
            // 场景亮度与速度
            sceneBright != null && sceneSpeed != null -> {
                // The when sends only the first matching branch, so key order is the priority. The
                // third argument picks the parameter set: 2 sends brightness and speed, 0
                // brightness only, and 1 speed only with a null brightness.
                val sceneParam = ColorfulLightCommand.setSceneParam(
                    node.meshType, node.meshAddress, 2,
                    sceneBright.toString().toInt(), sceneSpeed.toString().toInt()
                )
                sendMessage(sceneParam)
            }
            // 场景亮度
            sceneBright != null -> {
                val sceneParam = ColorfulLightCommand.setSceneParam(
                    node.meshType, node.meshAddress, 0,
                    sceneBright.toString().toInt()
                )
                sendMessage(sceneParam)
            }
            // 场景速度
            sceneSpeed != null -> {
                val sceneParam = ColorfulLightCommand.setSceneParam(
                    node.meshType, node.meshAddress, 1,
                    null, sceneSpeed.toString().toInt()
                )
                sendMessage(sceneParam)
            }
            scene != null -> {
                // 场景模式：按十六进制字符串逐段解析
                var sceneText = scene.toString()
                val sceneLength = sceneText.length
                if (sceneLength < 4) {
                    LogUtils.e("场景数据格式错误：${sceneText}")
                    return
                }
                // toInt(16) throws NumberFormatException on non-hex characters. toByte wraps
                // values above 127, so "FF" becomes -1.
                val def = sceneText.substring(1, 3).toInt(16).toByte()
                val modeIndex = sceneText.substring(3, 4).toInt(16).toByte()
                // Text of exactly 4 characters selects a scene with no color, delay or linear
                // data.
                if(checkLengthIsOut(4, sceneLength)) {
                    val sceneParam = ColorfulLightCommand.setScene(
                        node.meshType, def, modeIndex, null,
                        null, null, null, null, node.meshAddress
                    )
                    sendMessage(sceneParam)
                    return
                }
                // Characters 4-5 give a hex count, and count*2 characters are skipped before the
                // color block. Both branches give the same start when the count is 0. For example,
                // count 02 gives start 10, so the text must be at least 19 characters long.
                val colorNum = sceneText.substring(4, 6).toInt(16)
                val start = (if(colorNum == 0) 6 else (6 + colorNum * 2))
                // Nothing is sent when the text ends before the linear-change flag is complete.
                if (checkLengthIsOut(start, sceneLength) || sceneLength < start + 9) { return }
                // The red, green and blue slices are one, two and one characters wide, not two
                // each. The text is at least start + 9 characters long here.
                val red = sceneText.substring(start, start + 1).toInt(16).toByte()
                val green = sceneText.substring(start + 1, start + 3).toInt(16).toByte()
                val blue = sceneText.substring(start + 3, start + 4).toInt(16).toByte()
                // The two hex byte pairs are swapped. If the characters from start+4 to start+8
                // are "E803", delayData is "03E8".
                val delayData = sceneText.substring(start + 6, start + 8) + sceneText.substring(start + 4, start + 6)
                val isLinearChange = sceneText.substring(start + 8, start + 9)
                // This takes everything after the flag character and is an empty string when the
                // text is exactly start+9 characters long.
                val linearTimeData = sceneText.substring(start + 9, sceneText.length)
                val sceneParam = ColorfulLightCommand.setScene(
                    node.meshType, def, modeIndex, red,
                    green, blue, delayData, linearTimeData, node.meshAddress
                )
                sendMessage(sceneParam)
            }
            // The four music branches share setMusic and differ only in the sub-command: 2 for
            // pickup, 3 for background sound, 0 for mode and 1 for sensitivity. toByte throws for
            // text outside -128..127 or for text with a decimal point such as "3.0".
            musicPickup != null -> {
                val dataByte = musicPickup.toString().toByte()
                val musicParam = ColorfulLightCommand.setMusic(
                    node.meshType,
                    2,
                    dataByte,
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            musicBgSound != null -> {
                val dataByte = musicBgSound.toString().toByte()
                val musicParam = ColorfulLightCommand.setMusic(
                    node.meshType,
                    3,
                    dataByte,
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            music != null -> {
                val dataByte =
                    music.toString().toByte()
                val musicParam = ColorfulLightCommand.setMusic(
                    node.meshType,
                    0,
                    dataByte,
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            sens != null -> {
                val dataByte =
                    sens.toString().toByte()
                val musicParam = ColorfulLightCommand.setMusic(
                    node.meshType,
                    1,
                    dataByte,
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            sportModel != null -> {
                val dataByte =
                    sportModel.toString().toByte()
                // Only the sport mode byte is sent; the other two sport arguments are left null.
                val musicParam = ColorfulLightCommand.setSport(
                    node.meshType,
                    dataByte,
                    null,
                    null,
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            sportSpeedMode != null -> {
                // Going through toInt before toByte wraps large values instead of throwing. For
                // example, 300 becomes 44.
                val dataByte =
                    sportSpeedMode.toString().toInt().toByte()
                val musicParam = ColorfulLightCommand.setSportSpeedMode(
                    node.meshType,
                    dataByte,
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            sportColor != null && sportSpeed != null -> {
                // The speed is parsed as a double and then truncated, so "12.7" is sent as 12. The
                // color text is passed through unchanged.
                val dataByte =
                    sportSpeed.toString().toDouble().toInt().toByte()
                val musicParam = ColorfulLightCommand.setSportSpeedPerHour(
                    node.meshType,
                    dataByte,
                    sportColor.toString(),
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            sportColor != null && sportGravity != null -> {
                val dataByte =
                    sportGravity.toString().toDouble().toInt().toByte()
                // This is reached only when sportColor is present and sportSpeed is not, because
                // the speed branch above takes precedence.
                val musicParam = ColorfulLightCommand.setSportSpeedGravity(
                    node.meshType,
                    dataByte,
                    sportColor.toString(),
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            colorSequence != null -> {
                // setParam sub-command 1 carries the RGB order and 2 carries the step, each as one
                // byte. The byte order has no effect on a single byte.
                val buffer = ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN)
                buffer.put(colorSequence.toString().toByte())
                val musicParam = ColorfulLightCommand.setParam(
                    node.meshType,
                    1,
                    buffer.array(),
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            delay != null -> {
                val buffer = ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN)
                buffer.put(delay.toString().toByte())
                val musicParam = ColorfulLightCommand.setParam(
                    node.meshType,
                    2,
                    buffer.array(),
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            beadCount != null -> {
                // The bead count is written as a two-byte little-endian short, so 300 is sent as
                // 2C 01. toShort throws above 32767.
                val buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                buffer.putShort(beadCount.toString().toShort())
                val musicParam = ColorfulLightCommand.setParam(
                    node.meshType,
                    0.toByte(),
                    buffer.array(),
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
            // A mode change is the lowest priority and is sent only when none of the keys above
            // are present.
            channel != null -> {
                val dataByte =
                    channel.toString().toInt().toByte()
                val musicParam = ColorfulLightCommand.setModeSelect(
                    node.meshType,
                    dataByte,
                    node.meshAddress
                )
                sendMessage(musicParam)
            }
        }
    }

    override fun parse(statusNode: NodeInfo, params: ByteArray) {
        // The payload must be longer than 4 bytes, and the first 3 bytes are dropped. The
        // remaining status bytes are matched by their exact length and first two bytes.
        if (params.size > 4) {
            val statusParam = params.copyOfRange(3, params.size)
            MeshLogger.e("Param:parse+" + Arrays.bytesToHexString(statusParam))
            // 完整状态上报：以 FE FF 开头，共 15 字节
            if (statusParam.size == 15 && statusParam[0].toInt() == -2 && statusParam[1].toInt() == -1) {
                // Every matched form clears params first, so no keys from an earlier report
                // remain. A payload that matches no form leaves params unchanged.
                statusNode.params.clear()
                statusNode.params[PROPERTY_POWER_SWITCH] = statusParam[2].toInt()
                statusNode.params[PROPERTY_MODE] = statusParam[3].toInt()
                val processPort = statusParam[4]
                statusNode.params[PROPERTY_SCENE_MODE] =
                    "1" + Arrays.bytesToHexString(ByteArray(1) { processPort }) + (if(processPort > 9) "1" else "2")
                statusNode.params[PROPERTY_SCENE_BRIGHT] = statusParam[5].toInt()
                statusNode.params[PROPERTY_SCENE_SPEED] = statusParam[6].toInt()
                var musicMode = statusParam[7]
                // Mode values above 10 are reported as 0, but negative signed bytes pass through
                // unchanged.
                if (musicMode > 10) {
                    musicMode = 0
                }
                statusNode.params[PROPERTY_MUSIC_MODE] = musicMode.toInt()
                statusNode.params[PROPERTY_MUSIC_SENS] = statusParam[8].toInt()
                statusNode.params[PROPERTY_MUSIC_PICKUP] = statusParam[9].toInt()
                statusNode.params[PROPERTY_SPORT_MODE] = statusParam[10].toInt()
                statusNode.params[PROPERTY_SPORT_SPEED_MODE] = statusParam[11].toInt()
                statusNode.params[PROPERTY_RGB_ORDER] = statusParam[12].toInt()
                // The bead count comes from the last two bytes (13 and 14) read little-endian,
                // matching the way controlSelf sends it.
                statusNode.params[PROPERTY_BEADS_COUNT] = MeshUtils.bytes2Integer(statusParam, statusParam.size - 2, 2, ByteOrder.LITTLE_ENDIAN)
            } else if (statusParam.size == 3 && statusParam[0].toInt() == 0x00 && statusParam[1].toInt() == 0x00) { //开关
                statusNode.params.clear()
                statusNode.params[PROPERTY_POWER_SWITCH] = statusParam[2].toInt()
            } else if (statusParam.size == 5 && statusParam[0].toInt() == 0x00 && statusParam[1].toInt() == 0x01) { //单色
                statusNode.params.clear()
                val processPort = statusParam[2]
                statusNode.params[PROPERTY_MODE] = 0x02
                statusNode.params[PROPERTY_SCENE_MODE] =
                    "1" + Arrays.bytesToHexString(ByteArray(1) { processPort }) + (if(processPort > 9) "1" else "2")
                statusNode.params[PROPERTY_SCENE_BRIGHT] = statusParam[3].toInt()
                statusNode.params[PROPERTY_SCENE_SPEED] = statusParam[4].toInt()
            } else if (statusParam.size == 3 && statusParam[0].toInt() == 0x00 && statusParam[1].toInt() == 0x02) { //音乐
                statusNode.params.clear()
                statusNode.params[PROPERTY_MODE] = 0x03
                statusNode.params[PROPERTY_MUSIC_MODE] = statusParam[2].toInt()
            } else if (statusParam.size == 3 && statusParam[0].toInt() == 0x00 && statusParam[1].toInt() == 0x03) { //运动
                statusNode.params.clear()
                statusNode.params[PROPERTY_SPORT_MODE] = statusParam[2].toInt()
                statusNode.params[PROPERTY_MODE] = 0x05
            } else if (statusParam.size == 3 && statusParam[0].toInt() == 0x00 && statusParam[1].toInt() == 0x04) { //设置
                statusNode.params.clear()
                // The settings form stores the raw third byte as the mode and no other key.
                statusNode.params[PROPERTY_MODE] = statusParam[2].toInt()
            }
            // The on/off state is updated only when params holds a power value. That happens after
            // a full or switch report, or when an unmatched payload left an earlier value in
            // place.
            if(statusNode.params[PROPERTY_POWER_SWITCH] != null)
                statusNode.setOnOff(statusNode.params[PROPERTY_POWER_SWITCH].toString().toInt())
        }
    }

    /**
     * 获取DeviceInstanceCoreStatus
     */
    override fun getDeviceStatus(
        nodeInfo: NodeInfo?,
        modelNames: ArrayList<String>?
    ): JsonObject {
        // For a null node, the inherited status object is returned untouched. Otherwise the model
        // names are stored on the node first.
        return nodeInfo?.let { it ->
            it.data = modelNames
            it.params.forEach { entry ->
                when (val value = entry.value) {
                    is Number -> {
                        status.addProperty(entry.key.toString(), value.toInt())
                    }
                    is String -> {
                        status.addProperty(entry.key.toString(), value)
                    }
                }
            }
            status
        } ?: status
    }

    override fun getAllStatus(flag: AtomicBoolean, nodeInfo: NodeInfo?, command: Map<String, Any?>) {
        // The parent's status request runs first, then the command map is stored on the node and
        // the additional status query is sent to the node's mesh address.
        super.getAllStatus(flag, nodeInfo, command)
        nodeInfo?.apply {
            searchCommand = command
            val message = RadarVendorCommand.getRadarOtherStatus(
                meshType,
                meshAddress,
                255,
                true
            )
            sendMessage(message)
        }
    }

}
