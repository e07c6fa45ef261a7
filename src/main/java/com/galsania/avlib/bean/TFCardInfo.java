/*
 * Holds one TF card's state; @SetValue names the key each annotated field is bound to, so status,
 * totalSize and freeSize have getters only, while deviceId has no key and is filled through its
 * setter.
 */
package com.galsania.avlib.bean;

import com.galsania.net.SetValue;

/**
 * TF卡信息（tf_list 中的一项），容量单位为字节
 */
public class TFCardInfo {
    private String deviceId;
    @SetValue("tf_status")
    private int status;         //0 正常
    @SetValue("total_size")
    private long totalSize;
    @SetValue("free_size")
    private long freeSize;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getFreeSize() {
        return freeSize;
    }
}
