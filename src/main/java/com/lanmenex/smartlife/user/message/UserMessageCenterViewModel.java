/*
 * Backs the message center screen. One request method fetches a page of task logs for a time
 * window and filter, then splits the result by task type into four LiveData streams: a page of
 * notification logs or camera alerts, plus the filter menu shown beside it. Loading and error
 * events go through BaseViewModel's events. Each menu starts with an "all" entry and marks the
 * entry matching the current filter id as selected. Camera logs are flattened into
 * CameraWarnDetail rows before posting, while notification logs are posted as received.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.message.data.MessageList;
import com.lanmenex.smartlife.user.message.data.MessageTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class UserMessageCenterViewModel extends BaseViewModel<UserMessageCenterModel> {

    /**
     * Current page of notification log entries; it is posted null when a request completes while
     * the device is offline.
     */
    private final MutableLiveData<MessageList<WCloudTaskLogList.LogListBean>> notifyMessage = new MutableLiveData<>();

    /**
     * Filter menu for notifications: an all-types entry followed by one entry per task type from
     * the last response.
     */
    private final MutableLiveData<MessageList<CameraWarnNotes>> notifyMenuMessage = new MutableLiveData<>();

    /**
     * Current page of camera alerts, already converted to display rows; it is also posted null
     * when a request completes offline.
     */
    private final MutableLiveData<MessageList<CameraWarnDetail>> cameraMessage = new MutableLiveData<>();

    /**
     * Filter menu for camera alerts: an all-devices entry followed by one entry per device. Unlike
     * the page streams, it is never reset to null.
     */
    private final MutableLiveData<MessageList<CameraWarnNotes>> cameraMenuMessage = new MutableLiveData<>();

    public UserMessageCenterViewModel(@NonNull Application application, UserMessageCenterModel model) {
        super(application, model);
    }

    public LiveData<MessageList<CameraWarnDetail>> getCameraMessage() {
        return cameraMessage;
    }

    public LiveData<MessageList<CameraWarnNotes>> getCameraMenuMessage() {
        return cameraMenuMessage;
    }

    public LiveData<MessageList<WCloudTaskLogList.LogListBean>> getNotifyMessage() {
        return notifyMessage;
    }

    public LiveData<MessageList<CameraWarnNotes>> getNotifyMenuMessage() {
        return notifyMenuMessage;
    }

    /**
     * Requests one page of logs and routes the result by messageTypes' task type. For page 2 with
     * a page count of 20, the map holds page=2, number=20, task_type from messageTypes, the given
     * start and end times, and the filter id under whatever key messageTypes names.
     */
    public void fetchMessageCenterTaskList(String startTime, String endTime, MessageTypes messageTypes, int page) {

        getShowLoadingViewEvent().postValue(true);

        Map<String, Object> map = new HashMap<>();

        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("page", page);
        map.put("number", messageTypes.getPageCount());
        map.put(messageTypes.getKey(), messageTypes.getTaskId());
        map.put("task_type", messageTypes.getTaskType());

        mModel.fetchMessageCenterTaskList(map, new OnViewStateCallback<WCloudTaskLogList>() {

            @Override
            public void onCallback(ViewState<WCloudTaskLogList> viewState) {

                // Hidden as soon as any result arrives, before success or error is handled.
                getShowLoadingViewEvent().postValue(false);

                viewState.onSuccess(list -> {

                        // TextUtils.equals tolerates a null task type; any type other than
                        // "message" or "event" posts nothing on success.
                        if (TextUtils.equals(messageTypes.getTaskType(), "message")) {
                            convertNotifyMessage(messageTypes, list, page);
                        } else if (TextUtils.equals(messageTypes.getTaskType(), "event")) {
                            convertCameraMessage(messageTypes, list, page);
                        }

                    }).onError(message -> getShowErrorViewEvent().postValue(message))
                    .onComplete(new Consumer<Void>() {

                        @Override
                        public void accept(Void unused) {
                            getShowLoadingViewEvent().postValue(false);
                            // When offline, both page streams receive null, so their observers
                            // must handle a null list; the two menu streams keep their last value.
                            if (!NetworkUtils.isConnected()) {
                                notifyMessage.postValue(null);
                                cameraMessage.postValue(null);
                            }
                        }
                    });
            }
        });
    }

    /**
     * Builds the notification filter menu and the page, then posts both. The menu selection
     * follows messageTypes' task id: with id "7" and server task ids "3" and "7", the menu is All
     * (unselected), 3 (unselected), 7 (selected).
     */
    private void convertNotifyMessage(MessageTypes messageTypes, WCloudTaskLogList data, int page) {

        MessageList messageList = new MessageList(messageTypes);
        List<CameraWarnNotes> messageTypeList = new ArrayList<>();

        CameraWarnNotes cameraWarnNotes = new CameraWarnNotes();
        cameraWarnNotes.setDeviceId("");
        cameraWarnNotes.setNotesText(getApplication().getString(R.string.user_message_center_all_type_text));
        // Selected only when the current id is the empty string; a null id leaves the all entry
        // unselected.
        cameraWarnNotes.setSelected("".equalsIgnoreCase(messageTypes.getTaskId()));
        messageTypeList.add(cameraWarnNotes);

        // A missing type list still yields a menu holding just the all entry.
        if (data.getLog_type_list() != null && data.getLog_type_list().getTask_type_list() != null) {
            for (WCloudTaskLogList.LogTypeListBean.TaskTypeListBean taskTypeListBean : data.getLog_type_list().getTask_type_list()) {

                CameraWarnNotes cameraWarnNotes1 = new CameraWarnNotes();
                cameraWarnNotes1.setNotesText(taskTypeListBean.getTask_name());
                cameraWarnNotes1.setDeviceId(taskTypeListBean.getTask_id());
                cameraWarnNotes1.setSelected(TextUtils.equals(taskTypeListBean.getTask_id(), messageTypes.getTaskId()));
                messageTypeList.add(cameraWarnNotes1);
            }
        }
        messageList.setData(messageTypeList);

        MessageList<WCloudTaskLogList.LogListBean> list = new MessageList<>(messageTypes);
        // The total comes from the server, while the page size and current page echo the request.
        list.setTotal(data.getTotal());
        list.setPageCount(messageTypes.getPageCount());
        list.setCurPage(page);
        // Log entries are passed through unchanged; MessageNoticeAdapter formats them when
        // binding.
        list.setData(data.getLog_list());

        notifyMenuMessage.postValue(messageList);
        notifyMessage.postValue(list);
    }

    /**
     * Camera counterpart of convertNotifyMessage: it uses the same page metadata, but converts
     * entries to CameraWarnDetail and lists devices in the menu rather than task types.
     */
    private void convertCameraMessage(MessageTypes messageTypes, WCloudTaskLogList data, int page) {

        MessageList<CameraWarnDetail> cameraWarnDetails = new MessageList<>(messageTypes);
        cameraWarnDetails.setTotal(data.getTotal());
        cameraWarnDetails.setPageCount(messageTypes.getPageCount());
        cameraWarnDetails.setCurPage(page);
        cameraWarnDetails.setData(convertCameraWarnListData(data.getLog_list()));

        MessageList<CameraWarnNotes> cameraWarnNotesMessageList = new MessageList<>(messageTypes);

        List<CameraWarnNotes> cameraWarnNotesList = new ArrayList<>();

        CameraWarnNotes cameraWarnNotes = new CameraWarnNotes();
        cameraWarnNotes.setDeviceId("");
        cameraWarnNotes.setNotesText(getApplication().getString(R.string.user_message_center_all_device_text));
        cameraWarnNotes.setSelected("".equalsIgnoreCase(messageTypes.getTaskId()));
        cameraWarnNotesList.add(cameraWarnNotes);

        if (data.getLog_type_list() != null && data.getLog_type_list().getDevice_type_list() != null) {
            for (WCloudTaskLogList.LogTypeListBean.DeviceTypeListBean deviceTypeListBean : data.getLog_type_list().getDevice_type_list()) {

                CameraWarnNotes cameraWarnNotes1 = new CameraWarnNotes();
                cameraWarnNotes1.setNotesText(deviceTypeListBean.getDevice_name());
                cameraWarnNotes1.setDeviceId(deviceTypeListBean.getDevice_id());
                // Device ids are compared with messageTypes' task id, so in event mode the filter
                // id is a device id, which the request also sends under messageTypes' key.
                cameraWarnNotes1.setSelected(TextUtils.equals(deviceTypeListBean.getDevice_id(), messageTypes.getTaskId()));
                cameraWarnNotesList.add(cameraWarnNotes1);
            }
        }
        cameraWarnNotesMessageList.setData(cameraWarnNotesList);

        cameraMenuMessage.postValue(cameraWarnNotesMessageList);
        cameraMessage.postValue(cameraWarnDetails);
    }

    /**
     * Maps each log entry to a display row, keeping order. logList must be non-null, and each
     * entry must have log content; only the event message and event type inside it are
     * null-checked.
     */
    public List<CameraWarnDetail> convertCameraWarnListData(List<WCloudTaskLogList.LogListBean> logList) {

        List<CameraWarnDetail> list = new ArrayList<>();

        for (int i = 0; i < logList.size(); i++) {

            // Formatted with DateUtils.getHMS, the same formatting MessageNoticeAdapter uses for
            // its rows.
            String startTime = DateUtils.getHMS(logList.get(i).getCreate_time());

            // Without an event message, both the video URL and the cover image become empty
            // strings.
            String videoUrl = logList.get(i).getLog_content().getEvent_msg() == null ? "" : logList.get(i).getLog_content().getEvent_msg().getVideo_url();

            String videoImage = logList.get(i).getLog_content().getEvent_msg() == null ? "" : logList.get(i).getLog_content().getEvent_msg().getVideo_image();

            // A null event type becomes "", so the string switch in MessageCameraWarnAdapter falls
            // to its default case instead of throwing.
            String eventType = logList.get(i).getLog_content().getEvent_type() == null ? "" : logList.get(i).getLog_content().getEvent_type();

            String deviceId = logList.get(i).getDevice_id();
            String deviceName = logList.get(i).getDevice_name();
            String content = logList.get(i).getMessage_content();

            CameraWarnDetail cameraWarnDetail = new CameraWarnDetail();

            cameraWarnDetail.setStartTime(startTime);
            cameraWarnDetail.setVideoUrl(videoUrl);
            cameraWarnDetail.setVideoImage(videoImage);
            cameraWarnDetail.setDeviceId(deviceId);
            cameraWarnDetail.setType(eventType);
            cameraWarnDetail.setDeviceName(deviceName);
            cameraWarnDetail.setContent(content);
            // Every new row starts in the not-playing state.
            cameraWarnDetail.setPlay(false);

            list.add(cameraWarnDetail);
        }
        return list;
    }
}
