/*
 * Turns a scanned or entered code into a server action and reports the result to the view through
 * LiveData. Each public method posts true to the loading event and calls the matching
 * ScanMainModel operation with a callback. When the ViewState comes back, it posts either a
 * success event or the error to the shared error event, and it posts false to hide the loading
 * view. A house share posts the returned WCloudStayShare rather than a string. A panel experience
 * posts nothing and opens a React Native panel directly.
 */
package com.lanmenex.smartlife.scan;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

public class ScanMainViewModel extends BaseViewModel<ScanMainModel> {

    /**
     * Payload for a successful device-code share and for a successful virtual-device add.
     */
    public static String SHARE_SUCCESS = "shareSuccess";
    /**
     * Payload that shareHouse posts on success, so an observer of shareSuccessEvent can tell a
     * house invitation from a device share.
     */
    public static String INVITE_SUCCESS = "inviteSuccess";

    /**
     * 刷新相关
     */
    // 分享成功的刷新事件
    private final MutableLiveData<String> shareSuccessEvent = new MutableLiveData<>();
    // 添加虚拟设备成功的刷新事件
    private final MutableLiveData<String> addVirtualSuccessEvent = new MutableLiveData<>();
    /**
     * Receives the WCloudStayShare object itself, instead of a string, when the shared code starts
     * with "house##".
     */
    private final MutableLiveData<WCloudStayShare> houseSuccessEvent = new MutableLiveData<>();

    private final MutableLiveData<WCloudProductPanelExpInfo> panelExpInfoEvent = new MutableLiveData<>();

    public MutableLiveData<String> getSuccessEvent() {
        return shareSuccessEvent;
    }

    public MutableLiveData<WCloudStayShare> getHouseSuccessEvent() {
        return houseSuccessEvent;
    }

    public MutableLiveData<String> getAddVirtualSuccessEvent() {
        return addVirtualSuccessEvent;
    }

    public ScanMainViewModel(Application application, ScanMainModel model) {
        super(application, model);
    }

    /**
     * 分享房屋
     */
    public void shareHouse(String contact)
    {
        // postValue, unlike setValue, may be called from any thread, so these posts work on
        // whatever thread the model runs its callback.
        getShowLoadingViewEvent().postValue(true);
        // The house to share comes from the model; the caller supplies only the contact.
        int houseId = mModel.getHouseId();
        // Here the loading view is hidden in onComplete, after success or error handling. The
        // other methods hide it first, as soon as the state arrives.
        mModel.shareHouse(houseId, contact, state -> {
            state.onSuccess(result -> {
                shareSuccessEvent.postValue(INVITE_SUCCESS);
            })
            .onError(error -> {
                // The error code and server message are mapped to a display message through
                // ResUtil before the view sees them. The other methods post errors as received.
                error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code, error.message);
                getShowErrorViewEvent().postValue(error);
            })
            .onComplete(success -> getShowLoadingViewEvent().postValue(false));
        });
    }

    /**
     * 通过分享码/邀请码添加设备
     *
     * @param deviceShareByCode
     */
    public void shareDeviceByShareCode(String deviceShareByCode) {
        getShowLoadingViewEvent().postValue(true);
        mModel.shareDeviceByShareCode(deviceShareByCode, new OnViewStateCallback<WCloudStayShare>() {
            @Override
            public void onCallback(ViewState<WCloudStayShare> state) {
                getShowLoadingViewEvent().postValue(false);
                state.onSuccess(new Consumer<WCloudStayShare>() {
                    @Override
                    public void accept(WCloudStayShare stayShare) {
                        // A code starting with "house##" (the same text as
                        // ScanPrefixConstant.SHARE_HOUSE) is a house share, so the returned
                        // WCloudStayShare goes to houseSuccessEvent. Any other code, for example
                        // one starting with "device##", posts SHARE_SUCCESS.
                        if (!deviceShareByCode.startsWith("house##")){
                            shareSuccessEvent.postValue(SHARE_SUCCESS);
                        }else{
                            houseSuccessEvent.postValue(stayShare);
                        }
                    }
                })
                .onError(new Consumer<ViewState.Error<WCloudStayShare>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudStayShare> error) {
                        getShowErrorViewEvent().postValue(error);
                    }
                });
            }
        });
    }

    /**
     * 通过二维码添加虚拟设备
     *
     * @param shareCode
     */
    public void addVirtualDeviceByShareCode(String shareCode) {
        getShowLoadingViewEvent().postValue(true);
        mModel.addVirtualDeviceByShareCode(shareCode, new OnViewStateCallback<WCloudDevice>() {
            @Override
            public void onCallback(ViewState<WCloudDevice> state) {
                getShowLoadingViewEvent().postValue(false);
                state.onSuccess(new Consumer<WCloudDevice>() {
                    @Override
                    public void accept(WCloudDevice wCloudDevice) {
                        // Posts the SHARE_SUCCESS payload on its own event, so observers of
                        // shareSuccessEvent are not triggered by virtual-device adds.
                        addVirtualSuccessEvent.postValue(SHARE_SUCCESS);
                    }
                })
                .onError(new Consumer<ViewState.Error<WCloudDevice>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudDevice> wCloudDeviceError) {
                        getShowErrorViewEvent().postValue(wCloudDeviceError);
                    }
                });
            }
        });
    }

    /**
     * 通过二维码体验面板
     *
     * @param shareCode
     */
    public void panelExperience(String shareCode) {
        getShowLoadingViewEvent().postValue(true);
        mModel.panelExperience(shareCode, new OnViewStateCallback<WCloudProductPanelExpInfo>() {
            @Override
            public void onCallback(ViewState<WCloudProductPanelExpInfo> state) {
                getShowLoadingViewEvent().postValue(false);
                state.onSuccess(new Consumer<WCloudProductPanelExpInfo>() {
                    @Override
                    public void accept(WCloudProductPanelExpInfo panelExpInfo) {
                        // The device id is "Virtual" followed by the current time in milliseconds;
                        // a clock value of 1234 gives "Virtual1234". Launches made in different
                        // milliseconds therefore get different ids.
                        PackageInfo packageInfo = PackageInfo.with(panelExpInfo.getProduct_key())
                                .setDeviceId("Virtual" + System.currentTimeMillis())
                                .setPanelExpDownloadUrl(panelExpInfo.getAndroid_file_url())
                                .setVirtual(true)
                                .setVersion(panelExpInfo.getVersion());
                        // Success needs no LiveData event because the panel is opened straight
                        // from the callback.
                        ReactNativeManager.getInstance().open(packageInfo);
                    }
                })
                .onError(new Consumer<ViewState.Error<WCloudProductPanelExpInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudProductPanelExpInfo> error) {
                        getShowErrorViewEvent().postValue(error);
                    }
                });
            }
        });
    }
}
