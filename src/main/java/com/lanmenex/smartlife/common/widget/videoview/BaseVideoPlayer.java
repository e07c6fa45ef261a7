/*
 * Abstract RelativeLayout that hosts a VideoPlayView, starts live streams over RTMP or P2P and
 * memory-card playback, and turns the player's callbacks into loading, error, screenshot and
 * recording behaviour for subclasses. Player events arrive through OnVideoViewListener: onLoading
 * starts a 20-second timeout, onHideLoading cancels it and calls playing, and the timeout's
 * onFinish calls videoError. Recording uses a separate five-minute timer that reports elapsed
 * seconds to an OperationCallBack and discards clips of 5 seconds or less. Orientation and window
 * flags go through the hosting Activity, so the view must be created with an Activity context.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.StreamType;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.DisplayUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;

import java.io.File;

/**
 * Subclasses provide the loading view and the abstract hooks; this class calls playing, videoError
 * and videoSetProgress from the player callbacks and its loading timer.
 */
public abstract class BaseVideoPlayer extends RelativeLayout implements OnVideoViewListener {

    /**
     * Held as an Activity because window flags, orientation, broadcasts and finishing checks all
     * go through it; init casts the constructor's context, so any other Context type throws
     * ClassCastException.
     */
    protected Activity context;
    public VideoPlayView videoPlayView;
    private long SECOND = 1000;
    /**
     * Loading timeout of 20000 ms; these durations must stay declared above the timers, because
     * field initializers run in textual order and the CountDownTimer constructors would otherwise
     * read zero.
     */
    private long LOADING_TIME = 1000 * 20;
    /**
     * True from onLoading until cancelLoadingCountDown; keeps the timeout from being restarted
     * while it is running.
     */
    protected boolean isLoading = false;
    private boolean isHideLoading;
    private boolean isRetry = false;// 是否需要重新连接

    /**
     * Recording cap of 300000 ms, five minutes, after which recordCountDown stops the recording.
     */
    private long RECORDING_TIME = 1000 * 300;
    /**
     * Whole seconds recorded so far, updated each tick; stopRecording discards the clip when this
     * is 5 or less.
     */
    private long duration = 0;

    public boolean isRecording = false;
    //是否需要推送
    private boolean screenshotIsUpload = true;

    /**
     * Last live-stream request, kept so the reconnect check in loadingCountDown can replay it.
     */
    protected PlayVideo playVideo;
    /**
     * Also gates the screenshot-saved message: an empty path makes onVideoMessage return early.
     */
    private String imagePath;//截图路径
    private String videoPath;
    private OperationCallBack<String> recordCallBack;

    protected boolean isScream = false;
    protected boolean isPlaying;
    protected DeviceVideo deviceVideo;

    /**
     * Assigned by subclasses; every use is null-checked, so leaving it unset only skips showing
     * and hiding.
     */
    protected View loadView;

    /**
     * Started by onLoading, cancelled by onHideLoading for the current player, by
     * cancelLoadingCountDown, or by its own onFinish.
     */
    public CountDownTimer loadingCountDown = new CountDownTimer(LOADING_TIME, SECOND) {
        // 总时长 加载时间 间隔时间

        @Override
        public void onTick(long millisUntilFinished) {// 倒计时过程
            // Elapsed loading time is 20000 minus the remaining time; once it passes 3000 ms a
            // running recording is stopped. Example: 16500 remaining gives 3500 elapsed, which
            // stops it.
            if (LOADING_TIME - millisUntilFinished > 1000 * 3 && isRecording) {
                stopRecording();
            }
            if (context == null || context.isFinishing()) {
                cancelLoadingCountDown();
            }
            // 监视自动重连
            if (isRetry && millisUntilFinished % 5 == 0) {
                if (videoPlayView.getAgreementType() == MediaControl.AgreementType.RTMP) {
                    firstPlayVideo(playVideo, false);
                }
            }
        }

        @Override
        public void onFinish() {// 计时完毕调用
            // Reaching the end means onHideLoading never cancelled the timer within 20 s, so the
            // subclass gets error 0 and the loading, retry and playing flags are cleared.
            videoError(0);
            isLoading = false;
            isRetry = false;
            cancelLoadingCountDown();
            isPlaying = false;
        }
    };

    /**
     * Each tick reports whole elapsed seconds to recordCallBack, which startRecording must already
     * have set.
     */
    private CountDownTimer recordCountDown = new CountDownTimer(RECORDING_TIME, SECOND) {
        @Override
        public void onTick(long millisUntilFinished) {// 倒计时过程
            if (context == null || context.isFinishing()) {
                recordCountDown.cancel();
            }

            // Example: 300000 total minus 293000 remaining is 7000 ms, divided by 1000 gives 7
            // seconds.
            duration = (RECORDING_TIME - millisUntilFinished) / SECOND;
            recordCallBack.progress((int) duration);
        }

        @Override
        public void onFinish() {// 计时完毕调用

            // Hitting the five-minute cap goes through the normal stop path, so the clip is still
            // length-checked and scanned.
            stopRecording();
        }
    };

    public BaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Creates the player view, makes it non-opaque, adds it as a child and registers this class as
     * its listener, which is how onLoading, onHideLoading, onPlayComplete and onVideoMessage get
     * called.
     */
    private void init(Context context) {
        this.context = (Activity) context;
        videoPlayView = new VideoPlayView(context);
        videoPlayView.setOpaque(false);
        addView(videoPlayView);
        videoPlayView.setOnVideoPlayViewListener(this);
    }

    /**
     * 设置是否放大
     *
     * @param isZoom
     */
    public void setZoom(boolean isZoom) {
        videoPlayView.setZoom(isZoom);
    }

    @Override
    public void onLoading() {
        if (!isLoading) {
            isLoading = true; // 加载中
            isHideLoading = false; // 开始播放
            // The isLoading guard above keeps repeated loading events from restarting the
            // 20-second countdown.
            loadingCountDown.start();
            if (loadView != null && loadView.getVisibility() != VISIBLE) { // 显示正在加载
                loadView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onHideLoading(String playID) {
        isHideLoading = true;
        // playing runs for every reported id, but the timeout is cancelled only when the id
        // matches this view's player, compared as a string.
        playing(playID);
        if (playID.equals(videoPlayView.getPlayerId() + "")) {
            cancelLoadingCountDown();
        }
    }

    // 播放完成
    @Override
    public void onPlayComplete() {
        isPlaying = false;
        videoPlayView.playVideoStop();
    }

    //相机消息
    @Override
    public void onVideoMessage(EventMessage msg) {
        switch (msg.getMessageCode()) {
            case 4117: // 截图成功
                // Empty after firstPlayVideo without a screenshot, so no scan or toast happens
                // then.
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                // A media-scan broadcast makes the saved image visible to gallery apps.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
                ToastUtils.showShort(context.getResources().getString(R.string.camera_shot_photo_save_success));
                break;

            case 330: // 回放进度
                // The message object is cast to PlaybackProgress; any other message code is
                // ignored.
                videoSetProgress((PlaybackProgress) msg.getObject());
                break;
        }
    }

    protected void cancelLoadingCountDown() {
        // Clearing the flag lets the next onLoading start a fresh timeout.
        isLoading = false;
        if (loadingCountDown != null) {
            loadingCountDown.cancel();
        }
        if (loadView != null && loadView.getVisibility() == VISIBLE) {
            loadView.setVisibility(GONE);
        }
    }

    /**
     * 上传图片文件
     *
     * @param filePath
     */
    protected abstract void uploadImage(String filePath, String isFile);

    private void setImageAnimation() {
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and half height, a quarter of the pixels, before
        // saving under a timestamped jpg name.
        opt.inSampleSize = 2;
        bitmap = BitmapFactory.decodeFile(imagePath, opt);
        FileUtils.saveBitmap(bitmap, DateUtils.getCurrentTime() + ".jpg");
    }

    /**
     * 显示竖屏
     */
    protected void showPortraitScreen() {
        WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps every other window flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setAttributes(attrs);
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isScream = false;
        videoPlayView.invalidate();
    }

    /**
     * 显示横屏(全屏)
     */
    protected void showLandscapeFullScreen() {
        WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setAttributes(attrs);
        // Sensor landscape lets the device sensor pick either landscape direction.
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        isScream = true;
        videoPlayView.invalidate(); // 重绘画布
    }

    public boolean isScream() {
        return isScream;
    }

    public void changePlayPosition(int position) {
        // Calling onLoading first gives a seek the same loading view and 20-second timeout as a
        // fresh start.
        onLoading();
        videoPlayView.changePlayPosition(position);
    }


    /**
     * 正在播放
     */
    protected abstract void playing(String id);

    /**
     * 首次播放监控视频
     *
     * @param v
     */
    public void firstPlayVideo(final PlayVideo v, boolean isScreenshot) {
        isPlaying = true;
        playVideo = v;
        // A screenshot path is generated only when requested; otherwise the empty path skips the
        // later screenshot-success handling.
        imagePath = isScreenshot ? FileUtils.getDeviceImagePath() : "";
        videoPlayView.playVideoByRTMP(v.getUrl(), v.getPlayType(), imagePath);
    }

    // 暂停播放
    public void onVideoPause() {
        isPlaying = false;
        videoPlayView.playVideoPause();
        // Pausing ends any recording, which then passes through the length and file-size checks.
        if (isRecording) {
            stopRecording();
        }
    }

    // 继续播放
    public void onVideoContinuePlay() {
        isPlaying = true;
        videoPlayView.playVideoContinue();
    }

    // 停止播放
    public void onVideoStop() {
        isPlaying = false;
        // Recording and the loading timeout are ended before the player itself is stopped.
        if (isRecording) {
            stopRecording();
        }
        if (isLoading) {
            cancelLoadingCountDown();
        }
        videoPlayView.playVideoStop();
    }

    /**
     * 设置暂停/播放状态
     *
     * @param isPauseCallBack
     */
    public void onReplayPauseChange(ValueCallBack<Boolean> isPauseCallBack) {
        // Toggles from the player's own pause state and reports the new state: true after pausing,
        // false after resuming.
        if (videoPlayView.isPause()) {
            onVideoContinuePlay();
            isPauseCallBack.onReceiveValue(false);
        } else {
            onVideoPause();
            isPauseCallBack.onReceiveValue(true);
        }
    }

    // 获取播放类型
    public MediaControl.PlayType getPlayType() {
        return videoPlayView.getVideoType();
    }

    /**
     * 视频截图
     *
     * @param fileName
     * @param isUpload 是否需要上传
     */
    public void screenshot(final ImageView screenshotImageView, String fileName, boolean isUpload) {
        // The upload choice is stored even when the checks below reject the screenshot.
        screenshotIsUpload = isUpload;
        if (!videoPlayView.isPlaying()) {
            ToastUtils.showShort(context.getResources().getString(R.string.camera_can_not_screenshot));
            return;
        }

        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Storing the path lets the screenshot-success message scan this exact file.
        imagePath = fileName;
        videoPlayView.playVideoScreenshot(fileName);
    }


    /*
     * 使用Timer
     * 开始录制视频文件
     * */
    public void startRecording(String fileName, OperationCallBack<String> recordCallBack) {
        this.recordCallBack = recordCallBack;
        // The callback is stored first so both failures below reach it; an empty name fails before
        // duration or videoPath change.
        if (TextUtils.isEmpty(fileName)) {
            recordCallBack.fail(0, context.getResources().getString(R.string.camera_record_address_can_not_empty));
            return;
        }
        duration = 0;
        videoPath = fileName;
        if (!videoPlayView.isPlaying()) {
            recordCallBack.fail(0, context.getResources().getString(R.string.camera_can_not_screenshot));
            return;
        }
        videoPlayView.playRecordVideoOnOff(true, fileName);
        // Starting again while recording restarts the five-minute window rather than running two
        // timers.
        if (isRecording) {
            recordCountDown.cancel();
        }
        isRecording = true;
        recordCountDown.start();
    }

    public void stopRecording() {
        isRecording = false;
        recordCountDown.cancel();
        videoPlayView.playRecordVideoOnOff(false, videoPath);
        // Clips of 5 seconds or less are deleted and reported as failures. Example: stopping after
        // the tick that computed 4 seconds deletes the file.
        if (duration <= 5) {
            FileUtils.deleteDirectoryAllOrFile(new File(videoPath));
            recordCallBack.fail(0, context.getResources().getString(R.string.record_time_fail_tips));
            return;
        }
        // A longer clip succeeds only if the file holds data; the media scan then makes it visible
        // to other apps.
        if (FileUtils.getFileSize(videoPath) > 0) { // 录像成功
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
            recordCallBack.success(context.getResources().getString(R.string.record_success_tips));
        } else {
            recordCallBack.fail(0, context.getResources().getString(R.string.record_fail_tips));
        }

    }

    public boolean getIsPlaying() {
        return videoPlayView.isPlaying();
    }

    /**
     * 视频设置信息
     */
    public void setVideoInfo(PlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    public Bitmap getImage() {
        return videoPlayView.getBitmap();
    }

    private void screenshotAnimation(final ImageView imageView) {
        // Shrinks to nothing while moving 5 dp right and down by the view height less 75 dp, both
        // over 300 ms.
        Animation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, -1, 0.5f, -1, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(false);
        Animation translateAnimation = new TranslateAnimation(0, DisplayUtils.dip2px(getContext(), 5), 0, getHeight() - DisplayUtils.dip2px(getContext(), 75));
        translateAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(false);
        set.addAnimation(translateAnimation);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // fillAfter is false, so the view snaps back when the animation ends and is hidden
                // here instead.
                imageView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(set);
    }

    /**
     * 暂停视频
     */
    public void pauseP2P(String deviceId) {
        isPlaying = false;
        // Pause and resume for memory-card playback are sent as remote-file control commands keyed
        // by the device id.
        tfVideoCtrl(deviceId, TFRemoteFileCtrl.pause());
    }

    /**
     * 继续播放P2P视频
     */
    public void continuePlayP2P(String deviceId) {
        isPlaying = true;
        tfVideoCtrl(deviceId, TFRemoteFileCtrl.resume());
    }

    /**
     * 播放P2P视频
     *
     * @param v
     */
    public void playVideoByP2P(DeviceVideo v, boolean isMute, boolean isScreenShot) {
        isPlaying = true;
        deviceVideo = v;
        // The mute flag picks the live stream type; channel, link handler and credentials come
        // from the DeviceVideo.
        videoPlayView.playVideoByP2P(v.getDeviceUUID(), v.getDevicePwd(), v.getLinkHandler(), v.getChanel(), StreamType.getLiveStream(isMute));
    }

    /**
     * 播放P2P视频
     *
     * @param v
     */
    public void playVideoByP2P(DeviceVideo v) {
        isPlaying = true;
        deviceVideo = v;
        videoPlayView.playVideoByP2P(v.getDeviceUUID(), v.getDevicePwd(), v.getLinkHandler(), v.getChanel(), StreamType.getLiveStream(false));
        Log.d("播放的视频通道 ：", String.valueOf(v.getChanel()));
    }

    /**
     * 播放存储卡视频
     */
    public void playTFVideoByP2P(DeviceVideo v, boolean isMute) {
        deviceVideo = v;
        // A stop is sent for this device first so earlier card playback ends before the new file
        // starts; isPlaying is left unchanged.
        videoPlayView.playTFVideoCtr(v.getDeviceUUID(), TFRemoteFileCtrl.stop());
        videoPlayView.playTFVideoByP2P(v.getDeviceUUID(), v.getDevicePwd(), v.getLinkHandler(), v.getChanel(), v.getFileName(), isMute);
    }

    public void tfVideoCtrl(String tfVideoId, TFRemoteFileCtrl tfRemoteFileCtrl) {
        videoPlayView.playTFVideoCtr(tfVideoId, tfRemoteFileCtrl);
    }

    public void reset() {
        videoPlayView.resetZoom();
    }

    /**
     * Called with 0 when the loading timeout expires.
     */
    protected abstract void videoError(final int error);

    public boolean getIsPause() {
        return videoPlayView.isPause();
    }

    /**
     * Receives playback progress from player message 330.
     */
    protected abstract void videoSetProgress(PlaybackProgress progress);


    /**
     * Null before any play or screenshot, empty after firstPlayVideo without a screenshot,
     * otherwise the last screenshot target.
     */
    public String getImagePath() {
        return imagePath;
    }
}
