// Stands in for the JieLi OTA SDK (jl_bt_ota): the address the device comes back under after rebooting.
package com.jieli.jl_bt_ota.tool;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;

import java.util.Map;
import java.util.WeakHashMap;

public class DeviceReConnectManager {
    private static final Map<BluetoothOTAManager, DeviceReConnectManager> INSTANCES = new WeakHashMap<>();
    private String reconnectAddress;

    public static synchronized DeviceReConnectManager getInstance(BluetoothOTAManager manager) {
        return INSTANCES.computeIfAbsent(manager, m -> new DeviceReConnectManager());
    }

    public void setReconnectAddress(String address) {
        reconnectAddress = address;
    }

    public String getReconnectAddress() {
        return reconnectAddress;
    }
}
