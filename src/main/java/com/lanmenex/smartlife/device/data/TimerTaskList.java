/*
 * Wraps a list of TimerEntity items so Gson can map them to and from JSON.
 */
package com.lanmenex.smartlife.device.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimerTaskList {

    /**
     * Gson fills this from the "task_list" JSON key and leaves it null when the key is absent.
     */
    @SerializedName("task_list")
    List<TimerEntity> taskList;

    public List<TimerEntity> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TimerEntity> taskList) {
        this.taskList = taskList;
    }
}
