/*
 * Describes a message query as a key name, a task type, a task id value and a fixed page count of
 * 20, plus notes text and a selection flag. UserCameraMessageFragment builds one with EVENT_KEY
 * and EVENT, puts a device id into taskId, and hands it to the view model fetch.
 */
package com.lanmenex.smartlife.user.message.data;

import java.io.Serializable;

public class MessageTypes implements Serializable {
    public static final String MESSAGE = "message";
    public static final String EVENT = "event";
    public static final String MESSAGE_KEY = "task_id";
    public static final String EVENT_KEY = "device_id";
    String key;
    String taskType;
    String taskId;
    String notesText;
    boolean isSelected;
    /**
     * Fixed at 20 with no setter, so every instance reports the same page size.
     */
    private int pageCount = 20;


    public MessageTypes(String key , String taskType) {
        this.key = key;
        this.taskType = taskType;
    }

    /**
     * With no arguments it uses the MESSAGE_KEY and MESSAGE pair.
     */
    public MessageTypes() {
        this(MESSAGE_KEY, MESSAGE);
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getNotesText() {
        return notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getKey() {
        return key;
    }

    public int getPageCount() {
        return pageCount;
    }
}
