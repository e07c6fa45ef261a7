package com.talsarex.ble.mesh.base.core.message.vendor.zdk.alert;

/**
 * Mesh Vendor Model Param
 */


public interface CmdID {
    /**
     * A byte constant, so this holds the signed value of 0x82.
     */
    byte SYNC_DEV_CMD_TYPE = -126;//同步时间命令ID

    /**
     * Alert侦察模式的命令ID
     */
    byte ALERT_MODE = 0x01;

    /**
     * Alert轮询的命令ID
     */
    byte ALERT_CAROUSEL = 0x02;

    /**
     * 设置自定义情景模式的命令ID
     */
    byte ALERT_COMMON_MODE = 0x03;
    /**
     * 开关的命令ID
     */
    byte ALERT_ON_OFF = 0x00;
    /***
     * 查找设备 商品化模式
     */
    byte ALERT_SEARCH = (byte) 0xff;

    //查找多灯的总的命令ID
    byte MULTI_DEV_CMD_TYPE = (byte) 0x81;
    //查找多灯的总的取消命令ID

    byte CANCEL_SUB_CMD_TYPE = (byte) 0x80;
    //查找多灯的总的取消子命令ID
    byte CANCEL_SUB_CMD_ID = 0x00;
}
