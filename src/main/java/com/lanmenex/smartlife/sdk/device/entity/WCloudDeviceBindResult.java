/*
 * Splits the devices of a bind request into those that bound and those that failed. Either list is
 * null when the response leaves it out.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import java.util.List;

/**
 * 绑定子设备后的回调结果信息
 */
public class WCloudDeviceBindResult {
    private List<WCloudDevice> success;
    private List<WCloudDevice> failed;

    public List<WCloudDevice> getSuccess() {
        return success;
    }

    public void setSuccess(List<WCloudDevice> success) {
        this.success = success;
    }

    public List<WCloudDevice> getFailed() {
        return failed;
    }

    public void setFailed(List<WCloudDevice> failed) {
        this.failed = failed;
    }
}
