/*
 * Manages one device's peer link and its intercom and mute controls. Each link request registers
 * its callback, then runs on the shared executor under a private lock. While an attempt is in
 * progress, later requests are dropped, so a single result reaches every registered callback. The
 * SDK result sets the link state and posts to each callback on the main thread. The audio and mute
 * calls act only after a successful link.
 */
package com.lanmenex.smartlife.common.service;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;
import com.lanmenex.smartlife.common.utils.MainThreadExecutor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * 设备连接和播放
 */
public class ControlLive {

    /**
     * Marks int fields that are meant to hold one of the LINK_* constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkState {}

    public static final int LINK_NORMAL_STATUS = 0;  // 普通
    public static final int LINK_SUCCESS_STATUS = 1;
    public static final int LINK_LINKING_STATUS = 2;
    public static final int LINK_FAIL_STATUS = 3;

    /**
     * Makes the check and set of the linking state atomic across pool threads.
     */
    private final Object _lock = new Object();
    private final Executor mService;
    private final MainThreadExecutor mMainThreadExecutor;

    /**
     * Info from the last successful link; play returns it directly while it is non-null.
     */
    private LinkInfo mLinkInfo;
    private @LinkState int mLinkState = LINK_NORMAL_STATUS;
    private final String mUserId;
    private final String mAppId;
    private final String mAccessKey;
    private final String mSecretKey;
    private final String mDeviceId;

    /**
     * The last mute value accepted by setMute. It changes only while linked.
     */
    private boolean isMute;

    ControlLive(Executor service, String userId, String appId, String accessKey, String secretKey, String deviceId) {
        this.mUserId = userId;
        this.mAppId = appId;
        this.mAccessKey = accessKey;
        this.mSecretKey = secretKey;
        this.mDeviceId = deviceId;
        this.mService = service;
        this.mMainThreadExecutor = new MainThreadExecutor();
        LogUtils.d("ControlLive init", deviceId);
    }

    /* ---------------- 播放 和 连接 ------------*/

    private final ValueCallBack<LinkInfo> mRealCallback = new ValueCallBack<LinkInfo>() {
        @Override
        public void success(LinkInfo linkInfo) {
            // Each callback gets a snapshot of the list, so it can remove itself during iteration.
            mLinkState = LINK_SUCCESS_STATUS;
            ControlLive.this.mLinkInfo = linkInfo;
            LogUtils.d("打洞成功", mDeviceId);
            mMainThreadExecutor.execute(() -> {
                for (ValueCallBack<LinkInfo> callBack : new ArrayList<>(mCallBackList)) {
                    if (callBack != null) {
                        callBack.success(linkInfo);
                    }
                }
            });
        }

        @Override
        public void fail(final long errorCode, final String msg) {
            LogUtils.d("打洞失败", mDeviceId);
            // The SDK link is destroyed before the state becomes failed. Only the linking state
            // blocks a new attempt, so a later linkDevice retries.
            destroyLink();
            mLinkState = LINK_FAIL_STATUS;
            mMainThreadExecutor.execute(() -> {
                for (ValueCallBack<LinkInfo> callBack : new ArrayList<>(mCallBackList)) {
                    if (callBack != null) {
                        callBack.fail(errorCode, msg);
                    }
                }
            });
        }
    };

    /**
     * Callbacks stay registered across attempts until removed, so each later link result reaches
     * them again.
     */
    private final ArrayList<ValueCallBack<LinkInfo>> mCallBackList = new ArrayList<>();

    /**
     * 连接设备
     */
    public void linkDevice(boolean isUpdateLink, String listenTopic, String deviceTopic, ValueCallBack<LinkInfo> callBack) {
        // Requires non-empty deviceId, accessKey, secretKey and userId; appId is not checked. A
        // callback already in the list is not added twice. On the failing branch the request is
        // only logged and the callback is never called.
        if (!TextUtils.isEmpty(mDeviceId) && !(TextUtils.isEmpty(mAccessKey) || TextUtils.isEmpty(mSecretKey) || TextUtils.isEmpty(mUserId))) {
            if (callBack != null && !mCallBackList.contains(callBack)) {
                mCallBackList.add(callBack);
            }
            linkDevice(isUpdateLink, listenTopic, deviceTopic);
        } else {
            LogUtils.e("DeviceId or AccessKey or SecretKey is empty");
        }
    }

    public void linkDevice() {
        // Relinks with the default topics and no new callback. Callbacks already registered still
        // get the result.
        LogUtils.d("linkDevice not callback", mLinkState);
        linkDevice(true, null);
    }

    public void linkDevice(ValueCallBack<LinkInfo> callBack) {
        linkDevice(true, callBack);
    }

    /**
     * 连接设备
     */
    public void linkDevice(boolean isUpdateLink, ValueCallBack<LinkInfo> callBack) {
        if (!TextUtils.isEmpty(mDeviceId) && !(TextUtils.isEmpty(mAccessKey) || TextUtils.isEmpty(mSecretKey) || TextUtils.isEmpty(mUserId))) {
            if (callBack != null && !mCallBackList.contains(callBack)) {
                mCallBackList.add(callBack);
            }
            linkDevice(isUpdateLink, getListenTopic(), getDeviceTopic(mDeviceId));
        } else {
            LogUtils.e("DeviceId or AccessKey or SecretKey is empty");
        }
    }

    private void linkDevice(boolean isUpdateLink, String listenTopic, String deviceTopic) {
        mService.execute(() -> {
            synchronized (_lock) {
                // A request that arrives during a pending attempt is dropped. Its callback is
                // already in the list and gets that attempt's result.
                if (mLinkState == LINK_LINKING_STATUS) {
                    LogUtils.d("正在打洞，不处理");
                    return;
                }

                mLinkState = LINK_LINKING_STATUS;
                LogUtils.d("test ===" + isUpdateLink, "linkDevice ===");
                if (isUpdateLink) {
                    // A refreshing link passes the listen and device topics (by default, for
                    // example, "app/u1_a9" and "dev/d42"); otherwise empty topics are sent.
                    MediaControl.getInstance().getLinkHandler(mDeviceId, mAccessKey, mSecretKey, mUserId, true, listenTopic, deviceTopic, mRealCallback);
                } else {
                    // Without a refresh, false and empty topics are passed.
                    MediaControl.getInstance().getLinkHandler(mDeviceId, mAccessKey, mSecretKey, mUserId, false, "", "", mRealCallback);
                }
            }
        });

    }

    public void startAudio() {
        startAudio(true);
    }

    /**
     * 开启通话
     * 必须在打洞连接成功才能使用
     *
     * @param isSetIntercom 对讲开关
     */
    public void startAudio(boolean isSetIntercom) {
        // Does nothing unless the link has succeeded and the device id is non-empty.
        if (!TextUtils.isEmpty(mDeviceId) && mLinkState == LINK_SUCCESS_STATUS) {
            MediaControl.getInstance().p2pSetIntercom(mDeviceId, isSetIntercom);
        }
    }

    public void closeAudio() {
        closeAudio(false, 0);
    }

    /**
     * 关闭通话
     *
     * @param isSetIntercom 是否关闭通讯权限
     * @param isClose       1 开通话 0 :关通话
     */
    public void closeAudio(boolean isSetIntercom, int isClose) {
        if (!TextUtils.isEmpty(mDeviceId) && mLinkState == LINK_SUCCESS_STATUS) {
            // The intercom flag is sent first, then the close-voice flag.
            MediaControl.getInstance().p2pSetIntercom(mDeviceId, isSetIntercom);
            MediaControl.getInstance().p2pToDevieCloseVoice(mDeviceId, isClose);
        }
    }

    public void play(ValueCallBack<LinkInfo> callBack) {
        // Read into a local so the null check and the success call use the same value. With link
        // info present, the callback runs at once on the caller's thread without being registered,
        // so it must be non-null.
        LinkInfo linkInfo = mLinkInfo;
        if (linkInfo == null) {
            linkDevice(callBack);
        } else {
            callBack.success(linkInfo);
        }
    }

    public void setMute(boolean isMute, MediaControl.AgreementType type) {
        // Ignored unless linked, so isMute keeps its previous value.
        if (mLinkState != LINK_SUCCESS_STATUS) return;

        this.isMute = isMute;
        MediaControl.getInstance().setMuteCtrl(isMute, type);
    }

    public boolean isMute() {
        return isMute;
    }

    public void destroyLink() {
        // The link state and cached link info are not changed here.
        MediaControl.getInstance().destroyLink(mDeviceId);
    }

    public void removeValueCallback(ValueCallBack<LinkInfo> callBack) {
        if (callBack != null) {
            LogUtils.d("移除一次回调", callBack.getClass().getPackage() + callBack.getClass().getName());
            mCallBackList.remove(callBack);
        }
    }

    public void removeAllValueCallback() {
        mCallBackList.clear();
    }

    private String getListenTopic() {
        return "app/" + mUserId + "_" + mAppId;
    }

    private String getDeviceTopic(final String deviceId) {
        return "dev/" + deviceId;
    }

    public boolean isLinkSuccess() {
        return mLinkState == LINK_SUCCESS_STATUS;
    }
}
