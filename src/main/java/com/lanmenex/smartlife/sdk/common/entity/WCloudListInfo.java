/*
 * Generic container whose single list is read through getList and has no setter.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import java.util.List;

public class WCloudListInfo<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
