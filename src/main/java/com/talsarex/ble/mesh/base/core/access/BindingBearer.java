package com.talsarex.ble.mesh.base.core.access;

/**
 * Bearer used for key binding.
 */
public enum BindingBearer {
    /** only over the GATT link used for provisioning */
    GattOnly
}
