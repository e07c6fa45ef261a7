/*
 * Listener for the video player that extends VideoPlayerListener and re-declares the callbacks
 * listed here with empty default bodies, covering screenshots, clicks, completion, audio,
 * direction control, recording, orientation, loading, playing, errors, image upload, frame rate
 * and progress. An implementer overrides only the events it needs.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.view.View;

import com.galsania.avlib.bean.PlaybackProgress;

/**
 * Default bodies do nothing, so any listed event not overridden is dropped without effect.
 */
public interface NormalVideoPlayerListener extends VideoPlayerListener {
    /**
     * 截屏
     *
     * @param imgUrl
     */
    @Override
    default void Screenshot(String imgUrl) {};

    /**
     * 播放器点击事件   显示与隐藏操作菜单
     * @param view
     */
    @Override
    default void onVideoPlayerClick(View view) {};

    /**
     * 停止播放
     */
    @Override
    default void onPlayComplete() {};

    /**
     * 音频播放 切换
     */
    @Override
    default void onAudioStatus(boolean isNormal) {};

    /**
     * 探头的上下左右方向控制
     */
    @Override
    default void cloudTerraceCtrl(int index) {};

    /**
     * 录像回调
     *
     * @param code
     * @param value
     */
    @Override
    default void recordCallBack(int code, String value) {};

    /**
     * 是否需要转换屏幕方向
     */
    @Override
    default void changeScream(boolean isScream) {};

    /**
     * 视频播放加载
     */
    @Override
    default void onLoading() {};

    /**
     * 视频播放开始
     */
    @Override
    default void onPlaying() {};

    /**
     *  保存截图
     */
    @Override
    default void saveScreenshot() {};

    /**
     * 视频播放出错
     * @param errorCode
     */
    @Override
    default void videoError(final int errorCode){};

    /**
     * 上传图片文件
     * @param filePath
     */
    @Override
    default void uploadImage(String filePath, String isFile) {};

    /**
     * 更新视频播放的帧率
     */
    @Override
    default void videoFpsInfo(int originFps, int currentFps) {}

    /**
     * 更新进度条
     */
    @Override
    default void updateProgress(PlaybackProgress progress) {};

}
