/*
 * Loads a device's timer list and sends timer create, modify and delete requests as topic messages
 * through ControlDelegateService, then turns the replies into LiveData for the UI. Each request
 * posts a 30-second timeout on one shared main-looper Handler; the timeout hides the loading
 * views, and the list fetch also posts an empty list. Replies arrive either through the listener
 * given with each request or through this object, which the constructor registers under its simple
 * class name. Both paths go into onMessage, which clears every pending timeout when a reply
 * matches. deviceID must be set before sending, because it is used both to address requests and to
 * filter replies.
 */
package com.lanmenex.smartlife.device.timer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.galsania.avlib.listener.OnTopicListener;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.device.data.TimerEntity;
import com.lanmenex.smartlife.device.data.TimerTask;
import com.lanmenex.smartlife.device.data.TimerTaskList;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimerViewModel extends BaseViewModel<TimerModel> implements OnTopicListener {

    /**
     * Command code for create, modify and delete messages; replies carrying it go to the action
     * result.
     */
    private final int COMMON_TIMER_ACTION = 300010;
    /**
     * Command code for the list request; replies carrying it fill the timer list.
     */
    private final int COMMON_TIMER_TASK_LIST = 300011;

    public String deviceID;
    private Handler mTimeoutHandler;
    private MutableLiveData<List<TimerEntity>> mTimerList;
    private MutableLiveData<DeviceTopicMessage<TimerTask>> mTimerActionResult;

    public TimerViewModel(Application application, TimerModel model) {
        super(application, model);

        ControlDelegateService.getInstance().addTopicListener(this.getClass().getSimpleName(), this);
    }

    /**
     * One lazily created Handler holds all pending timeouts, so clearTimeOut cancels every one of
     * them at once.
     */
    public Handler getTimeoutHandler() {
        if (mTimeoutHandler == null) {
            mTimeoutHandler = new Handler(Looper.getMainLooper());
        }
        return mTimeoutHandler;
    }

    public MutableLiveData<List<TimerEntity>> getTimerList() {
        return mTimerList = createLazyLiveData(mTimerList);
    }

    public MutableLiveData<DeviceTopicMessage<TimerTask>> getTimerActionResult() {
        return mTimerActionResult = createLazyLiveData(mTimerActionResult);
    }

    /**
     * If no list reply arrives within 30000 ms, the timeout posts an empty list so the screen
     * stops waiting.
     */
    public void sendGetTimerTaskList() {
        getTimeoutHandler().postDelayed(() -> {
            LogUtils.d("拉取定时列表超时");
            getTimerList().postValue(Collections.emptyList());
            getShowInitLoadingViewEvent().postValue(false);
            getShowLoadingViewEvent().postValue(false);
        }, 30000);
        LogUtils.d("正在拉取定时列表...");
        getShowLoadingViewEvent().postValue(true);
        DeviceTopicMessage<Object> message = new DeviceTopicMessage<>(COMMON_TIMER_TASK_LIST, deviceID);

        ControlDelegateService.getInstance().sendTopMessage(message, new OnTopicListener() {
            @Override
            public void onTopicMessage(String msg) {
                onMessage(msg);
            }

            @Override
            public void onConnectActive(boolean isActive) {

            }
        });
    }

    public void createTimer(TimerEntity entity) {
        // The limit applies only once the list has loaded. With 10 timers, 10 > 9 and an error is
        // posted with nothing sent; with 9 timers the request goes out. If the list is still null,
        // no check is made.
        if (getTimerList().getValue() != null && getTimerList().getValue().size() > 9) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, "timer count exceed"));
            return;
        }
        sendTimerAction("set_timer_task", entity);
    }

    public void modifyTimer(TimerEntity entity) {
        sendTimerAction("set_change_timer_task", entity);
    }

    public void deleteTimer(TimerEntity entity) {
        // A delete sends only the timer id, wrapped in a map.
        Map<String, Object> map = new HashMap<>();
        map.put("id", entity.getId());
        sendTimerAction("set_del_timer_task", map);
    }

    /**
     * The payload is a one-entry map keyed by the action, for example {"set_del_timer_task":
     * {"id": ...}}. This timeout only hides the loading view.
     */
    private void sendTimerAction(String id, Object publish) {
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> payload = new HashMap<>();
        payload.put(id, publish);

        getTimeoutHandler().postDelayed(() -> getShowLoadingViewEvent().postValue(false), 30000);
        DeviceTopicMessage<Object> message = new DeviceTopicMessage<>(COMMON_TIMER_ACTION, deviceID).setData(payload);

        ControlDelegateService.getInstance().sendTopMessage(message, new OnTopicListener() {
            @Override
            public void onTopicMessage(String msg) {
                onMessage(msg);
            }

            @Override
            public void onConnectActive(boolean isActive) {

            }
        });
    }

    @Override
    public void onTopicMessage(String msg) {
        onMessage(msg);
    }

    @Override
    public void onConnectActive(boolean isActive) {

    }

    /**
     * The message is parsed twice, once as a list reply and once as an action reply. The two tries
     * are separate, so a parse failure in the first does not skip the second. The loading views
     * are hidden on every call, even for messages that match neither case.
     */
    public void onMessage(String msg) {
        LogUtils.d(msg);
        try {
            DeviceTopicMessage<TimerTaskList> message = GsonUtils.fromJson(msg, new TypeToken<DeviceTopicMessage<TimerTaskList>>() {
            }.getType());
            // Replies for other commands or other devices are ignored and leave the timeouts
            // pending.
            if (message.getCommand() == COMMON_TIMER_TASK_LIST && TextUtils.equals(message.getDeviceId(), deviceID)) {
                clearTimeOut();
                LogUtils.d("当前设备的定时器列表", deviceID);
                // A reply with no data or no task list is posted as an empty list, not as null.
                mTimerList.postValue((message.getData() != null && message.getData().getTaskList() != null) ? message.getData().getTaskList() : Collections.emptyList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DeviceTopicMessage<TimerTask> message = GsonUtils.fromJson(msg, new TypeToken<DeviceTopicMessage<TimerTask>>() {
            }.getType());
            if (message.getCommand() == COMMON_TIMER_ACTION && TextUtils.equals(message.getDeviceId(), deviceID)) {
                clearTimeOut();
                getTimerActionResult().postValue(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getShowInitLoadingViewEvent().postValue(false);
        getShowLoadingViewEvent().postValue(false);
    }

    /**
     * Removes every callback on the handler, including the timeouts of any other request still in
     * flight.
     */
    private void clearTimeOut() {
        if (mTimeoutHandler != null) {
            mTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCleared() {
        // Unregisters with the same simple-name key that the constructor used.
        ControlDelegateService.getInstance().removeTopicListener(this.getClass().getSimpleName());
        super.onCleared();
        clearTimeOut();
        mTimeoutHandler = null;
    }
}
