/*
 * Plain pair of frame rates, the device's source rate and the rate currently played, with no
 * checks; both start at 0.
 */
package com.galsania.avlib.bean;

/**
 * 帧率信息：设备原始帧率与当前播放帧率
 */
public class FPSInfo {
    private int orginFps;
    private int currentFps;

    public int getOrginFps() {
        return orginFps;
    }

    public void setOrginFps(int orginFps) {
        this.orginFps = orginFps;
    }

    public int getCurrentFps() {
        return currentFps;
    }

    public void setCurrentFps(int currentFps) {
        this.currentFps = currentFps;
    }
}
