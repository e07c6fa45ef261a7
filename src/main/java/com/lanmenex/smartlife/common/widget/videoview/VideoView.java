/*
 * Wraps a VideoPlayer, inflated from layout_video_view, with a row of icons for sound, screenshot,
 * full screen and download, and passes each player callback on to an optional outer
 * VideoPlayerListener. A caller sets the device detail and the player type, then starts playback
 * with playP2P for live video, playByTF, or setPlayer. Intercom, mute and recording share state:
 * talking blocks sound changes, recording blocks muting, and starting to talk unmutes. Downloads
 * bind LoadFileService, whose callback shows toasts on the UI thread and unbinds; the view also
 * unbinds when it is detached.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.ctrl.AudioAcquisition;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.service.LoadFileService;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

import java.util.Calendar;

public class VideoView extends LinearLayout implements VideoPlayerListener, View.OnClickListener {

    /**
     * Set from the layout in initView; almost every control method here delegates to this player.
     */
    public VideoPlayer videoPlayer;

    private Context context;
    /**
     * Runs audioAcquisition while talking; startAudio replaces it and closeAudio interrupts and
     * clears it.
     */
    private Thread mAudioThread;
    /**
     * Lives in the player's own layout and gets the full-screen sound icons, kept in step with
     * mIvSoundTurn.
     */
    private AppCompatCheckBox mSoundTurn;
    private VideoViewControl viewControl;
    private int linkStatus;
    private boolean mIsFail = false;
    public boolean mIsSuccess;
    private static final String LINK_SUCCESS = "linkSuccess";
    private VideoPlayer.PlayerType playerType;
    public boolean isLink;
    private AppCompatImageView mIvScreenShot;
    private AppCompatImageView mIvScreenRecord;
    private AppCompatImageView mIvSoundTurn;
    private AppCompatImageView mIvScreenChange;
    private AppCompatImageView mIvScreenDownload;
    private String userId;
    private DeviceDetail mDetail;
    /**
     * Stays null until setPlayerType(LIVE) calls initAudio; startAudio and closeAudio do nothing
     * while it is null.
     */
    private AudioAcquisition audioAcquisition;
    /**
     * Holds the result of bindService, so unbindService runs only for a binding that succeeded.
     */
    private boolean mServiceBound;

    /**
     * When the service connects, this installs the callback that reports the download by toasts
     * and unbinds once it ends.
     */
    private ServiceConnection connection =  new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LoadFileService loadFileService = ((LoadFileService.LoadBinder) service).getService();
            loadFileService.setCallback(new LoadFileService.Callback() {
                @Override
                public void onStart() {
                    ((Activity) context).runOnUiThread(() -> {
                        ToastUtils.showShort(getResources().getString(R.string.camera_start_download_text));
                    });
                }

                @Override
                public void onSuccess(String msg) {
                    // Unbinds before the toast; releaseLoadService checks and clears
                    // mServiceBound, so a later call from onDetachedFromWindow does not unbind
                    // again.
                    releaseLoadService();
                    ((Activity) context).runOnUiThread(() -> {
                        ToastUtils.showShort(getResources().getString(R.string.download_completed));
                    });
                }

                @Override
                public void onFail(String msg) {
                    releaseLoadService();
                    ((Activity) context).runOnUiThread(() -> {
                        ToastUtils.showShort(getResources().getString(R.string.network_fail));
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private int count = 0;
    /**
     * True between startAudio and closeAudio; it blocks sound toggles, and onVideoStop ends the
     * intercom first while it is set.
     */
    public boolean isTalking;
    /**
     * Optional outer receiver; when it is null, onVideoPlayerClick handles clicks itself and the
     * other callbacks are dropped.
     */
    private VideoPlayerListener listener;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private ViewHolder viewHolder;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates the layout into this view before initView runs, so the lookups there find their
        // children.
        viewHolder = ViewHolder.get(context, R.layout.layout_video_view, this);
        initView(context);
    }

    public void setLinkState(Boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public boolean getLinkState() {
        return mIsSuccess;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    private void initView(Context context) {
        viewControl = new VideoViewControl(this, context);

        videoPlayer = viewHolder.getView(R.id.video_player);
        setVideoPlayer(videoPlayer);
        videoPlayer.setVideoPlayerListener(this);

        mSoundTurn = videoPlayer.findViewById(R.id.sound_turn);
        mIvScreenShot = viewHolder.getView(R.id.iv_screen_shot);
        mIvSoundTurn = viewHolder.getView(R.id.iv_sound_turn);
        mIvScreenChange = viewHolder.getView(R.id.iv_screen_change);
        mIvScreenRecord = viewHolder.getView(R.id.iv_screen_record);
        mIvScreenDownload = viewHolder.getView(R.id.iv_screen_download);
        initClickListener();
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    private void initClickListener() {
        // Each toolbar button ignores taps while the player reports that it is not playing.
        mIvSoundTurn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!videoPlayer.getIsPlaying()) {
                    return;
                }
                changeSoundTurn();
            }
        });
        mIvScreenShot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!videoPlayer.getIsPlaying()) {
                    return;
                }
                videoPlayer.screenshot(false);
            }
        });
        mIvScreenChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoPlayer.getIsPlaying()) {
                    return;
                }
                changeScreen();
            }
        });
        mIvScreenDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoPlayer.getIsPlaying()) {
                    return;
                }
                // A download needs a PlayVideo on the player; loadVideoFile also returns early on
                // an empty URL.
                if(videoPlayer.playVideo != null) {
                    loadVideoFile(videoPlayer.playVideo.getUrl(), videoPlayer.playVideo.getVideoName());
                }
            }
        });
    }

    /**
     * Talking blocks any change. Recording with sound on blocks muting, but recording while muted
     * may still unmute; for example, tapping while recording and unmuted only shows a toast.
     */
    public void changeSoundTurn() {
        if (isTalking) {
            ToastUtils.showShort(getResources().getString(R.string.camera_is_talk_no_operation));
            return;
        } else if (videoPlayer.isRecording()) {
            if (!videoPlayer.isMute()) {
                ToastUtils.showShort(getResources().getString(R.string.camera_is_record_no_operation));
                return;
            }
        }
        // Flips the mute state using the device password, then updates both icons to match.
        videoPlayer.setMute(!videoPlayer.isMute(), videoPlayer.devicePwd);
        changeScreenSoundTurn();
    }

    /**
     * Both icons follow the player's current mute state; call this after any mute change.
     */
    public void changeScreenSoundTurn() {
        if (videoPlayer.isMute()) {
            mIvSoundTurn.setBackgroundResource(R.mipmap.ic_screen_sound_close);
            mSoundTurn.setBackgroundResource(R.mipmap.ic_fullscreen_sound_close);
        } else {
            mIvSoundTurn.setBackgroundResource(R.mipmap.ic_screen_sound_open);
            mSoundTurn.setBackgroundResource(R.mipmap.ic_fullscreen_sound_open);
        }
    }

    /**
     * CLOUD_ALARM never records. A tap while recording stops it; a muted LIVE player asks for
     * confirmation first; any other case starts recording at once. The dialog needs context to be
     * an AppCompatActivity.
     */
    public void videoRecording() {
        if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM) {
            return;
        }
        if (videoPlayer.isRecording()) {
            videoPlayer.stopRecord();
        } else if (playerType == VideoPlayer.PlayerType.LIVE) {
            if (videoPlayer.isMute()) {
                MessageDialog.show(((AppCompatActivity) context), "", getResources().getString(R.string.dialog_record_tips), getResources().getString(R.string.cancel), getResources().getString(R.string.common_define))
                    .setConfirmClickListener(v -> videoPlayer.startRecord())
                    .setCancelClickListener(v -> {});
            } else {
                videoPlayer.startRecord();
            }
        } else {
            videoPlayer.startRecord();
        }
    }

    /**
     * 调用麦克风
     */
    public void initInter() {
        // Toggles the intercom. A muted player gets a confirmation dialog first, because
        // startAudio will turn the sound on.
        if (isTalking) {
            closeAudio();
        } else if (videoPlayer.isMute()) {
            MessageDialog.show(((AppCompatActivity) context), "", getResources().getString(R.string.dialog_talk_tips), getResources().getString(R.string.cancel), getResources().getString(R.string.common_define))
                .setConfirmClickListener(v -> startAudio())
                .setCancelClickListener(v -> {});
        } else {
            startAudio();
        }
    }

    public void setDeviceDetail(DeviceDetail deviceDetail) {
        mDetail = deviceDetail;

    }

    public DeviceDetail getDeviceDetail() {
        return mDetail;
    }

    /**
     * Builds capture with the Intercom_16 setting over P2P; a capture error shows a toast saying
     * the recording permission is denied.
     */
    public void initAudio() {
        AudioAcquisition.AudioSamplingFrequencyType freType = AudioAcquisition.AudioSamplingFrequencyType.Intercom_16;
        audioAcquisition = new AudioAcquisition(context, freType, MediaControl.AgreementType.P2P);
        audioAcquisition.setAudioErrorCallBack(type -> ToastUtils.showShort("录音权限被禁止"));
    }

    private void startAudio() {
        if (audioAcquisition == null) return;
        // Talking needs sound on, so a muted player is unmuted first.
        if (videoPlayer.isMute()) {
            videoPlayer.setMute(!videoPlayer.isMute(), videoPlayer.devicePwd);
        }

        setTalking(true);
        videoPlayer.setIsTalk(isTalking);
        // Requires setDeviceDetail to have been called, since mDetail is read here.
        MediaControl.getInstance().p2pSetIntercom(mDetail.getDeviceId(), true);
        // Interrupts any earlier capture thread, then runs audioAcquisition as the Runnable of a
        // new thread.
        if (mAudioThread != null) {
            mAudioThread.interrupt();
        }
        mAudioThread = new Thread(audioAcquisition);
        mAudioThread.start();
    }

    private void closeAudio() {
        if (audioAcquisition == null) return;
        // The device is told to end the intercom and close voice, and capture stops; only then is
        // the flag cleared and the thread dropped, so the next startAudio makes a new one.
        MediaControl.getInstance().p2pSetIntercom(mDetail.getDeviceId(), false);
        MediaControl.getInstance().p2pToDevieCloseVoice(mDetail.getDeviceId(), 0);
        audioAcquisition.stopAcquisition();

        setTalking(false);
        videoPlayer.setIsTalk(isTalking);
        if (mAudioThread != null) {
            mAudioThread.interrupt();
            mAudioThread = null;
        }
    }

    @Override
    public void Screenshot(String capturePath) {
        if (null != listener) {
            listener.Screenshot(capturePath);
        }
    }

    @Override
    public void onVideoPlayerClick(View v) {
        // When a listener is set, every click goes to it and none of the local handling below
        // runs.
        if (null != listener) {
            listener.onVideoPlayerClick(v);
        } else {
            // Steps the quality 0→1→2→0, and any other value also goes to 0; for example, quality
            // 1 calls setDeviceStatus(2).
            if (v.getId() == R.id.tv_quality) {
                Log.d("设备分辨率：", String.valueOf(videoPlayer.getVideoQuality()));
                if (videoPlayer.getVideoQuality() == 0) {
                    setDeviceStatus(1);
                } else {
                    if (videoPlayer.getVideoQuality() == 1) {
                        setDeviceStatus(2);
                    } else {
                        setDeviceStatus(0);
                    }
                }
            } else if (v.getId() == R.id.talk_to){
                // In LIVE the talk button toggles the intercom; in CLOUD_ALARM it downloads the
                // current clip.
                if (playerType == VideoPlayer.PlayerType.LIVE) {
                    initInter();
                } else if (playerType == VideoPlayer.PlayerType.TF_VIDEO) {

                } else if (playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK) {

                } else if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM) {
                    loadVideoFile(videoPlayer.playVideo.getUrl(), videoPlayer.playVideo.getVideoName());
                }
            } else if (v.getId() == R.id.record_video){
                if (playerType == VideoPlayer.PlayerType.LIVE) {

                } else if (playerType == VideoPlayer.PlayerType.TF_VIDEO) {

                } else if (playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK) {

                } else if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM) {
                    // In CLOUD_ALARM the record box is forced back to unchecked, just as
                    // videoRecording ignores that type.
                    viewHolder.setChecked(R.id.record_video, false);
                }
            }
        }
    }

    /**
     * 切换清晰度
     * @param model 清晰度
     */
    private void setDeviceStatus(int model) {
        Calendar cal = Calendar.getInstance();
        long timeStamp = cal.getTimeInMillis();
        // The message id is the timestamp in milliseconds followed by a five-digit number from
        // 10000 to 99999: (random·9+1) lies in [1,10), and ×10000 truncates to that range. For
        // example, timestamp 123456789 with random 0.5 gives 55000, so the id is "12345678955000".
        String msgID = "" + timeStamp  + (int)((Math.random() * 9 + 1) * 10000);
        String Device_id = mDetail.getDeviceId();
        String timestamp = "" + timeStamp;
        // The message carries command 300013, the device id, the timestamp as a string, and
        // data.resolution set to model.
        JsonObject data = new JsonObject();
        data.addProperty("msg_id", msgID);
        data.addProperty("command", 300013);
        data.addProperty("device_id", Device_id);
        data.addProperty("timestamp", timestamp);

        JsonObject subData = new JsonObject();
        subData.addProperty("resolution",model);
        data.add("data",subData);
        Log.d("请求数据： ", data.toString());
    }

    @Override
    public void videoError(int code) {
        if(null != listener) {
            listener.videoError(code);
        }
    }

    @Override
    public void updateProgress(PlaybackProgress progress) {
        if(null != listener) {
            listener.updateProgress(progress);
        }
    }

    @Override
    public void changeScream(boolean isFullScream) {
        // Forwards the change first, then refits the player's constraints to the new mode.
        if(null != listener) {
            listener.changeScream(isFullScream);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
        String dimension = "16:9";

        // Full screen drops the ratio and pins the bottom to the parent so the player fills it;
        // otherwise the player keeps a 16:9 ratio with its bottom left unset.
        layoutParams.dimensionRatio = isFullScream ? null : dimension;
        layoutParams.bottomToBottom = isFullScream ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;

        // Resyncs the full-screen sound box, where checked means sound on.
        videoPlayer.viewHolder.setChecked(R.id.sound_turn, !videoPlayer.isMute());
    }

    @Override
    public void onAudioStatus(boolean isMute) {
        if(null != listener) {
            listener.onAudioStatus(isMute);
        }
    }

    @Override
    public void cloudTerraceCtrl(int opt) {
        if(null != listener) {
            listener.cloudTerraceCtrl(opt);
        }
    }

    @Override
    public void recordCallBack(int type, String path) {
        if(null != listener) {
            listener.recordCallBack(type, path);
        }
    }

    @Override
    public void videoFpsInfo(int originFps, int currentFps) {
        if(null != listener) {
            listener.videoFpsInfo(originFps, currentFps);
        }
    }

    @Override
    public void saveScreenshot() {
        if(null != listener) {
            listener.saveScreenshot();
        }
    }

    @Override
    public void onLoading() {
        if(null != listener) {
            listener.onLoading();
        }
    }

    @Override
    public void onPlaying() {
        // TF and cloud playback mark talk_to as checked once playback starts; other types leave it
        // as it is.
        if (playerType == VideoPlayer.PlayerType.TF_VIDEO) {
            videoPlayer.viewHolder.setChecked(R.id.talk_to, true);
        } else if(playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK) {
            videoPlayer.viewHolder.setChecked(R.id.talk_to, true);
        }

        if(null != listener) {
            listener.onPlaying();
        }
    }

    @Override
    public void onPlayComplete() {
        // Completion is forwarded only for CLOUD_ALARM; other types drop it.
        if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM && null != listener) {
            listener.onPlayComplete();
        }
    }

    @Override
    public void uploadImage(String objectUrl, String localPath) {
        if(null != listener) {
            listener.uploadImage(objectUrl, localPath);
        }
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayerType(VideoPlayer.PlayerType playerType) {
        // Call this before playByTF and setPlayer, which pass this type to the player. Only LIVE
        // creates audio capture for the intercom, and all four types hide tv_full_quality.
        this.playerType = playerType;
        if (playerType == VideoPlayer.PlayerType.LIVE) {
            initAudio();
            videoPlayer.viewHolder.setVisible(R.id.tv_full_quality, false);
        } else if (playerType == VideoPlayer.PlayerType.TF_VIDEO) {
            videoPlayer.viewHolder.setVisible(R.id.tv_full_quality, false);
        } else if (playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK) {
            videoPlayer.viewHolder.setVisible(R.id.tv_full_quality, false);
        } else if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM)  {
            videoPlayer.viewHolder.setVisible(R.id.tv_full_quality, false);
        }
    }

    // 下载视频文件
    private void loadVideoFile(String videoUrl, String videoName) {
        // A null or empty URL binds nothing. BIND_AUTO_CREATE starts the service if needed, and it
        // gets the URL and name as extras.
        if(TextUtils.isEmpty(videoUrl)) return;
        Intent intent = new Intent(context, LoadFileService.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_name", videoName);
        mServiceBound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Synchronized, and the flag is cleared before unbinding, so the callback and a detach can
     * never both unbind the same binding.
     */
    private synchronized void releaseLoadService() {
        if (mServiceBound) {
            mServiceBound = false;
            context.unbindService(connection);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinds before the view goes, so the binding does not outlive it.
        releaseLoadService();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void playP2P(LinkInfo linkInfo) {
        // Plays as LIVE whatever playerType is, and keeps the current mute state; without a device
        // detail nothing plays.
        DeviceVideo video = initDeviceVideo(linkInfo);
        if (video != null) {
            videoPlayer.setPlayType(VideoPlayer.PlayerType.LIVE);
            videoPlayer.playVideoByP2P(video, videoPlayer.isMute(), false);
        }
    }

    private DeviceVideo initDeviceVideo(LinkInfo linkInfo) {
        if(mDetail == null) return null;
        DeviceVideo deviceVideo = new DeviceVideo();
        // Channel 0, the link handle from LinkInfo, the device id as UUID, and the player's device
        // password.
        deviceVideo.setChanel(0);
        deviceVideo.setLinkHandler(linkInfo.getLinkHandler());
        deviceVideo.setDeviceUUID(mDetail.getDeviceId());
        deviceVideo.setDevicePwd(videoPlayer.devicePwd);
        return deviceVideo;
    }

    public void playByTF(DeviceVideo video) {
        if (video == null) return;
        // Uses the playerType set earlier through setPlayerType.
        videoPlayer.setPlayType(playerType);
        videoPlayer.playTFVideoByP2P(video, videoPlayer.isMute());
    }

    public void setPlayer(PlayVideo playVideo, boolean play) {
        if (playVideo == null) return;
        videoPlayer.setPlayType(playerType);
        videoPlayer.firstPlayVideo(playVideo, play);
        // Reapplies the current mute state under the RTMP agreement once playback begins.
        videoPlayer.setMute(videoPlayer.isMute(), MediaControl.AgreementType.RTMP);
    }

    // 继续播放
    public void onVideoContinuePlay() {
        videoPlayer.onVideoContinuePlay();
    }

    public void onVideoPause() {
        videoPlayer.onVideoPause();
    }

    public void onVideoStop() {
        // While talking, initInter takes its close branch, so the intercom ends before playback
        // stops.
        if (isTalking) {
            initInter();
        }
        videoPlayer.onVideoStop();
    }

    public AudioAcquisition getAudioAcquisition() {
        return audioAcquisition;
    }

    public boolean getIsTalking() {
        return isTalking;
    }

    public void setTalking(boolean talking) {
        isTalking = talking;
    }

    public void showError(String error) {
        videoPlayer.showErrorLayout(error, true);
    }

    public void hideError() {
        videoPlayer.hidErrorLayout();
    }

    public void setDeviceIsOpen(boolean open) {
        videoPlayer.isOpen(open);
    }

    public void setMute(MediaControl.AgreementType type) {
        // Reapplies the current mute state under the given agreement type without toggling it.
        videoPlayer.setMute(videoPlayer.isMute(), type);
    }

    public void setTfProgress(int progress) {
        videoPlayer.setTfProgress(progress);
    }

    public void showErrorLayout(String error, String btnText) {
        videoPlayer.showErrorLayout(error, btnText);
    }

    public void changeProgress(int progress) {
        videoPlayer.changeProgress(progress);
    }

    public void setTfProgressMax(int progressMax) {
        videoPlayer.setTfProgressMax(progressMax);
    }

    public void changePlayPosition(int position) {
        videoPlayer.changePlayPosition(position);
    }

    public boolean getIsSeekBar() {
        return videoPlayer.getIsSeekBar();
    }

    public boolean isFullScream() {
        return videoPlayer.isFullScream();
    }

    public void changeScreen() {
        videoPlayer.changeScreen();
    }
}
