/*
 * Builds the vendor "set" messages sent to Alert devices. Each static method packs its arguments
 * into a byte payload and wraps it in a CommonVendorScene with the mesh UUID, a CmdID command, the
 * target address and the getResult flag. ZDKVendorModeSet.createInstance then turns that scene
 * into the MeshMessage. The methods keep no state and can be called in any order.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk.alert;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.CommonVendorScene;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorModeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class AlertVendorCommand {
    /**
     * 设置“Alert” 开关
     * @param meshUUid uuid
     * @param addr 设备地址
     * @param state 1开  0关
     * @param getResult 返回结果
     * @return
     */
    public static MeshMessage setOnOff(String meshUUid, int addr, int state,boolean getResult) {
        // The payload is the single byte state, so only the low 8 bits of the int are sent.
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(meshUUid,
                CmdID.ALERT_ON_OFF,new byte[]{(byte) state},addr,getResult));
    }

    /**
     * 设置Alert 情景
     * @param scene 1 : 侦察模式     0 ： 爆炸模式
     */
    public static MeshMessage setMode(String meshUUid, int addr, int scene, boolean getResult) {
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(meshUUid,
                CmdID.ALERT_MODE,new byte[]{(byte) scene},addr,getResult));
    }

    /**
     * Alert 轮询
     * @param meshUUid
     * @param onOff  开 关
     * @param repeat 循环次数
     * @param inteval 循环间隔
     * @param addr
     * @param getResult
     * @return
     */
    public static MeshMessage setGroupScene(String meshUUid, List<String> params, boolean onOff,
                                            int repeat, int inteval, int addr, boolean getResult) {
        // Little-endian layout: on/off byte, count byte, one 16-bit value per entry, 16-bit
        // interval, repeat byte, giving 5 + 2n bytes. Example: params ["1","2"], onOff true,
        // inteval 300, repeat 3 gives 01 02 01 00 02 00 2C 01 03.
        ByteBuffer buffer = ByteBuffer.allocate(5 + params.size()*2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) (onOff?1:0));
        buffer.put((byte) (params.size()));
        for (int i = 0; i < params.size(); i++) {
            // Each entry must be a decimal integer string, or parseInt throws
            // NumberFormatException. Values wider than 16 bits keep only their low 16 bits.
            buffer.putShort((short) Integer.parseInt(params.get(i)));
        }
        buffer.putShort((short) inteval);
        buffer.put((byte) repeat);
        byte[] datas = buffer.array();
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(meshUUid,
                CmdID.ALERT_CAROUSEL,datas,addr,getResult));
    }

    public static MeshMessage cancelGroupSub(String uuid, List<Integer> address, int funcAddr, boolean getResult) {
        // The payload is a count byte followed by each address as a little-endian 16-bit value.
        // This message uses the explicit type/ID pair CANCEL_SUB_CMD_TYPE and CANCEL_SUB_CMD_ID
        // instead of a single command ID.
        ByteBuffer buffer = ByteBuffer.allocate(1 + address.size() * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) address.size());
        for (Integer a : address) {
            buffer.putShort((short) Integer.parseInt(String.valueOf(a)));
        }
        return ZDKVendorModeSet.createInstance(new CommonVendorScene(uuid,
                CmdID.CANCEL_SUB_CMD_TYPE,CmdID.CANCEL_SUB_CMD_ID, buffer.array(), funcAddr, getResult));

    }



    public static MeshMessage setCommonModel(String meshUUid, int addr, int[] modes,boolean getResult) {
        // Anything other than exactly three modes returns null, so callers must check the result
        // before sending it.
        if (modes!=null && modes.length == 3){
            return ZDKVendorModeSet.createInstance(new CommonVendorScene(meshUUid,
                    CmdID.ALERT_COMMON_MODE,new byte[]{(byte) modes[0],(byte) modes[1],(byte) modes[2]},addr,getResult));
        }else return null;
    }
}
