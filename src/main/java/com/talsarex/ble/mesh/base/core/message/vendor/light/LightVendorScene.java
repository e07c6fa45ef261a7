/*
 * Holds one light-scene command: a 16-bit command code in attrType, its parameter bytes in
 * sceneParas and the target in mAddress. SceneVendorModeGet and SceneVendorModeSet read these when
 * they build their payload.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.light;

import com.talsarex.ble.mesh.base.util.Arrays;

import java.io.Serializable;

public class LightVendorScene implements Serializable {

    public static final short CMD_EXE_SCENE = 0x0101;
    public static final short CMD_UPD_SCENE = 0x0103;
    public static final short CMD_UPL_SCENE = 0x0104;
    public static final short CMD_ADD_SCENE = 0x0201;
    public static final short CMD_ENA_SCENE = 0x0601;
    public static final short CMD_DEL_SCENE = 0x0501;
    public static final short CMD_STP_SCENE = 0x0801;
    public static final short CMD_DIS_SCENE = 0x0701;

    public short attrType;
    public byte[] sceneParas;
    public int mAddress;

    public LightVendorScene() {
    }

    /**
     * Leaves mAddress at 0, and the message factories copy that value into destinationAddress.
     */
    public LightVendorScene(short autoGroup, byte[] mAutoParas) {
        attrType = autoGroup;
        sceneParas = mAutoParas;
    }

    public LightVendorScene(int desAddress, String name) {
        mAddress = desAddress;
        attrType = CMD_EXE_SCENE;
        sceneParas = name.getBytes();
    }


    /**
     * Changes and returns this same instance. Unlike updateDetail and the name constructor, which
     * use default-charset getBytes, this method passes name through Arrays.hexToBytes.
     */
    public LightVendorScene getDetail(int desAddress, String name) {
        this.mAddress = desAddress;
        attrType = CMD_UPL_SCENE;
        sceneParas = Arrays.hexToBytes(name);
        return this;
    }

    /**
     * Returns this, so the same object can be changed and passed straight to a message factory.
     */
    public LightVendorScene updateDetail(int desAddress, String name) {
        this.mAddress = desAddress;
        attrType = CMD_UPD_SCENE;
        sceneParas = name.getBytes();
        return this;
    }
}
