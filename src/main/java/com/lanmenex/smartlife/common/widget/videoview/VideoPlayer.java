/*
 * A video view built on BaseVideoPlayer that adds on-screen controls, gestures, recording, mute
 * handling and loading or error overlays. Playback hooks and event messages from the base class
 * update overlay visibility and are relayed to a single VideoPlayerListener, if one is set.
 * Touches on videoPlayView go through a GestureDetector: taps toggle the controls, and flings
 * become direction codes 0 to 3, followed by -1 shortly after the finger lifts. Call setPlayType
 * before playback, because several branches depend on playerType, and while it is null none of the
 * type-specific branches run.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.widget.VideoPlayView;
import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.view.AnimatedImageView;

public class VideoPlayer extends BaseVideoPlayer implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private GestureDetector mGestureDetector;
    public ViewHolder viewHolder;
    private Context mContext;
    /**
     * Kept here beside the base recorder. It is set true right after a recording starts and false
     * on stop, failure or success.
     */
    private boolean isRecording = false;
    /**
     * Starts true. The sound button flips it when no listener is set, and setMuteStatus keeps it
     * in step.
     */
    private boolean isMute = true;
    /**
     * Password passed to the p2p mute call when this view handles the sound button itself. Replace
     * it with setDevicePwd.
     */
    public String devicePwd = "123456";
    private VideoPlayerListener videoPlayerListener;
    private Handler handler = new Handler();
    /**
     * Whether the controls were last shown. A tap toggles it.
     */
    private boolean isShow;
    /**
     * Milliseconds between showing the controls and the posted ctrlDismiss hiding them.
     */
    private static final int ctrlDismissTime = 3000;
    private PlayerType playerType;
    /**
     * Set by a fling while the picture is zoomed, so that the next touch-down does not toggle the
     * controls. Every down clears it.
     */
    private boolean isMove;
    /**
     * True only while the user drags the seek bar.
     */
    private boolean isSeekBar = false;
    private TextView mMTvQuality;
    private AnimatedImageView mAnimatedImageView;
    private int videoQuality = 1;

    /**
     * Milliseconds between a finger lifting and the stop code -1 being sent.
     */
    private static final int control2DismiseTime = 500;

    private boolean mIsTalk = false;

    /**
     * One-shot listener: it runs on message 12294 and is then cleared.
     */
    private CheckDevicePwdListener checkDevicePwdListener;

    public VideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The three hooks below only forward to the listener and do nothing when none is set.
     */
    @Override
    protected void uploadImage(String filePath, String imgUrl) {
        if (videoPlayerListener != null)
            videoPlayerListener.uploadImage(filePath, imgUrl);
    }

    @Override
    protected void videoError(int err) {
        if (videoPlayerListener != null)
            videoPlayerListener.videoError(err);

    }

    @Override
    protected void videoSetProgress(PlaybackProgress pro) {
        if (videoPlayerListener != null)
            videoPlayerListener.updateProgress(pro);
    }

    /**
     * After the base class handles loading, hides the quality label and any error panel that is
     * showing.
     */
    @Override
    public void onLoading() {
        super.onLoading();
        viewHolder.setVisible(R.id.tv_full_quality, false);
        if (this.viewHolder.getView(R.id.ll_error).getVisibility() == View.VISIBLE) {
            this.viewHolder.setVisible(R.id.ll_error, false);
        }
        if (videoPlayerListener != null)
            videoPlayerListener.onLoading();
    }

    @Override
    protected void playing(String objectId) {
        // Only live streams offer the quality switch. When frames start, the error panel and the
        // loading view are also cleared.
        if (playerType == PlayerType.LIVE) {
            viewHolder.setVisible(R.id.tv_full_quality, true);
        }

        if (videoPlayerListener != null)
            videoPlayerListener.onPlaying();
        if (this.viewHolder.getView(R.id.ll_error).getVisibility() == View.VISIBLE) {
            this.viewHolder.setVisible(R.id.ll_error, false);
        }

        if (this.loadView.getVisibility() == View.VISIBLE) {
            this.loadView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPlayComplete() {
        super.onPlayComplete();
        // Cloud alarm clips leave full screen when they end. Any recording still running is
        // stopped.
        if (playerType == PlayerType.CLOUD_ALARM) {
            stopView(true);
        }

        if (isRecording()) {
            stopRecord();
        }
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    @Override
    public void onVideoMessage(EventMessage eventMessage) {
        super.onVideoMessage(eventMessage);
        LogUtils.debug("video_EventMessage-----onVideoMessage" + eventMessage.getMessageCode());
        switch (eventMessage.getMessageCode()) {
            // Frame-rate report carrying an FPSInfo. It is forwarded only for live streams, as
            // original and current fps.
            case 12305:
                if (playerType == PlayerType.LIVE) {
                    FPSInfo fpsInfo = (FPSInfo) eventMessage.getObject();
                    int velocity = fpsInfo.getOrginFps();
                    int frameRate = fpsInfo.getCurrentFps();

                    if (videoPlayerListener != null)
                        videoPlayerListener.videoFpsInfo(fpsInfo.getOrginFps(), fpsInfo.getCurrentFps());
                }
                break;
            // Relayed to the listener as play completion.
            case 13:
                if (videoPlayerListener != null)
                    videoPlayerListener.onPlayComplete();
                break;

            case 8201:
                // Acts only for live or TF playback whose event device equals the current
                // deviceVideo UUID, so events for other devices are ignored. The loading countdown
                // is cancelled before the error is reported.
                if ((playerType == PlayerType.LIVE || playerType == PlayerType.TF_VIDEO) && eventMessage.getDeviceId().equals(deviceVideo.getDeviceUUID())) {
                    cancelLoadingCountDown();
                    if (videoPlayerListener != null) videoPlayerListener.videoError(8201);

                }
                break;
            case 12294:
                if (checkDevicePwdListener != null) {
                    checkDevicePwdListener.checkPwdSuss();
                    // Clearing the listener after the call makes it fire at most once per
                    // registration.
                    checkDevicePwdListener = null;
                }
                break;
            // Reported directly as an error code.
            case 12306:
                if (videoPlayerListener != null) videoPlayerListener.videoError(12306);
                break;
            default:
                break;
        }
    }

    @Override
    public void playVideoByP2P(DeviceVideo deviceVideo, boolean isPlayAudio, boolean isScream) {
        super.playVideoByP2P(deviceVideo, isPlayAudio, isScream);
        // The controls are shown as soon as P2P playback is requested.
        showCtrl(true, true);
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, every click goes to it and nothing is handled here. Without one,
        // only the sound and screenshot buttons act.
        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPlayerClick(v);
        } else {
            int id = v.getId();
            if (R.id.sound_turn == id) {
                // Toggles mute using the stored device password.
                setMute(!isMute, devicePwd);
            } else if (R.id.screen_shot == id) {
                screenshot(false);
            } else if (R.id.show_pan_board == id) {

            }
        }
    }

    private void onToClick(View v) {
        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPlayerClick(v);
        }
    }



    /**
     * Runs from each constructor. It binds the layout, caches the loading, quality and animation
     * views, registers this view as click handler for the control buttons and feeds videoPlayView
     * touches into the gesture detector.
     */
    private void initView(Context context) {
        mContext = context;
        viewHolder = ViewHolder.get(context, R.layout.layout_video_player, this);
        loadView = viewHolder.getView(R.id.ll_loading);
        mMTvQuality = (TextView) viewHolder.getView(R.id.tv_full_quality);
        mAnimatedImageView = (AnimatedImageView) viewHolder.getView(android.R.id.progress);

        viewHolder.setOnClickListener(R.id.tv_full_quality, this);
        viewHolder.setOnClickListener(R.id.screen_shot, this);
        viewHolder.setOnClickListener(R.id.record_video, this);
        viewHolder.setOnClickListener(R.id.talk_to, this);
        viewHolder.setOnClickListener(R.id.sound_turn, this);
        viewHolder.setOnClickListener(R.id.show_pan_board, this);
        viewHolder.setOnClickListener(R.id.btn_retry, this);


        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Not zoomed: every down toggles the controls. Zoomed: the toggle happens only if
                // no fling has marked movement since the previous down.
                if (!videoPlayView.getZoomState()) {
                    showCtrl(!isShow);
                } else {
                    if (!isMove) {
                        showCtrl(!isShow);
                    }
                }
                isMove = false;
                return false;
            }


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                // Flings count only while playing.
                if (getIsPlaying())
                //左右移动距离大于一定像素,才开始移动
                {
                    if (!videoPlayView.getZoomState()) {
                        // Each direction needs more than FLING_MIN_DISTANCE along its axis and
                        // less on the other. Example: x from 300 to 150 (150 > 100) with y
                        // drifting 20 sends 3. A rightward move sends 2, upward sends 1 and
                        // downward sends 0.
                        if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE) {
                            if (videoPlayerListener != null) videoPlayerListener.cloudTerraceCtrl(3);
                        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE) {
                            if (videoPlayerListener != null) videoPlayerListener.cloudTerraceCtrl(2);
                        } else if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE && Math.abs(e1.getX() - e2.getX()) < FLING_MIN_DISTANCE) {
                            if (videoPlayerListener != null) videoPlayerListener.cloudTerraceCtrl(1);
                        } else if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE && Math.abs(e1.getX() - e2.getX()) < FLING_MIN_DISTANCE) {
                            if (videoPlayerListener != null) videoPlayerListener.cloudTerraceCtrl(0);
                        }
                    } else {
                        // While zoomed, a fling sends no code and only marks movement.
                        isMove = true;
                    }
                }

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

        });

        videoPlayView.setOnVideoPlayViewClick(new VideoPlayView.OnVideoPlayViewClick() {
            @Override
            public void onViewClick() {
            }

            @Override
            public void onCustomTouchEvent(MotionEvent event) {
                // Every ACTION_UP, including one that ends a plain tap, schedules the stop code.
                mGestureDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopTurning();
                }
            }
        });

    }

    /**
     * Minimum travel along the swipe axis, and maximum drift on the other axis, in pixels.
     */
    private static final int FLING_MIN_DISTANCE = 100;

    /**
     * Posted by showCtrl to hide the controls after ctrlDismissTime.
     */
    private Runnable ctrlDismiss = () -> showCtrl(false);

    /**
     * Sends -1 through cloudTerraceCtrl. stopTurning posts it after control2DismiseTime.
     */
    private Runnable ControlDismise2 = new Runnable() {
        @Override
        public void run() {
            if (videoPlayerListener != null) videoPlayerListener.cloudTerraceCtrl(-1);
        }
    };

    public void stopTurning() {
        handler.postDelayed(ControlDismise2, control2DismiseTime);
    }

    /**
     * Takes a screenshot with no target ImageView, so its path is kept in imageUrl.
     */
    public void screenshot(boolean isUpload) {
        screenshot(null, isUpload);
    }

    public void screenshot(final ImageView screenshot, boolean isUpload) {
        // A path is always generated. It is stored in imageUrl only when no ImageView is given,
        // then everything goes to the base three-argument screenshot.
        String fileName = FileUtils.getDeviceImagePath();
        if (screenshot == null) {
            imageUrl = fileName;
        }
        screenshot(screenshot, fileName, isUpload);
    }


    /**
     * Path of the last screenshot taken without an ImageView.
     */
    private String imageUrl;

    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setPlayType(PlayerType playerType) {
        this.playerType = playerType;
    }

    public void showCtrl(boolean isShow) {
        showCtrl(isShow, false);
    }

    /**
     * Showing hides the rl_rcv_control panel and shows the full-function bar, but only in full
     * screen. Hiding hides that bar. Each show posts ctrlDismiss, so the controls hide 3000 ms
     * later.
     */
    public void showCtrl(boolean isShow, boolean b) {
        this.isShow = isShow;
        if (isShow) {
            viewHolder.setVisible(R.id.rl_rcv_control, false);
        }
        viewHolder.setVisible(R.id.ll_full_function_container, isScream ? isShow : false);

        if (isShow) {
            handler.postDelayed(ctrlDismiss, ctrlDismissTime);
        }
    }

    /**
     * Leaves full screen if the view is in it; otherwise nothing changes.
     */
    private void stopView(boolean isShowPause) {
        if (isScream) {
            changeScreen();
        }
    }


    public void setTfProgress(int pro) {
    }

    public void setTfProgressMax(int max) {
    }

    public void setTfText(int id, String text) {
        // Text updates apply only to TF playback.
        if (playerType == PlayerType.TF_VIDEO) {
            viewHolder.setText(id, text);
        }
    }

    public void isOpen(boolean isOpen) {
    }

    public boolean getIsSeekBar() {
        return isSeekBar;
    }

    public void changeProgress(int progress) {
        // Hands the position to the base player's changePlayPosition.
        changePlayPosition(progress);
    }

    @Override
    public void pauseP2P(String uid) {
        super.pauseP2P(uid);
    }

    @Override
    public void continuePlayP2P(String uid) {
        super.continuePlayP2P(uid);
    }

    @Override
    public boolean getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void changeScreen() {
        // Chooses portrait or landscape full screen from isScream before the switch, and shows the
        // controls in both cases. The listener then receives the current isScream value.
        if (isScream) {
            showPortraitScreen();
            showCtrl(true);
        } else {
            showLandscapeFullScreen();
            showCtrl(true);
        }
        if (videoPlayerListener != null)
            videoPlayerListener.changeScream(isScream);
        // reset() runs when isScream is false after the switch.
        if (!isScream) {
            reset();
        }
    }

    public boolean isFullScream() {
        return isScream;
    }

    public void startRecord() {
        // Records to the device video path. A failure clears the flag, hides the indicator,
        // unchecks the button and passes the recorder's code on. Success does the same but reports
        // code 2 with the file name.
        startRecording(FileUtils.getDeviceVideoPath(), new OperationCallBack<String>() {
            @Override
            public void fail(int code, String msg) {
                setRecording(false);
                viewHolder.setVisible(R.id.rl_record, false);
                viewHolder.setChecked(R.id.record_video, false);
                if (videoPlayerListener != null) {
                    videoPlayerListener.recordCallBack(code, msg);
                }
            }

            @Override
            public void progress(int time) {
                viewHolder.setVisible(R.id.rl_record, true);
                viewHolder.setChecked(R.id.record_video, true);
                // time is in seconds and formatDuring takes milliseconds. For example, 65 becomes
                // 65000.
                viewHolder.setText(R.id.tv_record_time, DateUtils.formatDuring(time * 1000));
            }

            @Override
            public void success(String fileName) {
                setRecording(false);
                viewHolder.setVisible(R.id.rl_record, false);
                viewHolder.setChecked(R.id.record_video, false);
                if (videoPlayerListener != null) {
                    videoPlayerListener.recordCallBack(2, fileName);
                }
            }
        });
        // After the recorder has been asked to start, the view is marked as recording and code 1
        // is reported with an empty message.
        setRecording(true);
        if (videoPlayerListener != null) {
            videoPlayerListener.recordCallBack(1, "");
        }
    }


    public void setRecordProgressText(String text) {
        // text must not be null. "0" hides the record indicator and any other value shows it; the
        // text is written either way.
        if (text.equals("0")) {
            viewHolder.getView(R.id.rl_record).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.rl_record).setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.tv_record_time, text);
    }

    public void stopRecord() {
        setRecording(false);
        stopRecording();
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public void showErrorLayout(String text, boolean isForum) {
        // isForum picks the retry button label. Both labels are non-empty, so the button is shown.
        showErrorLayout(text, isForum ? "查看帮助" : "离线帮助");
    }

    public void showErrorLayout(String text, String btnText) {
        viewHolder.setVisible(R.id.tv_full_quality, false);
        viewHolder.setVisible(R.id.ll_error, true);
        // The retry button is hidden when btnText is null or empty.
        viewHolder.setVisible(R.id.btn_retry, !TextUtils.isEmpty(btnText));
        viewHolder.setText(R.id.tv_error, text);
        viewHolder.setText(R.id.btn_retry, btnText);
        // The error panel replaces the loading view, and the loading animation stops.
        loadView.setVisibility(View.INVISIBLE);
        mAnimatedImageView.animator(false);
    }

    public void hidErrorLayout() {
        viewHolder.setVisible(R.id.ll_error, false);

    }

    public void setLoadViewVis(final boolean isVisibi) {
        // Posted through context.runOnUiThread, so callers need not be on the UI thread. Showing
        // the loader also clears the error panel.
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisibi) {
                    hidErrorLayout();
                }
                loadView.setVisibility(isVisibi ? VISIBLE : GONE);
                mAnimatedImageView.animator(isVisibi);
            }
        });
    }

    public void setLoadingText(String loadingText) {
        viewHolder.setText(R.id.tv_loading_text, loadingText);
    }

    public void setMute(boolean isMute, String pwd) {
        this.isMute = isMute;
        // Cloud playback types mute the local player. Live and TF streams go through p2pSetMute
        // with the password. The listener is told in both cases.
        if (playerType == PlayerType.CLOUD_ALARM || playerType == PlayerType.CLOUD_PLAYBACK) {
            videoPlayView.setMute(isMute);
        } else {
            videoPlayView.p2pSetMute(isMute, pwd);
        }
        setMuteStatus(isMute);
    }

    public void setMute(boolean isMute, MediaControl.AgreementType agreementType) {
        this.isMute = isMute;
        setMuteStatus(isMute);
        // The status is updated first. TF playback skips MediaControl and changes only the stored
        // state.
        if (playerType != PlayerType.TF_VIDEO) {
            MediaControl.getInstance().setMuteCtrl(isMute, agreementType);
        }
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Only records the state and informs the listener; audio itself is not changed here.
     */
    public void setMuteStatus(boolean mute) {
        this.isMute = mute;
        if (this.videoPlayerListener != null)
            videoPlayerListener.onAudioStatus(mute);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Raises the flag so callers can tell that the user is dragging.
        isSeekBar = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the final thumb position on release, then clears the drag flag.
        changeProgress(seekBar.getProgress());
        isSeekBar = false;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * ClickableSpan that forwards taps to the given listener and draws its text underlined.
     */
    static class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法，显示下划线
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    }

    /**
     * 播放类型
     * LIVE 直播
     * TF_VIDEO TF卡记录
     * CLOUD_ALARM 云存储告警记录
     * CLOUD_PLAYBACK 云存储回放
     */
    public enum PlayerType {LIVE, TF_VIDEO, CLOUD_ALARM, CLOUD_PLAYBACK}

    public boolean isIsTalk() {
        return mIsTalk;
    }

    public void setIsTalk(boolean mIsTalk) {
        this.mIsTalk = mIsTalk;
    }

    /**
     * Notified once on event message 12294.
     */
    public interface CheckDevicePwdListener {
        void checkPwdSuss();
    }
}
