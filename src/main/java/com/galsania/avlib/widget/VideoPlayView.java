/*
 * A TextureView that gives its Surface to MediaControl under its own player id and starts live,
 * TF-card or cloud playback. Pause, resume, stop and seek go to MediaControl by player id, except
 * for TF-card replay, where they go to the device as TFRemoteFileCtrl commands. The protocol, play
 * type and device id set by start decide that routing and which EventCallBack messages this view
 * accepts. Messages arrive only between attach and detach. The Surface may appear before or after
 * playback starts, so both start and onSurfaceTextureAvailable pass it on. When enabled, pinch
 * zoom scales the view itself between 1x and 4x.
 */
package com.galsania.avlib.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.StreamType;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.OnVideoViewListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频播放控件：一个控件对应底层一个播放窗口（playerId），画面画到它的 Surface 上。
 * 直播（P2P）、TF卡回放（P2P）、云存储（RTMP）；接收本窗口或本设备的消息转给 OnVideoViewListener
 */
public class VideoPlayView extends TextureView implements TextureView.SurfaceTextureListener, BaseEventCallback.OnEventListener {
    /**
     * Shared by every instance in the process, so each view takes the next value and player ids
     * start at 1 and stay distinct.
     */
    private static final AtomicInteger WINDOWS = new AtomicInteger();

    public interface OnVideoPlayViewClick {
        void onViewClick();

        void onCustomTouchEvent(MotionEvent event);
    }

    private final int playerId = WINDOWS.incrementAndGet();
    private final ScaleGestureDetector scaleDetector;
    private OnVideoViewListener listener;
    private OnVideoPlayViewClick viewClick;
    private Surface surface;
    private MediaControl.AgreementType agreementType;
    private MediaControl.PlayType videoType;
    private String deviceId;
    private int channel;
    /**
     * Handle of the open live stream; 0 means none is open, and dleDeviceStream relies on that.
     */
    private long streamId;
    private String imgPath;         //出画面后自动截图的路径
    private boolean isPlaying;
    private boolean isPause;
    private boolean isZoom;
    private float scale = 1f;

    public VideoPlayView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running scale to 1..4: at 2 with factor 1.5 it becomes 3, and at 3
                // with factor 2 it stops at 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnVideoPlayViewListener(OnVideoViewListener listener) {
        this.listener = listener;
    }

    public void setOnVideoPlayViewClick(OnVideoPlayViewClick viewClick) {
        this.viewClick = viewClick;
    }

    public int getPlayerId() {
        return playerId;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    public MediaControl.PlayType getVideoType() {
        return videoType;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPause() {
        return isPause;
    }

    /******************************** 播放 ********************************/

    /**
     * 云存储播放
     *
     * @param imgPath 不为空时出画面后截图到该路径
     */
    public void playVideoByRTMP(String url, MediaControl.PlayType type, String imgPath) {
        // start runs first so the loading callback and the surface hand-off come before playback;
        // deviceId stays null, so only messages carrying this player id get through.
        start(MediaControl.AgreementType.RTMP, type, null);
        this.imgPath = imgPath;
        MediaControl.getInstance().playVideo("", playerId, type, url);
    }

    /**
     * P2P 直播（设备需已连接）
     */
    public void playVideoByP2P(String uuid, String pwd, long linkHandle, int channel, StreamType streamType) {
        start(MediaControl.AgreementType.P2P, MediaControl.PlayType.LIVE_TYPE, uuid);
        this.channel = channel;
        // The handle is stored so stop can close this stream later; the view's current height and
        // width are passed along.
        streamId = MediaControl.getInstance().p2pRequestDeviceStream(uuid, pwd, getHeight(), getWidth(), channel, streamType.getType());
        MediaControl.getInstance().setMuteCtrl(streamType.isMute(), MediaControl.AgreementType.P2P);
    }

    /**
     * P2P 播放TF卡录像文件
     */
    public void playTFVideoByP2P(String uuid, String pwd, long linkHandle, int channel, String fileName, boolean mute) {
        start(MediaControl.AgreementType.P2P, MediaControl.PlayType.REPLAY_TYPE, uuid);
        // Kept for playTFVideoCtr, which sends every later control command on this channel.
        this.channel = channel;
        MediaControl.getInstance().p2pChooseTFRemoteFile(uuid, fileName);
        MediaControl.getInstance().setMuteCtrl(mute, MediaControl.AgreementType.P2P);
    }

    public void playTFVideoCtr(String uuid, TFRemoteFileCtrl ctrl) {
        MediaControl.getInstance().p2pCtrlTFRemoteFile(uuid, channel, ctrl);
    }

    private void start(MediaControl.AgreementType agreementType, MediaControl.PlayType videoType, String deviceId) {
        this.agreementType = agreementType;
        this.videoType = videoType;
        this.deviceId = deviceId;
        isPause = false;
        if (listener != null) {
            listener.onLoading();
        }
        // surface is still null if the texture isn't ready; onSurfaceTextureAvailable then passes
        // it on, because agreementType is already set.
        MediaControl.getInstance().setSurface(playerId, agreementType, surface);
    }

    /**
     * Decides the control route: only P2P replay sends TFRemoteFileCtrl commands, and every other
     * case goes to MediaControl by player id.
     */
    private boolean isTFReplay() {
        return agreementType == MediaControl.AgreementType.P2P && videoType == MediaControl.PlayType.REPLAY_TYPE;
    }

    public void playVideoPause() {
        if (isTFReplay()) {
            playTFVideoCtr(deviceId, TFRemoteFileCtrl.pause());
        } else {
            MediaControl.getInstance().playVideoPause(playerId);
        }
        // Set whichever route was taken; nothing here checks that playback was running.
        isPause = true;
    }

    public void playVideoContinue() {
        if (isTFReplay()) {
            playTFVideoCtr(deviceId, TFRemoteFileCtrl.resume());
        } else {
            MediaControl.getInstance().playVideoContinue(playerId);
        }
        isPause = false;
    }

    public void playVideoStop() {
        if (isTFReplay()) {
            playTFVideoCtr(deviceId, TFRemoteFileCtrl.stop());
        } else if (agreementType == MediaControl.AgreementType.P2P) {
            dleDeviceStream();
        } else if (agreementType == MediaControl.AgreementType.RTMP) {
            MediaControl.getInstance().playVideoStop(playerId, videoType);
        }
        // Before any play call agreementType is null, so no branch runs and only these flags
        // change.
        isPlaying = false;
        isPause = false;
    }

    /**
     * 关闭设备码流
     */
    public void dleDeviceStream() {
        if (streamId != 0) {
            MediaControl.getInstance().p2pCloseDeviceStream(streamId);
            // Reset so a second call does nothing.
            streamId = 0;
        }
    }

    /**
     * 跳转：TF卡回放为毫秒，云存储为秒
     */
    public void changePlayPosition(int position) {
        if (isTFReplay()) {
            playTFVideoCtr(deviceId, TFRemoteFileCtrl.seek(position));
        } else {
            MediaControl.getInstance().changePlayPosition(playerId, position);
        }
    }

    public void playVideoScreenshot(String path) {
        MediaControl.getInstance().playScreenshot(path, playerId);
    }

    public void playRecordVideoOnOff(boolean isOn, String path) {
        MediaControl.getInstance().playRecordVideoOnOff(playerId, isOn ? 1 : 0, path);
    }

    public void setMute(boolean isMute) {
        MediaControl.getInstance().setMuteCtrl(isMute, MediaControl.AgreementType.RTMP);
    }

    public void p2pSetMute(boolean isMute, String pwd) {
        MediaControl.getInstance().setMuteCtrl(isMute, MediaControl.AgreementType.P2P);
    }

    /******************************** 消息 ********************************/

    @Override
    public void onEventMessage(EventMessage msg) {
        // Player ids travel as strings, so player 3 matches playId "3".
        boolean mine = String.valueOf(playerId).equals(msg.getPlayId());
        // Messages for other windows pass only when they concern this view's device; RTMP views
        // have no deviceId and accept only their own.
        if (!mine && (deviceId == null || !deviceId.equals(msg.getDeviceId()))) {
            return;
        }
        // Only this view's own add-stream and complete events change isPlaying; device-wide events
        // are just forwarded.
        if (mine && msg.getMessageCode() == EventCode.E_EVENT_CODE_MSG_ADD_VIDEO_STREAM) {
            isPlaying = true;
            if (listener != null) {
                listener.onHideLoading(msg.getPlayId());
            }
            if (!TextUtils.isEmpty(imgPath)) {
                playVideoScreenshot(imgPath);
                // Cleared so the screenshot is taken once, on the first picture after
                // playVideoByRTMP.
                imgPath = null;
            }
        } else if (mine && msg.getMessageCode() == EventCode.E_EVENT_CODE_PLAY_COMPLETE) {
            isPlaying = false;
            if (listener != null) {
                listener.onPlayComplete();
            }
        }
        // Every accepted message is forwarded, including the two handled above.
        if (listener != null) {
            listener.onVideoMessage(msg);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detached view misses events, including the add-stream event that ends loading.
        EventCallBack.getInstance().addCallbackListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventCallBack.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    /******************************** 画面与手势 ********************************/

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (agreementType != null) {
            MediaControl.getInstance().setSurface(playerId, agreementType, surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (agreementType != null) {
            // The player is taken off the surface before the surface is released.
            MediaControl.getInstance().setSurface(playerId, agreementType, null);
        }
        surface.release();
        surface = null;
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void setZoom(boolean isZoom) {
        this.isZoom = isZoom;
    }

    public boolean getZoomState() {
        // Reflects the actual magnification, whether or not zoom is enabled.
        return scale > 1f;
    }

    public void resetZoom() {
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isZoom) {
            // Pinch scales only after setZoom(true); resetZoom works either way.
            scaleDetector.onTouchEvent(event);
        }
        if (viewClick != null) {
            viewClick.onCustomTouchEvent(event);
            // Any ACTION_UP counts as a click, including the end of a pinch or a drag.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                viewClick.onViewClick();
            }
        }
        // Consuming every event keeps the gesture on this view, so ACTION_UP arrives.
        return true;
    }
}
