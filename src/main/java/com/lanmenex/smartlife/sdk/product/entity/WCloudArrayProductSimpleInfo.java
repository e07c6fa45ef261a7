/*
 * Holds one list of WCloudProductSimpleInfo entries behind a getter and a setter; the list stays
 * null until it is set.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import java.util.List;

/**
 * 产品数组简要信息类
 */
public class WCloudArrayProductSimpleInfo {
    // 产品简要信息列表
    private List<WCloudProductSimpleInfo> list;

    public List<WCloudProductSimpleInfo> getList() {
        return list;
    }

    public void setList(List<WCloudProductSimpleInfo> list) {
        this.list = list;
    }
}
