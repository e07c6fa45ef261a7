/*
 * Serializable holder for what BaseVideoPlayer passes to the P2P player: device UUID, password,
 * link handler, channel and, for memory-card playback, a file name, plus direct, share and play
 * flags. Accessors are plain, and toString prints every field.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import java.io.Serializable;

public class DeviceVideo implements Serializable {
    private String deviceUUID;// 设备的UUID
    /**
     * Passed as the channel argument of both live and memory-card P2P playback; starts at 0.
     */
    private int chanel = 0; // 0 主码流，， 1，次码流
    /**
     * Handed unchanged to the P2P play calls; 0 until set.
     */
    private long linkHandler; // 控制码流连接状态 1-成功/其他是失败
    private String deviceType; // uuid type
    /**
     * Read by playTFVideoByP2P as the memory-card file to play.
     */
    private String fileName; // 存储卡文件名称组成部分
    /**
     * These flags stay false until their setters run.
     */
    private boolean isDirect;// 是否是内网播放 true为是 否则不是
    private boolean isShare; // 云视镜分享
    private boolean isPlay; // 刷新视频是否重新连接
    private String devicePwd; // 设备密码

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public int getChanel() {
        return chanel;
    }

    public void setChanel(int chanel) {
        this.chanel = chanel;
    }

    public long getLinkHandler() {
        return linkHandler;
    }

    public void setLinkHandler(long linkHandler) {
        this.linkHandler = linkHandler;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDirect() {
        return isDirect;
    }

    public void setDirect(boolean direct) {
        isDirect = direct;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public boolean IsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean play) {
        isPlay = play;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    @Override
    public String toString() {
        return "DeviceVideo{" +
                "deviceUUID='" + deviceUUID + '\'' +
                ", chanel=" + chanel +
                ", linkHandler=" + linkHandler +
                ", deviceType=" + deviceType +
                ", fileName='" + fileName + '\'' +
                ", isDirect=" + isDirect +
                ", isShare=" + isShare +
                ", isPlay=" + isPlay +
                ", devicePwd='" + devicePwd + '\'' +
                '}';
    }
}
