/*
 * Builds the set counterpart of SceneVendorModeGet from a LightVendorScene. It uses the same tid,
 * command and parameter layout, but the opcode depends on ack.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.light;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 设置模式
 */

public class SceneVendorModeSet extends MeshMessage {

    private LightVendorScene autoScene;
    private int tid = 0;
    private boolean ack = false;

    public static SceneVendorModeSet createInstance(LightVendorScene autoScene) {
        SceneVendorModeSet autoVendorModeSet = new SceneVendorModeSet();
        autoVendorModeSet.autoScene = autoScene;
        autoVendorModeSet.ack = true;
        autoVendorModeSet.destinationAddress = autoScene.mAddress;
        // The local tid field is not touched here and stays 0, so getParams always writes 0 into
        // the first byte.
        autoVendorModeSet.setTidPosition(0);
        return autoVendorModeSet;
    }

    @Override
    public int getResponseOpcode() {
        if (ack) {
            return Opcode.VD_MESH_STATUS.getValue();
        } else {
            return super.getResponseOpcode();
        }
    }

    @Override
    public int getOpcode() {
        // createInstance sets ack to true, so factory-built messages use VD_MESH_DATA_SET_ACK. The
        // non-ack opcode is reached only through a default-constructed instance.
        if (ack) {
            return Opcode.VD_MESH_DATA_SET_ACK.getValue();
        } else {
            return Opcode.VD_MESH_DATA_SET_NON_ACK.getValue();
        }
    }

    @Override
    public byte[] getParams() {
        // Same three-byte header as the get message: the tid byte, then attrType stored low byte
        // first. With 0x0103 and a two-byte name this gives 00 03 01 n0 n1.
        ByteBuffer paramsBuffer = ByteBuffer.allocate(3 + autoScene.sceneParas.length).order(ByteOrder.LITTLE_ENDIAN);
        paramsBuffer.put((byte) tid);
        paramsBuffer.putShort(autoScene.attrType);//命令
        paramsBuffer.put(autoScene.sceneParas);//参数
        return paramsBuffer.array();
    }
}
