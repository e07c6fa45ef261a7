/*
 * Holds the byte constants for radar lamp vendor messages: the command IDs used by
 * RadarVendorCommand, plus the type and marker values that replies are compared against.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar;

public interface RadarCmdID {

    /**
     * 雷达模式
     */
    byte RADAR_MODE = 0x00;

    /**
     * 感应开和关
     */
    byte RADAR_INDUCTION_ON_OFF_SET = 0x01;

    /**
     * 感应强度等级:1~10
     */
    byte RADAR_STRENGTH_LEVEL_SET = 0x02;

    /**
     * 光强等级:1~10
     */
    byte RADAR_LIGHT_LEVEL_SET = 0x03;

    /**
     * 灯光模式： 1 ~ 10
     */
    byte RADAR_LIGHT_MODEL_SET = 0x04;

    /**
     * 灯光模式
     */
    byte RADAR_LIGHT_VALUE_SET = 0x05;

    /**
     * 小灯的亮度
     */
    byte RADAR_SMALL_LIGHT_SET = 0x06;

    /**
     * 灯光开关
     */
    byte RADAR_TURN_SMALL_LIGHT_ON_OFF = 0x07;

    /**
     * 控制感应色温  0 ~ 100
     */
    byte RADAR_TURN_SMALL_TEMP = 0x08;

    /**
     * 灯光亮度  0 ~ 100
     */
    byte RADAR_TURN_SMALL_LIGHT_SETTING = 0x09;

    /**
     * 获取当前状态数据包
     */
    byte RADAR_STATUS_CMD_ID = 0x00;
    /**
     * Command type of both status queries. The same 0xFE value is what RadarParam.parserParams
     * expects as the first payload byte.
     */
    byte RADAR_STATUS_CMD_TYPE_GET = (byte) 0xFE;
    byte RADAR_STATUS_BACK = (byte) 0x80;

    byte RADAR_STATUS_GET = 0x10;

    /**
     * 设置Sensor参数
     */
    byte RADAR_ALL_SETTING = (byte) 0xFF;

    /**
     * Shares 0xFF with RADAR_ALL_SETTING. parserMode maps a mode byte with this value to 1.
     */
    byte RADAR_MESSAGE_ERROR = (byte) 0xFF;

}
