/*
 * Holds a device's name, icon and identifier in private fields that have no accessors.
 */
package com.lanmenex.smartlife.device.data;

public class DeviceParams {
    private String name;
    private String icon;
    private String deviceId;
}
