/*
 * Shared keys and flags: an RN debug switch, camera and device property keys, message-type
 * filters, a topic prefix, a Gson adapter name and crash-report keys.
 */
package com.lanmenex.smartlife.common.constant;

/**
 * @description: Constant values
 */
public interface Constant {
    //RN是否处于调试模式
    boolean RN_DEBUG = false;
    //选中的蓝牙打开码
    String CUR_BLE_OPEN_CODE = "cur_ble_open_code";
    //rn 启动键
    String KEY_RN_DEV = "RN_DEV";
    //radio RN属性集合
    String BASIC_FLIP = "basic_flip";
    //radio
    String RESOLUTION = "resolution";
    //radio
    String DEVICE_SHOW_WAY = "device_show_way";
    /**
     * Detection and basic device keys; like the radio keys above, they are plain string
     * identifiers compared by value.
     */
    String CRY_DETECT = "cry_detect";
    String VOICE_DETECT = "voice_detect";
    String MOVEMENT_DETECT = "movement_detect";
    String BASIC_INDICATOR = "basic_indicator";
    String DEVICE_RESTART = "device_restart";
    String BASIC_DEVICE_VOLUME = "basic_device_volume";
    //device sleep status
    String DEVICE_SLEEP = "device_sleep";
    //radio sd status
    String SD_STATUS = "sd_status";
    //消息管理类型常量
    String MESSAGE_ALL_TYPE = "all_type";
    String MESSAGE_TYPE_1 = "type_1";
    String MESSAGE_TYPE_2 = "type_2";
    String MESSAGE_TYPE_3 = "type_3";
    String MESSAGE_TYPE_4 = "type_4";
    /**
     * Ends with a slash, so it reads as a prefix for a topic path.
     */
    String TOPIC = "data_from_app/";
    String ACCESSKEY = "YOUR_ACCESS_KEY";
    String SECRETKEY = "YOUR_SECRET_KEY";
    /**
     * Gson 解析 Map 类型。
     */
    String GSON_MAP_ADAPTER = "MAP_GSON";

    /**
     * Keys for reports made during device binding: connection errors, bind result and device
     * status.
     */
    interface Crash {
        //绑定设备连接时异常
        String BIND_DEVICE_CONNECT = "device_connect";
        //绑定是否成功
        String BIND_DEVICE_RESULT = "device_bind";
        //绑定设备的状态
        String BIND_DEVICE_STATUS = "device_status";
    }
}
