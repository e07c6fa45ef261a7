/*
 * Holds the single ProvisioningDevice a provisioning run works on; MeshService.startProvisioning
 * takes it.
 */
package com.talsarex.ble.mesh.base.foundation.parameter;

import com.talsarex.ble.mesh.base.entity.ProvisioningDevice;

public class ProvisioningParameters {
    private final ProvisioningDevice provisioningDevice;

    public ProvisioningParameters(ProvisioningDevice provisioningDevice) {
        this.provisioningDevice = provisioningDevice;
    }

    public ProvisioningDevice getProvisioningDevice() {
        return provisioningDevice;
    }
}
