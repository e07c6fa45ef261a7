/*
 * Query entry for one device: the device_id plus the property list, which starts empty and grows
 * through addDpStatus.
 */
package com.lanmenex.smartlife.data.event;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一个设备要查询的属性（dp_status）
 */
public class DeviceStatusMessage<T> {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("dp_status")
    private List<T> dpStatus = new ArrayList<>();

    public DeviceStatusMessage(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Appends in array order, keeps duplicates and returns this for chaining; an empty array adds
     * nothing.
     */
    public DeviceStatusMessage<T> addDpStatus(T[] status) {
        dpStatus.addAll(Arrays.asList(status));
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<T> getDpStatus() {
        return dpStatus;
    }
}
