/*
 * Builds radar lamp vendor messages. Setters pack a payload and go through
 * ZDKVendorModeSet.createInstance, and the two status queries go through
 * ZDKVendorModeGet.createInstance. Each one wraps uuid, a RadarCmdID command, the payload, the
 * address and getResult in a CommonVendorScene. Most setters send one byte holding the low 8 bits
 * of the value, while setRadarLightModelAndTime and setRadarAllSetting pack multi-byte values
 * little-endian. No state is kept between calls.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.CommonVendorScene;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorModeGet;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorModeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.List;

public class RadarVendorCommand {

    /**
     * 开关雷达
     */
    public static MeshMessage setRadarInductionOnOff(String uuid, int address, int onoff, boolean getResult) {
        // The payload is one byte, so values outside 0–255 keep only their low 8 bits; 256 sends 0
        // and -1 sends 0xFF.
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_INDUCTION_ON_OFF_SET,
                new byte[] {(byte)onoff},address,getResult));

    }

    /**
     * 设置雷达感应强度
     */
    public static MeshMessage setRadarStrengthLevel(String uuid, int address, int value, boolean getResult) {
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_STRENGTH_LEVEL_SET,
                new byte[] {(byte)value},address,getResult));
    }

    /**
     * 设置光强等级
     */
    public static MeshMessage setRadarLightLevel(String uuid, int address, int value, boolean getResult) {
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_LIGHT_LEVEL_SET,
                new byte[] {(byte)value},address,getResult));
    }

    /**
     * 设置灯光模式
     */
    public static MeshMessage setRadarLightModel(String uuid, int address, int value, boolean getResult) {
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_LIGHT_MODEL_SET,
                new byte[] {(byte)value},address,getResult));
    }


    /**
     * 设置灯光模式和时间
     */
    public static MeshMessage setRadarLightModelAndTime(String uuid, int address, int v1, int v2, boolean getResult) {
        // Sends v1 as one byte, then v2 as two bytes with the low byte first. For example, v1 = 3
        // and v2 = 300 give 03 2C 01. Bits of v2 above 16 are dropped.
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_LIGHT_VALUE_SET,
                new byte[] {(byte)v1,(byte) v2 ,(byte)(v2 >> 8)},address,getResult));
    }

    /**
     * 设置小灯的亮度
     */
    public static MeshMessage setRadarSmallLightLevel(String uuid, int address, int value, boolean getResult) {
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_SMALL_LIGHT_SET,
                new byte[] {(byte)value},address,getResult));
    }

    /**
     * 设置灯光开关
     */
    public static MeshMessage setRadarLightOnOff(String uuid, int address, int value, boolean getResult) {
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_TURN_SMALL_LIGHT_ON_OFF, new byte[]{(byte) value},
                address,getResult));

    }


    /**
     * 设置灯的状态
     */
    public static MeshMessage setRadarMode(String uuid, int address, int mode, boolean getResult) {

        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_MODE, new byte[]{(byte) mode},
                address, getResult));
    }

    /**
     * 获取单个灯的全部状态
     */
    public static MeshMessage getRadarAllStatus(String uuid, int address, boolean getResult) {
        // Queries the full status with type 0xFE, ID 0x00 and a single zero payload byte.
        return ZDKVendorModeGet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_STATUS_CMD_TYPE_GET,RadarCmdID.RADAR_STATUS_CMD_ID,
                new byte[]{0x00},address,getResult));
    }

    /**
     * 获取单个灯的单个状态
     */
    public static MeshMessage getRadarOtherStatus(String uuid, int address, int pId, boolean getResult) {

        // Uses the same query type as getRadarAllStatus, but pId is truncated to a byte and sent
        // as the command ID, with one zero payload byte.
        return ZDKVendorModeGet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_STATUS_CMD_TYPE_GET,(byte)pId,
                new byte[1],address,getResult));
    }

    /**
     * 设置感应色温
     */
    public static MeshMessage setRadarInductionTemp(String uuid, int address, int value, boolean getResult) {
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_TURN_SMALL_TEMP,
                new byte[] {(byte)value},address,getResult));
    }

    /**
     * 设置灯的亮度
     */
    public static MeshMessage setRadarLightBright(String uuid, int address, int value, boolean getResult) {
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_TURN_SMALL_LIGHT_SETTING,
                new byte[] {(byte)value},address,getResult));
    }


    public static MeshMessage setRadarAllSetting(String uuid, int address, Map<String,?> params, boolean getResult) {

        // 13 bytes are allocated, but the ten values fill only 12, so the last byte stays zero. If
        // the map does not hold exactly ten values, all 13 zero bytes are sent.
        ByteBuffer buffer = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        // Values are taken in the map's iteration order. The caller must therefore pass a map that
        // iterates in the field order below, such as a LinkedHashMap filled in that order.
        List<Object> data = Arrays.asList(params.values().toArray());

        if (data.size() == 10) {
            // Each value must be an Integer, or the cast throws ClassCastException; a null value
            // throws NullPointerException. The order matches what RadarParam.parserRadarMode
            // reads: four single bytes, lightTime and smallLightTime as 16-bit values, then four
            // single bytes.
            buffer.put((byte) (int)data.get(0));
            buffer.put((byte) (int)data.get(1));
            buffer.put((byte) (int)data.get(2));
            buffer.put((byte) (int)data.get(3));
            buffer.putShort((short)(int)data.get(4));
            buffer.putShort((short)(int)data.get(5));
            buffer.put((byte) (int)data.get(6));
            buffer.put((byte) (int)data.get(7));
            buffer.put((byte) (int)data.get(8));
            buffer.put((byte) (int)data.get(9));
        }

        byte[] datas = buffer.array();

        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,RadarCmdID.RADAR_ALL_SETTING,datas , address, getResult));
    }
}
