/*
 * Callback contract through which VideoPlayer reports loading, playback, errors, frame rates,
 * progress, clicks, mute state, orientation, recording and screenshots to its host. The player
 * holds at most one listener and checks it for null before each call.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.view.View;

import com.galsania.avlib.bean.PlaybackProgress;

public interface VideoPlayerListener {
    void onLoading();//loading

    void onPlaying();//开始播放

    void onPlayComplete();//播放完成

    void videoError(int err);

    void videoFpsInfo(int baseTimes, int finalTimes);//视频帧率

    void updateProgress(PlaybackProgress progress);//进度更新

    void onVideoPlayerClick(View v);//所有的点击事件

    void onAudioStatus(boolean isMute);//声音状态

    void changeScream(boolean isScream);//屏幕转向

    /**
     * Receives code 1 when recording starts, 2 with the file name on success, and the recorder's
     * own code on failure.
     */
    void recordCallBack(int code, String message);//开始录制， 结束录制

    void Screenshot(String filePath);//截屏回调

    void uploadImage(String filePath, String imageId);

    void saveScreenshot();

    /**
     * Receives 0 to 3 for a down, up, rightward or leftward fling, and -1 half a second after a
     * finger lifts.
     */
    void cloudTerraceCtrl(int pos);
}
