/*
 * Immutable playback command for a card file; the private constructor leaves the four factories as
 * the only way to build one, giving command codes 1 to 4. Only seek sets a value, its position,
 * and every other command carries 0.
 */
package com.galsania.avlib.bean;

/**
 * TF卡远程文件播放控制：暂停、继续、停止、跳转
 */
public class TFRemoteFileCtrl {
    public static final int PAUSE = 1;
    public static final int RESUME = 2;
    public static final int STOP = 3;
    public static final int SEEK = 4;

    private final int playCtrlCmd;
    private final int playCtrlCmdValue;   //跳转位置（毫秒）

    private TFRemoteFileCtrl(int playCtrlCmd, int playCtrlCmdValue) {
        this.playCtrlCmd = playCtrlCmd;
        this.playCtrlCmdValue = playCtrlCmdValue;
    }

    public static TFRemoteFileCtrl pause() {
        return new TFRemoteFileCtrl(PAUSE, 0);
    }

    public static TFRemoteFileCtrl resume() {
        return new TFRemoteFileCtrl(RESUME, 0);
    }

    public static TFRemoteFileCtrl stop() {
        return new TFRemoteFileCtrl(STOP, 0);
    }

    /**
     * position is passed through as given, with no range check.
     */
    public static TFRemoteFileCtrl seek(int position) {
        return new TFRemoteFileCtrl(SEEK, position);
    }

    public int getPlayCtrlCmd() {
        return playCtrlCmd;
    }

    public int getPlayCtrlCmdValue() {
        return playCtrlCmdValue;
    }

    //请求时间段，0 表示整个文件
    public long getReqStarTime() {
        // Constant for every command; nothing in this class can set a time range.
        return 0;
    }

    public long getReqEndTime() {
        return 0;
    }
}
