/*
 * Drives Wi-Fi pairing of a device and then binds it to the user's account on the server. connect
 * picks a server domain and gets a pairing token, or uses an empty token when the product key is
 * empty, then sends the Wi-Fi name and password to the device through the Client. When sending
 * starts, a two-minute countdown begins and a main-looper handler polls every five seconds for
 * devices that joined under that token. The first device found has its status checked, and a bind
 * status of 1 leads to bindDevice, which publishes the created device. Progress, step-indexed
 * states, countdown seconds and log lines reach the UI through LiveData, and setParams must run
 * before connect or loadGuideList.
 */
package com.lanmenex.smartlife.device.configuration;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.galsania.avlib.listener.OnTopicListener;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.service.multilink.Client;
import com.lanmenex.smartlife.common.utils.TimeZoneUtil;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.SafeObserver;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.data.ConfigurationState;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConfigurationViewModel extends BaseViewModel<ConfigurationModel> implements OnTopicListener {

    public void onMessage(String s) {

    }

    @Override
    public void onTopicMessage(String s) {
        // Receives topic messages from ControlDelegateService once registerNotifyListener has
        // added this view model, and forwards them to onMessage.
        onMessage(s);
    }

    @Override
    public void onConnectActive(boolean b) {

    }

    /**
     * 2 * 60 * 1000 = 120000 ms with one-second ticks, so the first tick posts 120 to
     * mTimeOutCount and the count falls toward 0.
     */
    private static final long MILLIS_IN_FUTURE = 2 * 60 * 1000L;
    private final Client mClient;
    @Nullable
    private ConfigurationParams mParams;
    private final MutableLiveData<WCloudDevice> mBindResult = new MutableLiveData<>();
    private final MutableLiveData<ConfigurationState> mBindState = new MutableLiveData<>();
    private CountDownTimer mProgressTimer;
    private final MutableLiveData<List<ProductScanDevice>> mBleData = new MutableLiveData<>();
    private final MutableLiveData<List<WCloudProductGuide>> mGuideList = new MutableLiveData<>();
    private boolean isReceive = false;
    /**
     * Pairing token from getDeviceBindToken, or empty when the product key is empty; startInterval
     * and getDeviceState look up the joined device with it.
     */
    private String mToken;
    /**
     * Fires true once pairing is under way, either from the Client's onStart or from connect's
     * early branch.
     */
    private final SingleLiveEvent<Boolean> mOnStartEvent = new SingleLiveEvent<>();

    public MutableLiveData<List<ProductScanDevice>> getBleData() {
        return mBleData;
    }


    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    private final ArrayList<Disposable> mDisposables = new ArrayList<>();

    /**
     * Remaining countdown seconds, posted on every timer tick.
     */
    private final MutableLiveData<Long> mTimeOutCount = new MutableLiveData<>();
    /**
     * Progress text for the UI: Client step notifications plus start, success and failure lines.
     */
    private final MutableLiveData<String> mLogcatEvent = new MutableLiveData<>();

    public ConfigurationViewModel(@NonNull Application application, ConfigurationModel model) {
        super(application, model);
        mClient = Client.with(application);
    }

    public LiveData<List<WCloudProductGuide>> getGuideList() {
        return mGuideList;
    }

    /**
     * Posts the product's guide list, or an empty list on error, then hides the initial loading
     * view on completion; returns without loading when params are unset.
     */
    public void loadGuideList() {
        if (mParams == null) {
            return;
        }
        mModel.fetchProductGuide(mParams.getProductKey(), listRXSource -> listRXSource
                .onSuccess(mGuideList::postValue)
                .onError(throwable -> mGuideList.postValue(Collections.emptyList()))
                .onComplete(v -> getShowInitLoadingViewEvent().postValue(false)));
    }

    public void registerNotifyListener() {
        // Registered under the simple class name, the same key onCleared uses to remove it.
        ControlDelegateService.getInstance().addTopicListener(getClass().getSimpleName(), this);
    }

    public LiveData<String> getLogcatEvent() {
        return mLogcatEvent;
    }

    public SingleLiveEvent<Boolean> getOnStartEvent() {
        return mOnStartEvent;
    }

    public LiveData<WCloudDevice> getBindResult() {
        return mBindResult;
    }

    public LiveData<ConfigurationState> getBindState() {
        return mBindState;
    }

    public LiveData<Long> getTimeOutCount() {
        return mTimeOutCount;
    }

    @Nullable
    public ConfigurationParams getParams() {
        return mParams;
    }

    public void setParams(@Nullable ConfigurationParams params) {
        mParams = params;
    }

    /**
     * 配置设备网络
     */
    public void connect(BluetoothDevice bleDevice) {
        // With no params, or with prototype 7 (the HBLE route) and no Bluetooth device, nothing is
        // sent: the state goes to loading(0) and the countdown runs, so onFinish later turns it
        // into failure(0).
        if (mParams == null || (mParams.getPrototype() == 7 && bleDevice == null)) {
            mBindState.postValue(ConfigurationState.loading(0));
            mOnStartEvent.postValue(true);
            startTimeout();
            return;
        }

        SmartLifeApplication app = (SmartLifeApplication) getApplication();
        // Without a selected server there is no domain to pair against, so pairing fails at step 0
        // at once.
        if (app.mServer == null) {
            mBindState.postValue(ConfigurationState.failure(0));
        } else {
            String domain;
            // FG maps to "us", INDIA, DEBUG and DEFAULT to "cn", EUROPE to "eu", and any other
            // server to "all"; the Client and the token request get the same domain.
            switch (app.mServer) {
                case FG:
                    domain = "us";
                    break;
                case INDIA:
                case DEBUG:
                case DEFAULT:
                    domain = "cn";
                    break;
                case EUROPE:
                    domain = "eu";
                    break;
                default: {
                    domain = "all";
                }
            }
            mClient.setDomain(domain, app.mServer.getServer());

            // 获取配网 token
            getDeviceBindToken(domain);
        }
    }

    /**
     * Called once polling finds a device. Bind status 1 continues to bindDevice; any other status,
     * or an error, ends in failure(1). An HTTP error shows its own code and message, and any other
     * error shows the generic data error.
     */
    private void getDeviceState(String deviceId, String productKey, String deviceToken) {
        mModel.fetchDeviceStatus(deviceId, productKey, deviceToken)
                .subscribe(new SafeObserver<WCloudDeviceStatus>() {
                    @Override
                    public void onNext(WCloudDeviceStatus status) {
                        if (status.getBindStatus() == 1) {
                            bindDevice(deviceId);
                        } else {
                            mBindState.postValue(ConfigurationState.failure(1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof WCloudHTTPError) {
                            final WCloudHTTPError httpError = (WCloudHTTPError) e;
                            getShowErrorViewEvent().postValue(ViewState.ofError(httpError.getErrorCode(), httpError.getErrorMsg()));
                        } else {
                            final WCloudHTTPError.ErrorType type = WCloudHTTPError.ErrorType.DATA_ERROR;
                            getShowErrorViewEvent().postValue(ViewState.ofError(type.getErrorCode(), type.getErrorMsg()));
                        }
                        mBindState.postValue(ConfigurationState.failure(1));
                    }
                });
    }

    /**
     * 设备服务器绑定前先获取设备token
     */
    private void getDeviceBindToken(String domain) {
        if (mParams == null) {
            mBindState.postValue(ConfigurationState.failure(0));
            return;
        }
        // An empty product key skips the server token request and sends the configuration with an
        // empty token.
        if (TextUtils.isEmpty(mParams.getProductKey())) {
            sendConfigToDevice("");
        } else {
            // The loading view is shown for the token request and hidden again on error or on
            // completion.
            getShowLoadingViewEvent().postValue(true);
            mModel.fetchDeviceParingToken(mParams.getProductKey(), mParams.getParingType(), domain)
                    .subscribe(new SafeObserver<WCloudParingToken>() {
                        @Override
                        public void onNext(WCloudParingToken t) {
                            sendConfigToDevice(t.getToken());
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e(e);
                            getShowLoadingViewEvent().postValue(false);
                            mBindState.postValue(ConfigurationState.failure(0));
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            getShowLoadingViewEvent().postValue(false);
                        }
                    });
        }
    }


    /**
     * 发送配网信息给设备
     */
    private void sendConfigToDevice(String token) {
        // Kept so that startInterval and getDeviceState can find the device under this token once
        // it has joined.
        mToken = token;
        mClient.setToken(token);

        /*
         * 将配置参数 发给设备
         */
        mClient.send(mParams.getWifiName(), mParams.getWifiPassword(), new Client.Callback() {
            @Override
            public void onStart(String taskName) {
                // Prototype 6 (the SC route) starts at step 1 and all others at step 0; onFinish
                // reports this index as the failure step if time runs out.
                mBindState.postValue(ConfigurationState.loading(mParams.getPrototype() == 6 ? 1 : 0));
                mOnStartEvent.postValue(true);
                startTimeout();
                // Schedules the first status poll 5 s after sending starts; startInterval then
                // reschedules itself.
                mHandler.sendEmptyMessageDelayed(0, 5000L);
                mLogcatEvent.postValue("开始配网");
            }

            @Override
            public void onStepNotify(String s) {
                mLogcatEvent.postValue(s);
            }

            @Override
            public void onFailed(int i, String s) {
                LogUtils.dTag("CCC", s);
                // A failed send ends at step 0 and stops the countdown. The error is recorded as
                // crash-report user data, and an exception while doing so is only logged so the
                // failure state still stands.
                mBindState.postValue(ConfigurationState.failure(0));
                stopTimeout();
                mLogcatEvent.postValue(String.format(Locale.CHINA, "配网失败: code=%d, message=%s", i, s));
                try {
                    String userId = mModel.getUserId();
                    CrashReport.putUserData(getApplication(), "device_connect", "uId = " + userId + ", error = " + s);
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });


    }


    /**
     * 绑定设备到服务器
     */
    private void bindDevice(String device_id) {


        // The create request carries the polled device id, the product name and key from params,
        // and the current time zone.
        WCloudCreateDevice createDevice = new WCloudCreateDevice();
        createDevice.setDevice_id(device_id);
        createDevice.setDevice_name(mParams.getProductName());
        createDevice.setProduct_key(mParams.getProductKey());
        createDevice.setTime_zone_id(TimeZoneUtil.getCurrentTimeZone());

        mLogcatEvent.postValue("开始调用后台接口绑定设备");
        mModel.bindDevice(createDevice, listListRXSource -> listListRXSource.onSuccess(device -> {
            mLogcatEvent.postValue("绑定设备成功");
            // Success uses index 2, after steps 0 (token and send) and 1 (status and bind) used by
            // the failure states.
            mBindState.postValue(ConfigurationState.success(2));
            mBindResult.postValue(device);
        }).onError(e -> {
            mLogcatEvent.postValue(String.format(Locale.CANADA, "绑定设备失败: errCode=%d, errMsg=%s", e.code, e.message));
            // The countdown stops only on failure. After a success it keeps running, but onFinish
            // changes only a loading state, so success(2) stays.
            stopTimeout();
            mBindState.postValue(ConfigurationState.failure(1, e.code, e.message));
            getShowErrorViewEvent().postValue(e);
            try {
                String userId = mModel.getUserId();
                CrashReport.putUserData(getApplication(), "device_bind", "uId = " + userId + ", error = " + e.message);
            } catch (Exception e1) {
                LogUtils.e(e1);
            }
        }));


    }

    /**
     * CountDownTimer runs its callbacks on the Looper of the thread that creates it, so it is
     * always created on the main thread even when the caller is a network callback.
     */
    private void startTimeout() {
        if (ThreadUtils.isMainThread()) {
            startTimeoutInMainThread();
        } else {
            ThreadUtils.runOnUiThread(this::startTimeoutInMainThread);
        }
    }

    private void startTimeoutInMainThread() {
        // Cancels any earlier timer first, so the early connect branch or a repeated onStart never
        // leaves two countdowns posting.
        stopTimeout();
        mProgressTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000L) {

            @Override
            public void onTick(long l) {
                mTimeOutCount.postValue(l / 1000);
            }

            @Override
            public void onFinish() {
                // Only a state that is still loading becomes a failure, keeping its step:
                // loading(1) becomes failure(1), and success or failure states are left as they
                // are.
                if (mBindState.getValue() != null && mBindState.getValue().isLoading()) {
                    mBindState.postValue(ConfigurationState.failure(mBindState.getValue().getIndex()));


                }
                LogUtils.e("倒计时结束");
                // Timing out also cancels pending polls and destroys the Client.
                clearInterval();
            }


        };
        mProgressTimer.start();
    }


    /**
     * Hands off to the main thread in the same way as startTimeout, so the timer is cancelled and
     * cleared on the thread that creates it.
     */
    private void stopTimeout() {

        if (ThreadUtils.isMainThread()) {
            stopTimeoutInMainThread();
        } else {
            ThreadUtils.runOnUiThread(this::stopTimeoutInMainThread);
        }
    }

    private void stopTimeoutInMainThread() {

        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
        mProgressTimer = null;

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtils.e("每5秒去查询一次设备状态");
            startInterval();


        }
    };

    private void startInterval() {
        // The device shows up under the pairing token once it has joined; then its bind status is
        // checked and it is bound.
        mModel.fetchMultiDeviceStatus(mToken, state -> state.onSuccess(result -> {
            // Only the first device in the success list is used. An empty list or an error polls
            // again after 5 s, and once onCleared nulls mHandler no further polls are scheduled.
            if (result.getSuccess() != null && !result.getSuccess().isEmpty()) {
                getDeviceState(result.getSuccess().get(0).getDeviceId(), mParams.getProductKey(), mToken);
            } else if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(0, 5000L);
            }
        }).onError(e -> {
            if (mHandler != null) mHandler.sendEmptyMessageDelayed(0, 5000L);
        }));
    }


    /**
     * Removes every pending poll message and destroys the Client; the countdown is left running
     * here.
     */
    public void clearInterval() {
        if (mHandler != null) {
            LogUtils.d("清空定时查询设备状态");
            mHandler.removeCallbacksAndMessages(null);
        }
        mClient.onDestroy();
    }

    @Override
    protected void onCleared() {
        clearInterval();
        // Nulled after the messages are removed, so poll results still in flight find no handler
        // and schedule nothing more.
        mHandler = null;
        ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
        super.onCleared();
    }


}
