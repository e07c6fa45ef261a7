/*
 * Wraps user-binding and share-removal calls. Each method builds a parameter map, gets the default
 * service from NetworkManager, and hands the returned Observable to subscribe. subscribe runs the
 * call on the io scheduler and forwards BaseObserver's success or failure to the caller's
 * callback. The manager itself holds no state.
 */
package com.lanmenex.smartlife.sdk.user;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户账号绑定与我的分享。回调在 io 线程。
 */
public class WCloudUserManager {

    /**
     * 发送绑定账号验证码
     *
     * @param type       用户类型
     * @param account    手机号或邮箱
     * @param nationCode 区域码
     */
    public void thirdPartBindAccountAuthCode(int type, String account, String nationCode, WCloudHttpCallback<Object> callback) {
        String newNationCode = nationCode;
        // Every plus sign is removed, so +86 becomes 86; null or empty codes pass through
        // unchanged.
        if (!TextUtils.isEmpty(nationCode) && nationCode.contains("+")) {
            newNationCode = nationCode.replace("+", "");
        }
        Map<String, Object> param = new HashMap<>();
        // This request and the verify call both send the BindAccount code type.
        param.put("code_type", WCloudUser.AuthCode_Type.BindAccount.getValue());
        param.put("user_type", type);
        param.put("username", account);
        param.put("nation_code", newNationCode);
        subscribe(NetworkManager.getInstance().getDefaultService().userAuthCode(param), callback);
    }

    /**
     * 校验绑定账号验证码
     */
    public void verifyThirdPartBindAccountAuthCode(String authCode, String account, WCloudHttpCallback<Object> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("auth_code", authCode);
        param.put("code_type", WCloudUser.AuthCode_Type.BindAccount.getValue());
        param.put("username", account);
        // Unlike the send request, verification sends no user_type or nation_code.
        subscribe(NetworkManager.getInstance().getDefaultService().authCodeVerify(param), callback);
    }

    /**
     * 第三方账号绑定手机号或邮箱
     */
    public void thirdPartBindAccount(int type, String account, String password, String authCode, WCloudHttpCallback<Object> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("user_type", type);
        body.put("username", account);
        body.put("password", password);
        body.put("auth_code", authCode);
        // The password goes into the body as given; nothing here hashes it.
        subscribe(NetworkManager.getInstance().getDefaultService().userThirdPartBindAccount(body), callback);
    }

    /**
     * 我分享的和接受分享的设备
     */
    public void fetchMyShareAndAcceptDevices(WCloudHttpCallback<WCloudUserShareAndAcceptPlus> callback) {
        // Takes no parameters, and the response data is deserialized straight into
        // WCloudUserShareAndAcceptPlus.
        subscribe(NetworkManager.getInstance().getDefaultService().fetchMyShareAndAcceptDevices(), callback);
    }

    /**
     * 删除家庭的分享用户
     */
    public void deleteShareUser(String user, int houseId, WCloudHttpCallback<Object> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("username", user);
        body.put("house_id", houseId);
        // The three delete methods share one endpoint and differ only in the second key. house_id
        // removes a user from a house, device_id removes a device share, and group_id removes a
        // group share.
        subscribe(NetworkManager.getInstance().getDefaultService().deleteShareUser(body), callback);
    }

    /**
     * 取消设备对某用户的分享
     */
    public void deleteShareDevice(String user, String deviceId, WCloudHttpCallback<Object> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("username", user);
        body.put("device_id", deviceId);
        subscribe(NetworkManager.getInstance().getDefaultService().deleteShareUser(body), callback);
    }

    /**
     * 取消设备组对某用户的分享
     */
    public void deleteShareDeviceGroup(String user, int groupId, WCloudHttpCallback<Object> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("username", user);
        body.put("group_id", groupId);
        subscribe(NetworkManager.getInstance().getDefaultService().deleteShareUser(body), callback);
    }

    private static <T> void subscribe(Observable<BaseResponse<T>> observable, final WCloudHttpCallback<T> callback) {
        // Only subscribeOn is applied, and no Disposable is handed back to the caller.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onSuccess(T data) {
                        // callback must be non-null, because both paths call it without a check.
                        callback.httpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }
}
