/*
 * Drives SD-card playback and local recording for a camera. It sends device commands through
 * ControlDelegateService, parses the JSON replies in onMessage, and publishes SD-card status,
 * online status and the day's recorded file list through LiveData. It also serves as the
 * OperationCallBack for VideoPlayer recordings, turning success, progress and fail calls into a
 * record result, an elapsed-time string and the recording flag. mContext, mVideoView and
 * mVideoPlayer are public fields that the owner must set before the matching methods run. All
 * LiveData is updated with postValue, so replies and recording callbacks may arrive on any thread.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.utils.JsonUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.videoview.OperationCallBack;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.event.DeviceStatusMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicDefMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraCardPlayBackViewModel extends BaseViewModel<CameraCardPlayBackModel> implements OperationCallBack<String> {
    private MutableLiveData<ArrayList<Map<String, Object>>> cardFileListEvent = new MutableLiveData<>();
    private MutableLiveData<Integer> deviceOnlineStatusEvent = new MutableLiveData<>();
    private final MutableLiveData<Map<String, String>> cameraSDCardStatusEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> isRecording = new MutableLiveData<>();
    private MutableLiveData<String> recordCallbackTime = new MutableLiveData<>();
    private MutableLiveData<CameraRecordBoardFragment.CameraRecordBean> cameraRecordEvent = new MutableLiveData<>();

    public CameraCardPlayBackViewModel(@NonNull Application application, CameraCardPlayBackModel model) {
        super(application, model);
    }

    public Context mContext;
    public VideoView mVideoView;
    public VideoPlayer mVideoPlayer;

    public LiveData<ArrayList<Map<String, Object>>> getCardFileList() {
        return cardFileListEvent;
    }

    public LiveData<Integer> getDeviceOnlineStatus() {
        return deviceOnlineStatusEvent;
    }

    public LiveData<Map<String, String>> getCameraSDCardStatus() {
        return cameraSDCardStatusEvent;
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

    //视频录像
    public void videoRecording(CameraPlayBackActivity playBackActivity) {
        // Cloud alarm playback cannot be recorded, so the call does nothing then. Otherwise it
        // toggles: a running recording is stopped, else a new one starts.
        if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.CLOUD_ALARM) {
            return;
        }
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        } else {
            if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.LIVE) {
                // For muted live video a dialog asks first, and recording starts only on confirm;
                // cancel closes it without recording. Unmuted live video and other playback types
                // start at once, writing under FileUtils.getDeviceVideoPath and reporting back to
                // this object.
                if (mVideoPlayer.isMute()) {
                    MessageDialog.show(playBackActivity, "", mContext.getResources().getString(R.string.dialog_record_tips), mContext.getResources().getString(R.string.cancel), mContext.getResources().getString(R.string.common_define)).setConfirmClickListener(baseDialog -> mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this)).setCancelClickListener(baseDialog -> {
                    });
                } else {
                    mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this);
                }
            } else {
                mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this);
            }
        }
    }

    //停止录制
    public void onPauseStopRecord() {
        // Stops only a running recording, so calling it on every pause does nothing when no
        // recording is running.
        if (mVideoPlayer.isRecording()) mVideoPlayer.stopRecord();
    }

    //设置静音或声音
    public void setMute() {
        mVideoView.changeSoundTurn();
    }

    /**
     * 1.请求设备状态
     */
    public void getDeviceStatus(String deviceId) {
        // Command 300009 asks for the device's sd_status data point; onMessage handles the reply
        // under the same command code.
        DeviceTopicMessage message = new DeviceTopicMessage(300009);
        List<DeviceStatusMessage> data = new ArrayList<>();
        data.add(new DeviceStatusMessage(deviceId).addDpStatus(new String[]{"sd_status"}));
        message.setData(data);
        ControlDelegateService.getInstance().sendTopMessage(message, new OnTopicListener() {
            @Override
            public void onTopicMessage(String topicMessage) {
                onMessage(topicMessage);
            }

            @Override
            public void onConnectActive(boolean isConnected) {
                // Connection changes are only logged here.
                Log.d("active", Boolean.toString(isConnected));
            }
        });
    }

    //获取卡回放列表
    public void getCardPlayBackFileList(String deviceId, int pageNum, String selYear, String selMonth, String selDay) {
        getShowLoadingViewEvent().postValue(true);

        // The day's bounds are built by appending fixed clock times to DateUtils.getDate's output,
        // so that output plus the suffix must parse in dataToTimestamp.
        String startDate = DateUtils.getDate(selYear, selMonth, selDay) + "00:00:00";
        String endDate = DateUtils.getDate(selYear, selMonth, selDay) + "23:59:59";

        long start_date = DateUtils.dataToTimestamp(startDate);
        long end_date = DateUtils.dataToTimestamp(endDate);

        // Command 300025 asks channel 0 for one page of up to 100 files of type 0 between the two
        // timestamps, which are sent as strings; pageNum selects the page.
        DeviceTopicDefMessage message = new DeviceTopicDefMessage(300025, deviceId);
        message.addProperty("channel", 0);
        message.addProperty("file_type", 0);
        message.addProperty("start_date", start_date + "");//默认开始从午夜开始
        message.addProperty("end_date", end_date + "");
        message.addProperty("current_page", pageNum);
        message.addProperty("quantity_per_page", 100);
        message.addProperty("password", "123456");

        ControlDelegateService.getInstance().sendTopMessage(message, new OnTopicListener() {
            @Override
            public void onTopicMessage(String s) {
                onMessage(s);
                getShowLoadingViewEvent().postValue(false);
            }

            @Override
            public void onConnectActive(boolean b) {
                // Any connection callback, whatever its flag, hides the loading view so the screen
                // is not left waiting.
                Log.d("topicMessage", "fail");
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    private void onMessage(String topicMessage) {
        LogUtils.e("CameraCardPlayBackViewModel:", topicMessage, ThreadUtils.isMainThread());
        // Empty replies are ignored. Any parse or cast failure, including a missing command field
        // or an empty data list, is caught and the reply is dropped without posting.
        if (TextUtils.isEmpty(topicMessage)) return;
        try {
            HashMap<String, Object> result = JsonUtils.jsonToMap(topicMessage);
            int methodCode = (int) ResultUtils.getFromResult(result, "command");
            switch (methodCode) {
                case 300009:
                    List<Map<String, Object>> data = ResultUtils.getListFromResult(result, "data");
                    // Only the first entry in data is read, matching the single device asked for
                    // in getDeviceStatus.
                    Map<String, Object> map = data.get(0);
                    Map<String, String> dp_status = ResultUtils.getMapFromResult(map, "dp_status");
                    cameraSDCardStatusEvent.postValue(dp_status);

                    // online_status is read from the top level of the reply, not from the device
                    // entry; if this read throws, the SD status has already been posted.
                    int onlineStatus = (int) ResultUtils.getFromResult(result, "online_status");
                    deviceOnlineStatusEvent.postValue(onlineStatus);
                    break;

                case 300025:
                    ArrayList<Map<String, Object>> sd_file_list = ResultUtils.getListFromResult(result, "sd_file_list");
                    cardFileListEvent.postValue(sd_file_list);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 录制回调
     */
    @Override
    public void success(String msg) {
        CameraRecordBoardFragment.CameraRecordBean recordBean = new CameraRecordBoardFragment.CameraRecordBean();
        // Code 1 marks a finished recording and msg is passed through; fail fills the same bean
        // with the player's own code.
        recordBean.setCode(1);
        recordBean.setMsg(msg);
        cameraRecordEvent.postValue(recordBean);

        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);

    }

    @Override
    public void progress(int progress) {
        // progress is in seconds and is converted to milliseconds for formatting, e.g. 65 becomes
        // 65000. Each tick also marks the player as recording, so the flag turns true with the
        // first progress call.
        String time = DateUtils.formatDuring(progress * 1000);
        recordCallbackTime.postValue(time);

        mVideoPlayer.setRecording(true);
        isRecording.postValue(true);

    }

    @Override
    public void fail(int code, String msg) {
        CameraRecordBoardFragment.CameraRecordBean recordBean = new CameraRecordBoardFragment.CameraRecordBean();
        recordBean.setCode(code);
        recordBean.setMsg(msg);
        cameraRecordEvent.postValue(recordBean);

        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }
}
