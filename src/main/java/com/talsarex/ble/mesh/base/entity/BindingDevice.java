/*
 * Holds what is needed to give a provisioned node its application key: final address, UUID and key
 * index. It also holds settings and results that change: the bearer, whether model binding is
 * skipped, and the composition data once it has been read.
 */
package com.talsarex.ble.mesh.base.entity;

import com.talsarex.ble.mesh.base.core.access.BindingBearer;

/**
 * A provisioned node that gets the application key; the engine fills in its composition data.
 */
public class BindingDevice {
    private final int meshAddress;
    private final byte[] deviceUUID;
    private final int appKeyIndex;
    /**
     * Defaults to GattOnly until setBearer is called.
     */
    private BindingBearer bearer = BindingBearer.GattOnly;
    /** the node's models come bound to the key, so no Model App Bind is sent */
    private boolean defaultBound = false;
    /**
     * Null until setCompositionData is called.
     */
    private CompositionData compositionData;

    public BindingDevice(int meshAddress, byte[] deviceUUID, int appKeyIndex) {
        this.meshAddress = meshAddress;
        // The array is kept as given, not copied, so the caller's later changes show through
        // getDeviceUUID.
        this.deviceUUID = deviceUUID;
        this.appKeyIndex = appKeyIndex;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public byte[] getDeviceUUID() {
        return deviceUUID;
    }

    public int getAppKeyIndex() {
        return appKeyIndex;
    }

    public BindingBearer getBearer() {
        return bearer;
    }

    public void setBearer(BindingBearer bearer) {
        this.bearer = bearer;
    }

    public boolean isDefaultBound() {
        return defaultBound;
    }

    public void setDefaultBound(boolean defaultBound) {
        this.defaultBound = defaultBound;
    }

    public CompositionData getCompositionData() {
        return compositionData;
    }

    public void setCompositionData(CompositionData compositionData) {
        this.compositionData = compositionData;
    }
}
