/*
 * Reports the outcome of binding for one BindingDevice. The type tells success from failure, and
 * desc holds a text description.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.entity.BindingDevice;
import com.talsarex.ble.mesh.base.foundation.Event;

public class BindingEvent extends Event<String> {
    /**
     * Types are plain strings, which EventBus matches by map key equality.
     */
    public static final String EVENT_TYPE_BIND_SUCCESS = "com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS";
    public static final String EVENT_TYPE_BIND_FAIL = "com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL";

    private final BindingDevice bindingDevice;
    private final String desc;

    public BindingEvent(Object sender, String type, BindingDevice bindingDevice, String desc) {
        super(sender, type);
        this.bindingDevice = bindingDevice;
        this.desc = desc;
    }

    public BindingDevice getBindingDevice() {
        return bindingDevice;
    }

    public String getDesc() {
        return desc;
    }
}
