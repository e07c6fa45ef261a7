/*
 * Serializable holder that describes one video to play: its MediaControl play type, address,
 * camera id, numeric id and name. Each field has a plain getter and setter with no checks. Until a
 * field is set, it is null, or zero for videoID.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import com.galsania.avlib.basemedia.MediaControl;

import java.io.Serializable;

public class PlayVideo implements Serializable {
    private MediaControl.PlayType playType;
    private String url;                    //视频地址
    private String cameraId;
    private int videoID;
    private String videoName;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoID() {
        return videoID;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
    }

    public MediaControl.PlayType getPlayType() {
        return playType;
    }

    public void setPlayType(MediaControl.PlayType playType) {
        this.playType = playType;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
