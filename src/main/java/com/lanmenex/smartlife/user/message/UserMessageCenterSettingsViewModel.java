/*
 * ViewModel for the push settings screen that turns switch actions into request maps, calls the
 * model and publishes the results through LiveData. Each request posts a loading event first. On
 * success the data goes to switchEvent or switchStatusEvent; on failure an error is posted with a
 * message looked up by code; on completion the loading event is cleared. The LiveData fields are
 * private and exposed read-only through getSwitch and switchStatus.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;

import java.util.HashMap;
import java.util.Map;

public class UserMessageCenterSettingsViewModel extends BaseViewModel<UserMessageCenterSettingsModel> {

    private MutableLiveData<WCloudPushSwitchStatus.ControlListBean> switchEvent = new MutableLiveData<>();
    private MutableLiveData<WCloudPushSwitchStatus> switchStatusEvent = new MutableLiveData<>();

    public UserMessageCenterSettingsViewModel(Application application, UserMessageCenterSettingsModel model) {
        super(application, model);
    }


    public LiveData<WCloudPushSwitchStatus.ControlListBean> getSwitch() {
        return switchEvent;
    }

    public LiveData<WCloudPushSwitchStatus> switchStatus() {
        return switchStatusEvent;
    }

    /**
     * 单个开关控制
     * @param type
     * @param value
     */
    public void pushControl(int type, int value) {

        // postValue can be called from the callback's thread and delivers the value to observers
        // on the main thread.
        getShowLoadingViewEvent().postValue(true);

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("type", type);
        requestMap.put("enable", value);
        // The user id is read from the model at call time and sent with the switch type and enable
        // value.
        requestMap.put("uid", mModel.getUserId());
        mModel.pushControl(requestMap, new OnViewStateCallback<WCloudPushSwitchStatus.ControlListBean>() {
            @Override
            public void onCallback(ViewState<WCloudPushSwitchStatus.ControlListBean> state) {
                state.onSuccess(new Consumer<WCloudPushSwitchStatus.ControlListBean>() {
                    @Override
                    public void accept(WCloudPushSwitchStatus.ControlListBean data) {
                        switchEvent.postValue(data);
                    }
                }).onError(new Consumer<ViewState.Error<WCloudPushSwitchStatus.ControlListBean>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudPushSwitchStatus.ControlListBean> errorModel) {
                        // Before the error event is posted, its message is rewritten by ResUtil
                        // from the error code, with the original message passed in as well.
                        errorModel.message = ResUtil.getErrorMessageByCode(getApplication(), errorModel.code, errorModel.message);
                        getShowErrorViewEvent().postValue(errorModel);
                    }
                }).onComplete(v -> {
                    // Clears the loading event posted at the start of this request.
                    getShowLoadingViewEvent().postValue(false);
                });
            }
        });
    }

    public void fetchMessageCenterPushSwitchStatus() {

        getShowLoadingViewEvent().postValue(true);

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("push_type", "");
        mModel.fetchMessageCenterPushSwitchStatus(requestMap, new OnViewStateCallback<WCloudPushSwitchStatus>() {
            @Override
            public void onCallback(ViewState<WCloudPushSwitchStatus> state) {
                state.onSuccess(new Consumer<WCloudPushSwitchStatus>() {
                    @Override
                    public void accept(WCloudPushSwitchStatus data) {
                        // The whole status goes to the settings screen, which sets both switches
                        // from its control list.
                        switchStatusEvent.postValue(data);
                    }
                }).onError(new Consumer<ViewState.Error<WCloudPushSwitchStatus>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudPushSwitchStatus> errorModel) {
                        errorModel.message = ResUtil.getErrorMessageByCode(getApplication(), errorModel.code, errorModel.message);
                        getShowErrorViewEvent().postValue(errorModel);
                    }
                }).onComplete(v -> {
                    // Clears the loading event posted at the start of the status request.
                    getShowLoadingViewEvent().postValue(false);
                });
            }
        });
    }
}
