/*
 * Push-switch list with one ControlListBean per message type. The same bean type is returned by
 * WCloudMessageManager.pushControl for a single switch.
 */
package com.lanmenex.smartlife.sdk.message.entity;

import java.util.List;

/**
 * 消息推送开关状态
 */
public class WCloudPushSwitchStatus {
    private List<ControlListBean> control_list;

    public List<ControlListBean> getControl_list() {
        return control_list;
    }

    /**
     * type 5 告警 6 通知；enable 1 开 2 关
     */
    public static class ControlListBean {
        /**
         * Both ints default to 0 when absent, which is outside the documented codes.
         */
        private int type;
        private int enable;

        public int getType() {
            return type;
        }

        public int getEnable() {
            return enable;
        }
    }
}
