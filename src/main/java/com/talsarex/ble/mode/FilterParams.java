/*
 * Holds the device names and service UUIDs a scan may be filtered on, as two lists reached through
 * getters and setters.
 */
package com.talsarex.ble.mode;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;

public class FilterParams {

    private List<String> devNames = new ArrayList<>();
    private List<ParcelUuid> serviceUUIDs = new ArrayList<>();

    public FilterParams() {
    }

    /**
     * Keeps the passed lists themselves, not copies, so later changes by the caller show through
     * here; passing null replaces the empty default list.
     */
    public FilterParams(List<String> devNames, List<ParcelUuid> serviceUUIDs) {
        this.devNames = devNames;
        this.serviceUUIDs = serviceUUIDs;
    }

    public List<String> getDevNames() {
        return devNames;
    }

    public void setDevNames(List<String> devNames) {
        this.devNames = devNames;
    }

    public List<ParcelUuid> getServiceUUIDs() {
        return serviceUUIDs;
    }

    public void setServiceUUIDs(List<ParcelUuid> serviceUUIDs) {
        this.serviceUUIDs = serviceUUIDs;
    }
}
