/*
 * Mutable progress snapshot for one playback: total duration and time already played as longs, an
 * int position, and the protocol type the progress came from, so one listener can tell sources
 * apart. Fields start at 0 or null until set.
 */
package com.galsania.avlib.bean;

import com.galsania.avlib.basemedia.MediaControl;

/**
 * 播放进度：总时长与已播放时间（毫秒）、位置及协议类型
 */
public class PlaybackProgress {
    private long duration;
    private int position;
    private long playTime;
    private MediaControl.AgreementType agreementType;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(MediaControl.AgreementType agreementType) {
        this.agreementType = agreementType;
    }
}
