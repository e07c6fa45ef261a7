/*
 * Holds one private address string with no accessors, so only reflection-based mapping can fill or
 * read it.
 */
package com.lanmenex.smartlife.sdk.device.entity;

public class WCloudMeshAddress {
    /**
     * 返回从云端获取的mesh网关的地址信息：字符串+节点地址
     */
    private String address;
}
