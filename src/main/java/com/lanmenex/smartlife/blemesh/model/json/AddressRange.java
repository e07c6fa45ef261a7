/*
 * Unicast address range with inclusive, publicly mutable bounds.
 */
package com.lanmenex.smartlife.blemesh.model.json;

import java.io.Serializable;

/**
 * 可分配的单播地址范围 [low, high]
 */
public class AddressRange implements Serializable {
    public int low;
    public int high;

    public AddressRange(int low, int high) {
        this.low = low;
        this.high = high;
    }
}
