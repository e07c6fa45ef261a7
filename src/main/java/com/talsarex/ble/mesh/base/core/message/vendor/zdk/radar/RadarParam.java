/*
 * Decodes radar lamp reply packets into a RadarParam holder. parserParams drops a 3-byte header,
 * accepts a payload longer than 4 bytes that starts with 0xFE, and branches on its second byte. A
 * full status (0x00) sets mode and onOff, then walks typed segments whose lengths come from
 * parserModeWithContentLength. Each segment goes to parserAllModes, which forwards it to the
 * brightness parser or the radar-setting parser. All parsers write into the holder they are given,
 * so fields missing from a reply keep their earlier values.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.utils.MeshLogger;

import java.nio.ByteOrder;

//group message : 雷达灯
public class RadarParam {
    /**
     * Boxed fields stay null until a parsed reply or a setter fills them.
     */
    private Integer inductionOnOff;     //感应开关
    private Integer strengthValue;      //感应强度
    private Integer lightLevel;         //光强等级
    private Integer lightModel;         //灯光模式
    private Integer lightTime;          //灯光延时

    /**
     * 夜灯属性
     */
    private Integer smallLightTime;  //小灯延时时间
    private Integer smallLightLevel; //小灯亮度等级

    private Integer lightModelOnOff;//氛围灯的开关
    private Integer lightModelTemp; //氛围灯的颜色
    private Integer allLightBright; //灯的亮度
    private Integer onOff;          //灯光开关
    private Integer brightness;     //亮度
    private Integer temp;     //颜色
    private Integer mode;


    public static RadarParam parserParams(RadarParam param, byte[] data) {
        if (data != null) {
            MeshLogger.e("RadarParam:parse+" + Arrays.bytesToHexString(data));
        }

        if (param == null) {
            MeshLogger.e("radarParam Object is null error");
            return null;
        }
        // data must be non-null whenever param is non-null. A packet of three bytes or fewer is
        // only logged, and param is returned as is.
        if (data.length <= 3) {
            MeshLogger.e("replyData length error");
            return param;
        }
        byte[] paramPacket = java.util.Arrays.copyOfRange(data, 3, data.length);
        MeshLogger.e("Param:parse+" + Arrays.bytesToHexString(paramPacket));
        if (paramPacket.length > 3 + 1 && paramPacket[0] == (byte) 0xFE) {

            // Example: FE 00 02 01 01 00 80 FF FF gives mode 1 and onOff 1. A 5-byte type-01
            // segment then starts at index 4 and sets temp 50 and brightness 100.
            if (paramPacket[1] == RadarCmdID.RADAR_MODE) {
                param.mode = parserMode(paramPacket[2]);
                param.onOff = (int) paramPacket[3];
                int pos = 3 + 1;
                // Each segment starts with a type byte, and its length counts that byte. Walking
                // continues while at least three bytes remain from pos.
                while (pos + 2 < paramPacket.length) {
                    int length = parserModeWithContentLength(paramPacket[pos]);
                    // 未知的段类型无法确定长度，停止解析
                    if (length == 0) {
                        break;
                    }
                    pos = pos + length;
                    // A segment that runs past the end is skipped. pos is then beyond the end,
                    // which also ends the loop.
                    if (paramPacket.length >= pos) {
                        parserAllModes(param, java.util.Arrays.copyOfRange(paramPacket, pos - length, pos));
                    }
                }
            } else if (paramPacket[1] == 0x01) {
                // With second byte 0x01, the bytes after it go to parserBrightMode with no type
                // byte in front.
                parserBrightMode(param, java.util.Arrays.copyOfRange(paramPacket, 2, paramPacket.length));
            } else if (paramPacket[1] == (byte) 0xFF) {
                parserRadarMode(param, java.util.Arrays.copyOfRange(paramPacket, 2, paramPacket.length));
            }

        }
        return param;
    }

    /**
     * Receives a whole segment including its type byte. 0x01 is passed on unchanged, 0x02 has no
     * effect, and 0xFF loses its type byte so that 12 bytes remain for parserRadarMode.
     */
    public static void parserAllModes(RadarParam param, byte[] data) {
        MeshLogger.e("RadarParam:parse+" + Arrays.bytesToHexString(data));
        if (data[0] == 0x01) {
            parserAllWithBrightMode(param, data);
        } else if (data[0] == 0x02) {
            // 该段不解析
        } else if (data[0] == (byte) 0xff) {
            byte[] paramPacket = java.util.Arrays.copyOfRange(data, 1, data.length);
            MeshLogger.e("RadarParam:parse+" + Arrays.bytesToHexString(paramPacket));
            parserRadarMode(param, paramPacket);
        }
    }

    public static void parserAllWithBrightMode(RadarParam param, byte[] paramPacket) {
        if (paramPacket != null && paramPacket.length == 1 + 2 + 2 && paramPacket[0] == 0x01) {
            // Reads bytes 1–2 and 3–4 as little-endian values and scales 0–65535 down to 0–100
            // with integer division. For example, 00 80 (32768) gives 50.
            param.temp = 100 * (MeshUtils.bytes2Integer(paramPacket, 1, 2, ByteOrder.LITTLE_ENDIAN)) / 65535;
            param.brightness = 100 * (MeshUtils.bytes2Integer(paramPacket, 3, 2, ByteOrder.LITTLE_ENDIAN)) / 65535;
        }
    }

    public static void parserBrightMode(RadarParam param, byte[] paramPacket) {
        // Uses the same scaling as parserAllWithBrightMode, but byte 0 is the on/off state rather
        // than a type byte.
        if (paramPacket != null && paramPacket.length == 1 + 2 + 2) {
            param.onOff = (int) paramPacket[0];
            param.brightness = 100 * (MeshUtils.bytes2Integer(paramPacket, 3, 2, ByteOrder.LITTLE_ENDIAN)) / 65535;
            param.temp = 100 * (MeshUtils.bytes2Integer(paramPacket, 1, 2, ByteOrder.LITTLE_ENDIAN)) / 65535;
        }
    }

    public static void parserRadarMode(RadarParam param, byte[] paramPacket) {
        // Needs exactly 12 bytes in this order: inductionOnOff, strengthValue, lightLevel,
        // lightModel, lightTime (16-bit LE), smallLightTime (16-bit LE), smallLightLevel,
        // lightModelOnOff, lightModelTemp, allLightBright. Single bytes are sign-extended, so 0x80
        // and above become negative.
        if (paramPacket != null && paramPacket.length == 12) {
            param.inductionOnOff = (int) paramPacket[0];
            param.strengthValue = (int) paramPacket[1];
            param.lightLevel = (int) paramPacket[2];
            param.lightModel = (int) paramPacket[3];
            param.lightTime = MeshUtils.bytes2Integer(new byte[]{paramPacket[4], paramPacket[5]}, ByteOrder.LITTLE_ENDIAN);
            param.smallLightTime = MeshUtils.bytes2Integer(new byte[]{paramPacket[6], paramPacket[7]}, ByteOrder.LITTLE_ENDIAN);//小灯延时
            param.smallLightLevel = (int) paramPacket[8];
            param.lightModelOnOff = (int) paramPacket[9];
            param.lightModelTemp = (int) paramPacket[10];
            param.allLightBright = (int) paramPacket[11];
            MeshLogger.e(param.toString());
        }
    }

    public void setSmallLightTime(Integer smallLightTime) {
        this.smallLightTime = smallLightTime;
    }

    public Integer getSmallLightTime() {
        return smallLightTime;
    }

    public Integer getInductionOnOff() {
        return this.inductionOnOff;
    }

    public void setInductionOnOff(int inductionOnOff) {
        this.inductionOnOff = inductionOnOff;
    }

    public Integer getStrengthValue() {
        return strengthValue;
    }

    public void setStrengthValue(Integer strengthValue) {
        this.strengthValue = strengthValue;
    }

    public Integer getLightLevel() {
        return lightLevel;
    }

    public void setLightLevel(Integer lightLevel) {
        this.lightLevel = lightLevel;
    }

    public Integer getLightModel() {
        return lightModel;
    }

    public void setLightModel(Integer lightModel) {
        this.lightModel = lightModel;
    }

    public Integer getLightTime() {
        return lightTime;
    }

    public void setLightTime(Integer lightTime) {
        this.lightTime = lightTime;
    }

    public Integer getSmallLightLevel() {
        return smallLightLevel;
    }

    public void setSmallLightLevel(Integer smallLightLevel) {
        this.smallLightLevel = smallLightLevel;
    }

    public Integer getLightModelOnOff() {
        return lightModelOnOff;
    }

    public void setLightModelOnOff(Integer lightModelOnOff) {
        this.lightModelOnOff = lightModelOnOff;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public Integer getTemp() {
        return temp;
    }

    public void setOnOff(Integer onOff) {
        this.onOff = onOff;
    }

    public Integer getOnOff() {
        return onOff;
    }

    public Integer getLightModelTemp() {
        return lightModelTemp;

    }

    public void setLightModelTemp(Integer lightModelTemp) {
        this.lightModelTemp = lightModelTemp;
    }

    public Integer getAllLightBright() {
        return allLightBright;
    }

    public void setAllLightBright(Integer allLightBright) {
        this.allLightBright = allLightBright;
    }

    /**
     * Clamps the value to 800–20000 and maps it linearly onto 0–100 with integer division. For
     * example, 10400 gives 100 * 9600 / 19200 = 50.
     */
    public static int tempToTemp100(int temp) {
        if (temp < 800) {
            return 0;
        } else if (temp > 20000) {
            return 100;
        } else {
            return 100 * (temp - 800) / (20000 - 800);
        }
    }

    /**
     * parserRadarMode logs this string after it fills the fields.
     */
    @Override
    public String toString() {
        return "RadarParam{" +
                "inductionOnOff=" + inductionOnOff +
                ", strengthValue=" + strengthValue +
                ", lightLevel=" + lightLevel +
                ", lightModel=" + lightModel +
                ", lightTime=" + lightTime +
                ", smallLightTime=" + smallLightTime +
                ", smallLightLevel=" + smallLightLevel +
                ", lightModelOnOff=" + lightModelOnOff +
                ", onOff=" + onOff +
                ", brightness=" + brightness +
                ", mode=" + mode +
                '}';
    }

    /**
     * Returns the mode byte minus one, so 0x02 gives 1 and 0x00 gives -1. The exception is 0xFF
     * (RADAR_MESSAGE_ERROR), which maps to 1.
     */
    public static int parserMode(byte mode) {
        if (mode != RadarCmdID.RADAR_MESSAGE_ERROR)
            return mode - 1;
        else return 1;
    }

    /**
     * Returns a segment's total length including its type byte: 5 for 0x01, 7 for 0x02, 13 for
     * 0xFF. A 0 marks an unknown type and makes parserParams stop walking segments.
     */
    public static int parserModeWithContentLength(byte cmd) {

        if (cmd == 0x01) {
            return 5;
        } else if (cmd == 0x02) {
            return 7;
        } else if (cmd == (byte) 0xff) {
            return 13;
        } else
            return 0;
    }
}
