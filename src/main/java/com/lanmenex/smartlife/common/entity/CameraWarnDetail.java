/*
 * Plain mutable holder for one camera alert entry: when it started, how long it lasted, a video
 * and a preview image reference, its type and text, and the device it came from. Every field
 * except isPlay is a String with a getter and setter that do no checks or conversion, so any of
 * them stays null until it is set or filled in by a parser.
 */
package com.lanmenex.smartlife.common.entity;

/**
 * 摄像头告警消息的一行
 */
public class CameraWarnDetail {

    /**
     * Kept as text; no date or duration format is enforced, so callers must parse it themselves.
     */
    private String startTime;
    private String eventDuration;
    private String videoUrl;
    private String videoImage;
    private String type;
    private String deviceId;
    private String deviceName;
    private String content;
    /**
     * Defaults to false. The accessors are named isPlay and setPlay, which bean-style tools map to
     * a property called play rather than isPlay.
     */
    private boolean isPlay;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEventDuration() {
        return eventDuration;
    }

    public void setEventDuration(String eventDuration) {
        this.eventDuration = eventDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
