/*
 * Facade over the message service. Each public method passes the caller's parameter map to the
 * NetworkManager message service, gets an Observable of BaseResponse, and hands it to subscribe.
 * subscribe runs the request on the io scheduler and forwards BaseObserver's success or failure to
 * the callback. No observeOn is applied, so UI work inside a callback must be posted to the main
 * thread. Three methods are reached through sharedInstance and two are static, but all share the
 * stateless static helper.
 */
package com.lanmenex.smartlife.sdk.message;

import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 消息中心（MessageService）。回调在 io 线程。
 */
public class WCloudMessageManager {

    private static WCloudMessageManager messageManager;

    /**
     * Lazy creation is unsynchronized; the class has no instance fields, so a second instance
     * created by a race would behave the same.
     */
    public static WCloudMessageManager sharedInstance() {
        if (messageManager == null) {
            messageManager = new WCloudMessageManager();
        }
        return messageManager;
    }

    /**
     * 消息推送日志
     */
    public void fetchMessageCenterTaskList(Map<String, Object> params, WCloudHttpCallback<WCloudTaskLogList> callback) {
        subscribe(NetworkManager.getInstance().getMessageService().fetchMessageCenterTaskList(params), callback);
    }

    /**
     * 消息推送开关状态
     */
    public void fetchMessageCenterPushSwitchStatus(Map<String, Object> params, WCloudHttpCallback<WCloudPushSwitchStatus> callback) {
        subscribe(NetworkManager.getInstance().getMessageService().fetchMessageCenterPushSwitchStatus(params), callback);
    }

    /**
     * 设置消息推送开关
     */
    public void pushControl(Map<String, Object> params, WCloudHttpCallback<WCloudPushSwitchStatus.ControlListBean> callback) {
        // Returns a single ControlListBean, the same type that appears in the switch-status list.
        subscribe(NetworkManager.getInstance().getMessageService().pushControl(params), callback);
    }

    /**
     * 获取控制消息列表
     */
    public static void fetchControlList(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        // Static, unlike the methods above, so it is called on the class; the untyped Object
        // result is whatever Gson builds.
        subscribe(NetworkManager.getInstance().getMessageService().fetchControlList(params), callback);
    }

    /**
     * 单个或全部设置消息推送开关
     */
    public static void pushControlList(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        subscribe(NetworkManager.getInstance().getMessageService().pushControlList(params), callback);
    }

    /**
     * Subscribes immediately, and BaseObserver ignores onSubscribe, so the Disposable is never
     * kept and this helper offers no way to cancel a request. callback is not null-checked, so a
     * null callback throws NullPointerException only when the result is delivered.
     */
    private static <T> void subscribe(Observable<BaseResponse<T>> observable, final WCloudHttpCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onSuccess(T data) {
                        callback.httpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }
}
