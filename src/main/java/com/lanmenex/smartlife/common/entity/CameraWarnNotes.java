/*
 * Serializable data holder for a camera warning note: its text, a selected flag, an int image
 * resource and the id of the device it belongs to. Each constructor fills a different subset of
 * fields and leaves the rest at Java defaults (null, false, 0), and plain getters and setters
 * expose every field.
 */
package com.lanmenex.smartlife.common.entity;

import java.io.Serializable;

public class CameraWarnNotes implements Serializable {

    String notesText;
    boolean isSelected;
    int imgRes;
    String deviceId;

    public CameraWarnNotes(String notesText) {
        this.notesText = notesText;
    }

    public CameraWarnNotes(String notesText, String deviceId) {
        this.notesText = notesText;
        this.deviceId = deviceId;
    }

    /**
     * Sets only text and selection, so deviceId stays null and imgRes stays 0.
     */
    public CameraWarnNotes(String NotesText, boolean isSelected) {
        this.notesText = NotesText;
        this.isSelected = isSelected;
    }

    public CameraWarnNotes() {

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

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
