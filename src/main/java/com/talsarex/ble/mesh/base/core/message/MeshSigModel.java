/*
 * Model ids used by the nodes.
 */
package com.talsarex.ble.mesh.base.core.message;

/**
 * Models of the nodes; a vendor model id holds the company id in its low 16 bits.
 */
public enum MeshSigModel {
    SIG_MD_G_ONOFF_S(0x1000),
    SIG_MD_TIME_S(0x1200),
    SIG_MD_SCHED_S(0x1206),
    SIG_MD_LIGHTNESS_S(0x1300),
    SIG_MD_LIGHT_CTL_S(0x1303),
    SIG_MD_LIGHT_CTL_TEMP_S(0x1306),
    SIG_MD_LIGHT_HSL_S(0x1307),
    /**
     * Company id 0x0211 in the low 16 bits and vendor model number 0 in the high bits.
     */
    SIG_MD_VENDOR_SERVER(0x00000211);

    public final int modelId;

    MeshSigModel(int modelId) {
        this.modelId = modelId;
    }

    /**
     * The models a node subscribes to a group with, in this order.
     */
    public static MeshSigModel[] getDefaultSubList() {
        // Returns a new array on each call, so callers may change it; the time and scheduler
        // models are not in it.
        return new MeshSigModel[]{SIG_MD_G_ONOFF_S, SIG_MD_LIGHTNESS_S, SIG_MD_LIGHT_CTL_S, SIG_MD_LIGHT_CTL_TEMP_S,
                SIG_MD_LIGHT_HSL_S, SIG_MD_VENDOR_SERVER};
    }
}
