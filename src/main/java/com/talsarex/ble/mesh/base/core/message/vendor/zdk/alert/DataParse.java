/*
 * Decodes Alert reply packets into a mutable DataParse holder. parserParams drops a 3-byte header
 * and accepts a payload longer than 4 bytes that starts with 0xFE. It then picks a field parser by
 * the payload's second byte. The parsers write into the holder passed in and return nothing, so
 * fields missing from a reply keep their earlier values.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk.alert;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.utils.MeshLogger;

import java.nio.ByteOrder;

//group message : Alert
public class DataParse {
    /**
     * Boxed fields stay null until a reply carrying them has been parsed into this holder.
     */
    public Integer onoff;
    public Integer brightness;
    //3  wheel colors
    public int[] commonModes = new int[3];
    public Integer mode;


    /**
     * Exm：a4 19 ff [FE 00 01 00 64 0A 0A]
     */
    public static DataParse parserParams(DataParse param, byte[] data) {
        if (data != null) {
            MeshLogger.e("RadarParam:parse+" + Arrays.bytesToHexString(data));
        }

        if (param == null) {
            MeshLogger.e("radarParam Object is null error");
            return null;
        }
        // data must be non-null whenever param is non-null. A packet of three bytes or fewer is
        // only logged, and param is returned unchanged.
        if (data.length <= 3) {
            MeshLogger.e("replyData length error");
            return param;
        }
        byte[] paramPacket = java.util.Arrays.copyOfRange(data, 3, data.length);
        MeshLogger.e("Param:parse+" + Arrays.bytesToHexString(paramPacket));
        if (paramPacket.length > 3 + 1 && paramPacket[0] == (byte) 0xFE) {

            if (paramPacket[1] == CmdID.ALERT_ON_OFF) {
                parserAlertMode(param, java.util.Arrays.copyOfRange(paramPacket, 5, paramPacket.length));

            } else if (paramPacket[1] == CmdID.ALERT_MODE) {
                parserBrightMode(param, java.util.Arrays.copyOfRange(paramPacket, 2, paramPacket.length));
            } else if (paramPacket[1] == (byte) 0xFF) {
                // Example: payload FE FF 02 01 0A 0B 0C passes 02 01 0A 0B 0C on, which sets mode
                // 2, onoff 1 and commonModes 10, 11, 12.
                parserAlertMode(param, java.util.Arrays.copyOfRange(paramPacket, 2, paramPacket.length));
            }

        }
        return param;
    }

    // mode   01  18  00  64   式
    public static void parserBrightMode(DataParse param, byte[] paramPacket) {
        // Only exactly 5 bytes are read. onoff comes from byte 0, and brightness is the
        // little-endian value of bytes 3–4 times 100, so 64 00 there gives 10000.
        if (paramPacket != null && paramPacket.length == 1 + 2 + 2) {
            param.onoff = (int) paramPacket[0];
            param.brightness = MeshUtils.bytes2Integer(paramPacket, 3, 2, ByteOrder.LITTLE_ENDIAN) * 100;
        }
    }


    public static void parserAlertMode(DataParse param, byte[] paramPacket) {
        // Needs exactly 5 bytes. Bytes are sign-extended when widened, so 0xFF is stored as -1.
        if (paramPacket != null && paramPacket.length == 5) {
            param.mode = (int) paramPacket[0];
            param.onoff = (int) paramPacket[1];
            param.commonModes[0] = paramPacket[2];
            param.commonModes[1] = paramPacket[3];
            param.commonModes[2] = paramPacket[4];
        }
    }

    /**
     * Returns the byte minus one, so 0x02 gives 1 and 0x00 gives -1. The exception is 0xFF
     * (ALERT_SEARCH), which maps to 1.
     */
    public static int parserMode(byte mode) {
        if (mode != CmdID.ALERT_SEARCH)
            return mode - 1;
        else return 1;
    }



}
