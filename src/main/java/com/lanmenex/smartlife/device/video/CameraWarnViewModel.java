/*
 * Backs the camera alarm list screen. It sends requests through CameraWarnModel, publishes the
 * results through LiveData that the screen observes, and turns message-center log entries into
 * CameraWarnDetail rows for display. The two list fetches post true to the shared loading event
 * before the request. In their callbacks they post false just before posting the returned
 * ViewState, so observers see the spinner hidden as the data arrives. The daily-count request
 * shows no loading state and posts only on success. mVideoView must be assigned by the caller
 * before setMute is used.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.secure.android.common.util.LogsUtil;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报警列表
 *
 */
public class CameraWarnViewModel extends BaseViewModel<CameraWarnModel> {

    /**
     * These events carry the whole ViewState from the model, so observers tell success from
     * failure themselves; the daily-count event below carries only the success payload.
     */
    private MutableLiveData<ViewState<WCloudCameraWarnInfo>> cameraWarnInfoEvent = new MutableLiveData<>();
    private MutableLiveData<WCloudCameraWarnDailyCount> cameraWarnDailyCountEvent = new MutableLiveData<>();
    private MutableLiveData<ViewState<WCloudTaskLogList>> taskLogListEvent = new MutableLiveData<>();
    /**
     * Rows built by convertCameraWarnListData are appended here; each call starts a new list, so
     * only that call's rows are kept.
     */
    private List<CameraWarnDetail> data = new ArrayList<>();

    public CameraWarnViewModel(@NonNull Application application, CameraWarnModel model) {
        super(application, model);
    }


    /**
     * Assigned from outside; setMute calls it directly, so it throws if still null.
     */
    public VideoView mVideoView;

    public LiveData<ViewState<WCloudCameraWarnInfo>> getCameraWarnInfo() {
        return cameraWarnInfoEvent;
    }

    public LiveData<WCloudCameraWarnDailyCount> getCameraWarnDailyCount() {
        return cameraWarnDailyCountEvent;
    }

    public LiveData<ViewState<WCloudTaskLogList>> getTaskLogList() {
        return taskLogListEvent;
    }

    //设置静音或声音
    public void setMute() {
        mVideoView.changeSoundTurn();
    }

    //获取消息中心
    public void fetchMessageCenterTaskList(String start_time, String end_time, String deviceId, String taskType, int page, int number) {
        getShowLoadingViewEvent().postValue(true);
        // The keys are the request parameter names handed to the model; page and number go in as
        // ints, the rest as the strings passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("page", page);
        map.put("number", number);
        map.put("task_type", taskType);
        map.put("device_id", deviceId);

        mModel.fetchMessageCenterTaskList(map, new OnViewStateCallback<WCloudTaskLogList>() {
            @Override
            public void onCallback(ViewState<WCloudTaskLogList> viewState) {
                getShowLoadingViewEvent().postValue(false);
                taskLogListEvent.postValue(viewState);
            }
        });
    }

    //获取报警列表
    public void fetchCameraWarnInfo(String deviceId, String even_type, String start_time, String end_time, int page, int number) {
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("even_type", even_type);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("page", page);
        map.put("number", number);
        // deviceId is passed beside the map here, unlike fetchMessageCenterTaskList where it goes
        // into the map as device_id.
        mModel.fetchCameraWarnInfo(deviceId, map, new OnViewStateCallback<WCloudCameraWarnInfo>() {
            @Override
            public void onCallback(ViewState<WCloudCameraWarnInfo> viewState) {
                getShowLoadingViewEvent().postValue(false);
                cameraWarnInfoEvent.postValue(viewState);
            }
        });
    }

    //报警数量统计
    public void getCameraWarnDailyNum(String deviceId, int days) {
        Map<String, Object> map = new HashMap<>();
        map.put("days", days);
        mModel.getCameraWarnDailyNum(deviceId, map, new WCloudHttpCallback<WCloudCameraWarnDailyCount>() {
            @Override
            public void httpSuccessCallback(WCloudCameraWarnDailyCount wCloudCameraWarnDailyCount) {
                cameraWarnDailyCountEvent.postValue(wCloudCameraWarnDailyCount);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                // On failure only a debug log is written and cameraWarnDailyCountEvent keeps its
                // last value, so observers get no signal.
                LogsUtil.d("CameraWarnDailyCount ===", wCloudHTTPError.getErrorMsg());
            }
        });
    }

    /**
     * 报警列表数据加载
     */
    public List<CameraWarnDetail> convertCameraWarnListData(List<WCloudTaskLogList.LogListBean> data1, Context context) {
        // A fresh list replaces the field, so a list returned by an earlier call is not changed by
        // this one.
        this.data = new ArrayList<>();

        for (int i = 0; i < data1.size(); i++) {
            CameraWarnDetail data = new CameraWarnDetail();

            String event_end = data1.get(i).getLog_content().getEvent_msg().getEvent_end();//事件结束时间
            String event_start = data1.get(i).getLog_content().getEvent_msg().getEvent_start();//事件开始时间
            String videoUrl = data1.get(i).getLog_content().getEvent_msg().getVideo_url();//视频链接
            String event_duration = data1.get(i).getLog_content().getEvent_type();//事件类型
            // Long.valueOf throws NumberFormatException if either time is empty or not numeric,
            // and every getter in the chain must return non-null; nothing here catches this, so
            // one bad entry stops the whole conversion. The duration is end minus start, e.g.
            // start 1000 and end 1030 passes 30 to timestampToTime.
            String time = DateUtils.timestampToTime(Long.valueOf(event_end) - Long.valueOf(event_start));//通过事件差计算播放视频总时长

            String event_type = "";
            // Labels come from camera_warn_notes_array by index: movement 1, voice 2, cry 3. Any
            // other type falls back to index 1, so index 0 is never used here. A null type throws
            // in the switch.
            switch (event_duration) {
                case "movement_detect":
                    event_type = context.getResources().getStringArray(R.array.camera_warn_notes_array)[1];
                    break;

                case "voice_detect":
                    event_type = context.getResources().getStringArray(R.array.camera_warn_notes_array)[2];
                    break;

                case "cry_detect":
                    event_type = context.getResources().getStringArray(R.array.camera_warn_notes_array)[3];
                    break;

                default:
                    event_type = context.getResources().getStringArray(R.array.camera_warn_notes_array)[1];
            }

            data.setStartTime(DateUtils.timestampToTime(Long.valueOf(event_start)));//事件开始时间
            data.setEventDuration(time);
            data.setVideoUrl(videoUrl);
            data.setVideoImage(data1.get(i).getLog_content().getEvent_msg().getVideo_image());//视频图片链接
            data.setType(event_type);//事件类型
            // Every row starts not playing; the adapter picks its action icon from this flag.
            data.setPlay(false);
            this.data.add(data);
        }

        // The loop's local data is out of scope here, so this returns the field this.data just
        // filled; an empty input gives an empty list.
        return data;

    }
}
