/*
 * Sends a ZDK scene as a vendor set whose acknowledgement follows the scene's isAck flag. That one
 * value picks both the outgoing opcode and whether VD_MESH_ZDK_STATUS is awaited. getParams writes
 * the same tid, pid, command type, command id and payload layout as ZDKVendorModeGet, with a
 * fallback pid when none is set.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.utils.MeshLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZDKVendorModeSet extends MeshMessage {

    private CommonVendorScene autoScene;
    private int tid = 0;
    private boolean ack = false;

    public static ZDKVendorModeSet createInstance(CommonVendorScene autoScene) {
        ZDKVendorModeSet autoVendorModeSet = new ZDKVendorModeSet();
        autoVendorModeSet.autoScene = autoScene;
        // Unlike the get message, ack is copied from the scene. A scene built with isAck false
        // therefore produces VD_MESH_ZDK_SET_NON_ACK and the superclass response opcode.
        autoVendorModeSet.ack = autoScene.isAck();
        autoVendorModeSet.destinationAddress = autoScene.getDesAddress();
        autoVendorModeSet.setTidPosition(0);
        return autoVendorModeSet;
    }

    @Override
    public int getResponseOpcode() {
        if (ack) {
            return Opcode.VD_MESH_ZDK_STATUS.getValue();
        } else {
            return super.getResponseOpcode();
        }
    }

    @Override
    public int getOpcode() {
        if (ack) {
            return Opcode.VD_MESH_ZDK_SET.getValue();
        } else {
            return Opcode.VD_MESH_ZDK_SET_NON_ACK.getValue();
        }
    }

    @Override
    public byte[] getParams() {
        ByteBuffer paramsBuffer = ByteBuffer.allocate(5 + autoScene.getPayload().length).order(ByteOrder.LITTLE_ENDIAN);
        paramsBuffer.put((byte) tid);

        // A null pid is replaced by the two bytes 07 01. This keeps the five-byte header that the
        // allocation counts on fully written.
        if (autoScene.getPid() != null){
            paramsBuffer.put(Arrays.reverse(Arrays.hexToBytes(autoScene.getPid())));
        }else {
            // 默认pid，按小端顺序写入
            paramsBuffer.put((byte) 0x07);
            paramsBuffer.put((byte) 0x01);
        }
        paramsBuffer.put(autoScene.getCmdType());//命令类型
        paramsBuffer.put(autoScene.getCmdId());//命令ID
        paramsBuffer.put(autoScene.getPayload());//参数
        MeshLogger.e("组装好------" + Arrays.bytesToHexString(paramsBuffer.array(), ":"));
        return paramsBuffer.array();
    }


}
