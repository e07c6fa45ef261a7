/*
 * Event for a firmware update over GATT, under one of three string types. progress and desc are
 * carried with every type, so a listener reads whichever field fits the type it got.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

/**
 * Progress (0..100) and result of a firmware update over GATT.
 */
public class GattOtaEvent extends Event<String> {
    public static final String EVENT_TYPE_OTA_SUCCESS = "com.telink.sig.mesh.OTA_SUCCESS";
    public static final String EVENT_TYPE_OTA_PROGRESS = "com.telink.sig.mesh.OTA_PROGRESS";
    public static final String EVENT_TYPE_OTA_FAIL = "com.telink.sig.mesh.OTA_FAIL";

    private final int progress;
    private final String desc;

    public GattOtaEvent(Object sender, String type, int progress, String desc) {
        super(sender, type);
        this.progress = progress;
        this.desc = desc;
    }

    public int getProgress() {
        return progress;
    }

    public String getDesc() {
        return desc;
    }
}
