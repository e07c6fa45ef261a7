/*
 * Sends a ZDK scene as an acknowledged vendor get. createInstance copies the scene's destination
 * address and sets ack, after which getResponseOpcode names VD_MESH_ZDK_STATUS as the expected
 * reply and getParams lays out the bytes.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;
import com.talsarex.ble.mesh.base.util.Arrays;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZDKVendorModeGet extends MeshMessage {

    private CommonVendorScene autoScene;
    private int tid = 0;
    private boolean ack = false;

    public static ZDKVendorModeGet createInstance(CommonVendorScene autoScene) {
        ZDKVendorModeGet autoVendorModeGet = new ZDKVendorModeGet();
        autoVendorModeGet.autoScene = autoScene;
        autoVendorModeGet.ack = true;
        autoVendorModeGet.destinationAddress = autoScene.getDesAddress();
        autoVendorModeGet.tid = 0;
        return autoVendorModeGet;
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
        return Opcode.VD_MESH_ZDK_GET.getValue();
    }

    @Override
    public byte[] getParams() {
        // The fixed 5 counts tid, a two-byte pid, cmdType and cmdId, so the pid hex must decode to
        // exactly two bytes. More bytes overflow the buffer, and fewer leave zero bytes at the
        // end. A three-byte payload gives eight bytes in total.
        ByteBuffer paramsBuffer = ByteBuffer.allocate(5 + autoScene.getPayload().length).order(ByteOrder.LITTLE_ENDIAN);
        paramsBuffer.put((byte) tid);
        paramsBuffer.put(Arrays.reverse(Arrays.hexToBytes(autoScene.getPid())));
        paramsBuffer.put(autoScene.getCmdType());//命令类型
        paramsBuffer.put(autoScene.getCmdId());//命令ID
        paramsBuffer.put(autoScene.getPayload());//参数
        return paramsBuffer.array();
    }

}
