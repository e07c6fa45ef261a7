/*
 * Drives the live camera screen. It turns user actions for recording, two-way talk, mute and
 * device settings into player calls or cloud commands, and republishes the results as LiveData.
 * Recording callbacks arrive through OperationCallBack and update both the player's recording flag
 * and the observable state. Device commands go through CameraModel, and the commands that change
 * the wake state or the resolution refetch properties, so getStatus reflects the device. The
 * public mVideoPlayer, mVideoView and mContext fields must be assigned before any action method
 * runs.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.videoview.OperationCallBack;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.video.fragment.CameraRecordBoardFragment;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraViewModel extends BaseViewModel<CameraModel> implements OperationCallBack<String> {

    /**
     * Public and assigned from outside; the methods that use the player, the view or the context
     * dereference them without a null check.
     */
    public VideoPlayer mVideoPlayer;
    public VideoView mVideoView;
    public Context mContext;
    public String devicePwd = "123456";
    /**
     * Runs the view's audio acquisition while talking; it is replaced on each start and cleared on
     * close.
     */
    private Thread mAudioThread;
    /**
     * Gets a result bean after each recording ends: code 1 with the message on success, or the
     * error code and message on failure.
     */
    private MutableLiveData<CameraRecordBoardFragment.CameraRecordBean> cameraRecordEvent = new MutableLiveData<>();
    /**
     * Elapsed recording time, already formatted for display.
     */
    private MutableLiveData<String> recordCallbackTime = new MutableLiveData<>();
    private MutableLiveData<Boolean> isRecording = new MutableLiveData<>();
    private MutableLiveData<Boolean> isTalk = new MutableLiveData<>();
    private MutableLiveData<Integer> deviceResolutionEvent = new MutableLiveData<>();
    /**
     * Holds the last non-empty property list from fetchDeviceProperties.
     */
    private final MutableLiveData<WCloudListInfo<WCloudDeviceProperty>> cameraStatus = new MutableLiveData<>();

    public CameraViewModel(@NonNull Application application, CameraModel model) {
        super(application, model);
    }

    public LiveData<Boolean> getIsTalk() {
        return isTalk;
    }

    public LiveData<Boolean> getIsRecording() {
        return isRecording;
    }

    public LiveData<String> getRecordCallbackTime() {
        return recordCallbackTime;
    }

    public LiveData<CameraRecordBoardFragment.CameraRecordBean> getCameraRecord() {
        return cameraRecordEvent;
    }

    public LiveData<WCloudListInfo<WCloudDeviceProperty>> getStatus() {
        return cameraStatus;
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mModel.getDeviceById(deviceId);
    }

    public LiveData<Integer> getDeviceResolution() {
        return deviceResolutionEvent;
    }

    public String returnUserId() {
        return mModel.getUserId();
    }

    /**
     * Requests properties for this single device, keyed by device id and product key.
     */
    public void fetchDeviceProperties(final DeviceDetail deviceDetail) {
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        WCloudDeviceRequestInfo info = new WCloudDeviceRequestInfo();
        info.setDevice_id(deviceDetail.getDeviceId());
        info.setProduct_key(deviceDetail.getProductKey());
        list.add(info);
        mModel.fetchDeviceProperties(list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> deviceListProperties) {
                        // A null or empty list is dropped, so observers keep the previous status.
                        if (deviceListProperties.getList() != null && deviceListProperties.getList().size() != 0) {
                            cameraStatus.postValue(deviceListProperties);
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> wCloudListInfoError) {
                        // Failures go to the base error-view event, not to cameraStatus.
                        getShowErrorViewEvent().postValue(wCloudListInfoError);
                    }
                });
            }
        });
    }

    /**
     * 唤醒摄像头
     *
     * @param deviceDetail 需要唤醒的摄像头信息
     */
    public void awakeCamera(final DeviceDetail deviceDetail) {
        // Sends device_sleep 0. On success the properties are refetched so getStatus shows the new
        // state, and errors are shown as a toast.
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        params.addProperty("device_sleep", 0);
        mModel.sendCommand(params, state -> state.onSuccess(o -> fetchDeviceProperties(deviceDetail)).onError(e -> {
            ToastUtils.showShort(e.message);
        }));
    }

    /**
     * 录制视频
     */
    public void videoRecording(CameraActivity ac) {
        // Cloud alarm playback cannot be recorded, so the call does nothing there.
        if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.CLOUD_ALARM) {
            return;
        }
        // The same action toggles: it stops when recording and starts otherwise. Progress and the
        // result come back through progress, success and fail.
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        } else {
            if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.LIVE) {
                // A muted live stream asks for confirmation first. Recording starts only on
                // confirm, and cancel does nothing.
                if (mVideoPlayer.isMute()) {
                    MessageDialog.show(ac, "",
                            mContext.getResources().getString(R.string.dialog_record_tips),
                            mContext.getResources().getString(R.string.cancel),
                            mContext.getResources().getString(R.string.common_define))
                            .setConfirmClickListener(v ->
                                    mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(),
                                            CameraViewModel.this))
                            .setCancelClickListener(v -> {
                            });
                } else {
                    mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), CameraViewModel.this);
                }
            } else {
                // Playback that is neither live nor a cloud alarm records without the mute check.
                mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), CameraViewModel.this);
            }
        }
    }

    /**
     * 暂停的时候停止录制
     */
    public void onPauseStopRecord() {
        // Pausing while idle skips stopRecord.
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        }
    }

    /**
     * Toggles two-way talk from the view's talking flag and posts the new state to isTalk.
     */
    public void initInter(CameraActivity ac) {
        if (mVideoView.getIsTalking()) {
            closeAudio();
            isTalk.postValue(false);
        } else {
            // A muted stream asks for confirmation before talk starts, because startAudio unmutes
            // it.
            if (mVideoPlayer.isMute()) {
                MessageDialog.show(ac, "",
                        mContext.getResources().getString(com.lanmenex.smartlife.common.R.string.dialog_talk_tips),
                        mContext.getResources().getString(com.lanmenex.smartlife.common.R.string.cancel),
                        mContext.getResources().getString(com.lanmenex.smartlife.common.R.string.common_define))
                        .setConfirmClickListener(v -> {
                                    startAudio();
                                    isTalk.postValue(true);
                                }
                        )
                        .setCancelClickListener(v -> {
                        });
            } else {
                startAudio();
                isTalk.postValue(true);
            }
        }
    }

    /**
     * 设置静音
     */
    public void setMute() {
        mVideoView.changeSoundTurn();
    }


    @Override
    public void success(String msg) {
        // Builds a bean with code 1 and the message, then clears the recording state in both the
        // player and the LiveData.
        CameraRecordBoardFragment.CameraRecordBean recordBean = new CameraRecordBoardFragment.CameraRecordBean();
        recordBean.setCode(1);
        recordBean.setMsg(msg);
        cameraRecordEvent.postValue(recordBean);
        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }

    @Override
    public void progress(int pro) {
        // pro is whole seconds, scaled to milliseconds for formatting; for example, 65 becomes
        // 65000. Each tick also marks the player as recording, so the flag follows the callbacks.
        recordCallbackTime.postValue(DateUtils.formatDuring(pro * 1000));
        mVideoPlayer.setRecording(true);
        isRecording.postValue(true);
    }

    @Override
    public void fail(int code, String msg) {
        // Same clean-up as success, but the bean carries the failure code.
        CameraRecordBoardFragment.CameraRecordBean recordBean = new CameraRecordBoardFragment.CameraRecordBean();
        recordBean.setCode(code);
        recordBean.setMsg(msg);
        cameraRecordEvent.postValue(recordBean);
        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }

    private void startAudio() {
        // Without an audio acquisition source, nothing is started.
        if (mVideoView.getAudioAcquisition() == null) return;
        // Unmutes the stream if it is muted, passing the player's own devicePwd.
        if (mVideoPlayer.isMute()) mVideoPlayer.setMute(!mVideoPlayer.isMute(), mVideoPlayer.devicePwd);
        mVideoView.setTalking(true);
        // The intercom is switched on for the device before audio capture begins.
        MediaControl.getInstance().p2pSetIntercom(mVideoView.getDeviceDetail().getDeviceId(), true);
        // Any earlier capture thread is interrupted before a new one replaces it.
        if (mAudioThread != null) {
            mAudioThread.interrupt();
        }
        mAudioThread = new Thread(mVideoView.getAudioAcquisition());
        mAudioThread.start();
    }

    private void closeAudio() {
        // Reverses startAudio: the intercom is turned off and the device voice closed, then local
        // capture is stopped, the talking flag is cleared and the thread is released.
        if (mVideoView.getAudioAcquisition() == null) return;
        MediaControl.getInstance().p2pSetIntercom(mVideoView.getDeviceDetail().getDeviceId(), false);
        MediaControl.getInstance().p2pToDevieCloseVoice(mVideoView.getDeviceDetail().getDeviceId(), 0);
        mVideoView.getAudioAcquisition().stopAcquisition();
        mVideoView.setTalking(false);
        if (mAudioThread != null) {
            mAudioThread.interrupt();
            mAudioThread = null;
        }
    }

    /**
     * Sends one property with an integer value, built like the other device commands. Success is
     * ignored and errors appear as a toast.
     */
    public void controlDevice(DeviceDetail deviceDetail, String methods, int type) {
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        params.addProperty(methods, type);
        mModel.sendCommand(params, state -> state.onSuccess(o -> {
        }).onError(e -> {
            ToastUtils.showShort(e.message);
        }));
    }

    public void controlDeviceQuality(DeviceDetail deviceDetail, int quality) {
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        // Map the selected quality index to the device's resolution value
        if (quality == 2) {
            // Index 2 sends 0.
            params.addProperty("resolution", 0);
        } else {
            // Other indices shift up by one: 0 sends 1 and 1 sends 2.
            params.addProperty("resolution", quality + 1);
        }
        // Refetches properties on success so getStatus reflects the new resolution.
        mModel.sendCommand(params, state -> state.onSuccess(o -> fetchDeviceProperties(deviceDetail)).onError(e -> {
            ToastUtils.showShort(e.message);
        }));
    }

    public boolean getIsPlaying() {
        return mVideoPlayer.getIsPlaying();
    }

    @Override
    protected void onCleared() {
        // Removes any topic listener keyed by this class's simple name, CameraViewModel, before
        // the base clean-up.
        ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
        super.onCleared();
    }

}
