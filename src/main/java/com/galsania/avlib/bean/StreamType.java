/*
 * Immutable request for a device stream; the constructor is private and getLiveStream is the only
 * factory, so every instance has type 1 and only mute varies.
 */
package com.galsania.avlib.bean;

/**
 * 请求设备码流的类型
 */
public class StreamType {
    private static final int LIVE = 1;     //直播码流

    private final int type;
    private final boolean mute;

    private StreamType(int type, boolean mute) {
        this.type = type;
        this.mute = mute;
    }

    public static StreamType getLiveStream(boolean mute) {
        return new StreamType(LIVE, mute);
    }

    public int getType() {
        return type;
    }

    public boolean isMute() {
        return mute;
    }
}
