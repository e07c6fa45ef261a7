/*
 * Wraps a LightVendorScene as an acknowledged vendor get message. The factory copies the scene's
 * address into destinationAddress and turns ack on, and getParams serialises tid, command and
 * parameters.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.light;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 获取模式，
 */

public class SceneVendorModeGet extends MeshMessage {

    private LightVendorScene autoScene;
    private int tid = 0;
    private boolean ack = false;

    public static SceneVendorModeGet createInstance(LightVendorScene autoScene) {
        SceneVendorModeGet autoVendorModeGet = new SceneVendorModeGet();
        autoVendorModeGet.autoScene = autoScene;
        autoVendorModeGet.ack = true;
        autoVendorModeGet.destinationAddress = autoScene.mAddress;
        autoVendorModeGet.tid = 0;
        return autoVendorModeGet;
    }

    @Override
    public int getResponseOpcode() {
        // Instances from createInstance always have ack set, so they await VD_MESH_STATUS. Only a
        // default-constructed instance falls back to the superclass.
        if (ack) {
            return Opcode.VD_MESH_STATUS.getValue();
        } else {
            return super.getResponseOpcode();
        }
    }

    @Override
    public int getOpcode() {
        return Opcode.VD_MESH_DATA_GET_ACK.getValue();
    }

    @Override
    public byte[] getParams() {
        // The layout is tid, then attrType little-endian, then sceneParas. CMD_UPL_SCENE (0x0104)
        // with two parameter bytes gives 00 04 01 p0 p1, five bytes in total.
        ByteBuffer paramsBuffer = ByteBuffer.allocate(3 + autoScene.sceneParas.length).order(ByteOrder.LITTLE_ENDIAN);
        paramsBuffer.put((byte) tid);
        paramsBuffer.putShort(autoScene.attrType);//命令
        paramsBuffer.put(autoScene.sceneParas);//参数
        return paramsBuffer.array();
    }

}
