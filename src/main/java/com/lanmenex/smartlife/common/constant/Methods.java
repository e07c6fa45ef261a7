/*
 * Method name strings for device messages: OTA reports and property updates.
 */
package com.lanmenex.smartlife.common.constant;

/**
 * 设备方法名。
 *
 */
public interface Methods {

    interface Device {
        //ota 上报
        String OTA = "thing.ota.report";
        //设备属性更改
        String PROPERTY_UPDATE = "thing.property.update";
    }

}
