/*
 * Gson-shaped timer row. The annotations map execute_time and power_switch onto camel-case fields,
 * while id, repeat and enabled use their own names.
 */
package com.lanmenex.smartlife.device.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 设备定时任务 (task_list 的一项): 执行时间 "H:mm", 重复的星期, 开关动作, 是否启用 (1/0).
 */
public class TimerEntity {
    /**
     * There is no setter, so id is only ever filled in by deserialization.
     */
    int id;
    @SerializedName("execute_time")
    String executeTime;
    List<Integer> repeat;
    @SerializedName("power_switch")
    boolean powerSwitch;
    int enabled;

    public int getId() {
        return id;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public List<Integer> getRepeat() {
        return repeat;
    }

    public void setRepeat(List<Integer> repeat) {
        this.repeat = repeat;
    }

    /**
     * Returns the power_switch value the timer carries.
     */
    public boolean isPowerSwitchOpen() {
        return powerSwitch;
    }

    public void setPowerSwitch(boolean powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
