/*
 * Data holder for a camera's cloud status. It has two parallel groups of fields, alarm and video,
 * and each group is an int plus two long values. Nothing is annotated, so a name-based JSON mapper
 * uses the field names, such as alarm_end, as its keys.
 */
package com.lanmenex.smartlife.sdk.device.entity;

public class WCloudCameraCloudStatus {
    /**
     * These three fields and the three video fields mirror each other, so change them as a pair.
     */
    private int alarm;
    private long alarm_end;
    private long alarm_tried;
    private int video;
    private long video_end;
    private long video_tried;

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public long getAlarm_end() {
        return alarm_end;
    }

    public void setAlarm_end(long alarm_end) {
        this.alarm_end = alarm_end;
    }

    public long getAlarm_tried() {
        return alarm_tried;
    }

    public void setAlarm_tried(long alarm_tried) {
        this.alarm_tried = alarm_tried;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public long getVideo_end() {
        return video_end;
    }

    public void setVideo_end(long video_end) {
        this.video_end = video_end;
    }

    public long getVideo_tried() {
        return video_tried;
    }

    public void setVideo_tried(long video_tried) {
        this.video_tried = video_tried;
    }
}
