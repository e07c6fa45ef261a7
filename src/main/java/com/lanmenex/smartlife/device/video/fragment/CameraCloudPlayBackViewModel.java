/*
 * Bridges the camera cloud-playback screen to its model and video player.
 * fetchCameraCloudBackInfo, getCameraCloudStatus(String) and openCameraCloud build request
 * parameters, raise the loading indicator and forward the model's ViewState results to their
 * LiveData streams. The class also implements OperationCallBack<String>: videoRecording hands
 * itself to the player as the recording callback, so progress, success and fail arrive here and
 * update the recording flag, elapsed-time text and result event. The public fields mVideoPlayer,
 * mVideoView and mContext are dereferenced without checks, so the owner must assign them before
 * calling videoRecording, onPauseStopRecord or setMute.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.videoview.OperationCallBack;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;
import com.lanmenex.smartlife.device.video.fragment.CameraRecordBoardFragment.CameraRecordBean;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;

import java.util.HashMap;
import java.util.Map;

public class CameraCloudPlayBackViewModel extends BaseViewModel<CameraCloudPlayBackModel> implements OperationCallBack<String> {
    public VideoPlayer mVideoPlayer;
    public VideoView mVideoView;
    public Context mContext;

    private final MutableLiveData<ViewState<WCloudCameraCloudBackInfo>> cameraCloudPlayBackInfoEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isRecording = new MutableLiveData<>();
    private final MutableLiveData<String> recordCallbackTime = new MutableLiveData<>();
    private final MutableLiveData<CameraRecordBean> cameraRecordEvent = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudCameraCloudStatus>> cameraCloudStatus = new MutableLiveData<>();
    private final MutableLiveData<ViewState<Object>> openCameraCloud = new MutableLiveData<>();

    public CameraCloudPlayBackViewModel(@NonNull Application application, CameraCloudPlayBackModel model) {
        super(application, model);
    }

    public LiveData<ViewState<WCloudCameraCloudBackInfo>> getCameraCloudPlayBackInfo() {
        return cameraCloudPlayBackInfoEvent;
    }

    public LiveData<Boolean> getIsRecording() {

        return isRecording;
    }

    public LiveData<String> getRecordCallbackTime() {
        return recordCallbackTime;
    }

    public LiveData<CameraRecordBean> getCameraRecord() {
        return cameraRecordEvent;
    }

    /**
     * Unlike the other getters this returns the mutable stream, so callers can also post to it;
     * the same-named overload taking a deviceId is the one that starts the request.
     */
    public MutableLiveData<ViewState<WCloudCameraCloudStatus>> getCameraCloudStatus() {
        return cameraCloudStatus;
    }

    public LiveData<ViewState<Object>> getOpenCameraCloud() {

        return openCameraCloud;
    }

    /**
     * 获取云回放信息 回放列表
     */
    public void fetchCameraCloudBackInfo(String deviceId,String timeStart,String timeEnd){
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("device_id",deviceId);
        // Both bounds arrive as date strings and are converted with DateUtils.dataToTimestamp
        // before being sent under start_time and end_time.
        map.put("start_time",DateUtils.dataToTimestamp(timeStart));
        map.put("end_time",DateUtils.dataToTimestamp(timeEnd));
        mModel.fetchCameraCloudBackInfo(map, new OnViewStateCallback<WCloudCameraCloudBackInfo>() {
            @Override
            public void onCallback(ViewState<WCloudCameraCloudBackInfo> data) {
                cameraCloudPlayBackInfoEvent.postValue(data);
            }
        });
    }

    /**
     * 获取开通的套餐情况
     */
    public void getCameraCloudStatus(String deviceId){
        getShowLoadingViewEvent().postValue(true);
        mModel.getCameraCloudStatus(deviceId, new OnViewStateCallback<WCloudCameraCloudStatus>() {
            @Override
            public void onCallback(ViewState<WCloudCameraCloudStatus> data) {
                // The loading indicator is cleared before the result is posted, whatever state the
                // ViewState carries.
                getShowLoadingViewEvent().postValue(false);
                cameraCloudStatus.postValue(data);
            }
        });
    }

    /**
     * 开通云存储
     */
    public void openCameraCloud(String deviceId,long time){
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> map = new HashMap<>();
        // The expiry value is passed through unchanged under the expires key, next to device_id.
        map.put("expires",time);
        map.put("device_id",deviceId);
        mModel.openCameraCloud(map, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> data) {
                getShowLoadingViewEvent().postValue(false);
                openCameraCloud.postValue(data);
            }
        });
    }

    /**
     * 视频录制
     */
    public void videoRecording(CameraPlayBackActivity activity) {
        // Players of type CLOUD_ALARM cannot record, so the call does nothing for them.
        if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.CLOUD_ALARM){
            return;
        }
        // Acts as a toggle: a second call while recording stops it, and the outcome then comes
        // back through success or fail.
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        } else {
            if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.LIVE) {
                // Only a muted live stream asks for confirmation first; recording starts from the
                // confirm button, and cancelling leaves the player untouched.
                if (mVideoPlayer.isMute()) {
                    MessageDialog.show(activity, "", mContext.getResources().getString(R.string.dialog_record_tips), mContext.getResources().getString(R.string.cancel), mContext.getResources().getString(R.string.common_define))
                            .setConfirmClickListener(v -> mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this))
                            .setCancelClickListener(v -> {

                            });
                } else {
                    // Passing this routes the player's progress, success and fail callbacks back
                    // into this view model.
                    mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this);
                }
            } else {
                mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this);
            }
        }
    }

    /**
     * 当Activity的onPause被调用时的处理
     */
    public void onPauseStopRecord() {
        // Stops only a recording in progress, so calling it when idle is harmless.
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        }
    }

    /**
     * 切换声音状态
     */
    public void setMute() {
        mVideoView.changeSoundTurn();
    }

    /**
     * A finished recording is reported with code 1 and the returned url as the message, then both
     * the player's flag and the observable flag are reset to not recording.
     */
    @Override
    public void success(String url) {
        CameraRecordBean data = new CameraRecordBean();
        data.setCode(1);
        data.setMsg(url);
        cameraRecordEvent.postValue(data);
        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }

    @Override
    public void progress(int progress) {
        // Progress is scaled by 1000 before formatting, e.g. progress 65 is passed as 65000 to
        // DateUtils.formatDuring; each tick also re-marks the player as recording.
        recordCallbackTime.postValue(DateUtils.formatDuring(progress * 1000));
        mVideoPlayer.setRecording(true);
        isRecording.postValue(true);
    }

    @Override
    public void fail(int code, String error) {
        // The player's own error code and text are forwarded unchanged, and the recording flags
        // are cleared just as on success.
        CameraRecordBean data = new CameraRecordBean();
        data.setCode(code);
        data.setMsg(error);
        cameraRecordEvent.postValue(data);
        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }
}
