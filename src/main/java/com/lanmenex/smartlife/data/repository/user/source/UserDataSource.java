/*
 * Declares the app's user-account operations: password, auth-code and WeChat login, logout and
 * account deletion, sending and verifying auth codes, registration and password reset, profile
 * edits, sharing of houses, rooms and devices, and message-center push settings. Every method
 * returns void and reports its result asynchronously through the callback passed last, so callers
 * must wait for that callback rather than a return value. Three callback kinds appear:
 * AuthProviderListener for login and profile calls, WCloudHttpCallback for most network calls, and
 * OnViewStateCallback for the two message-center fetches, which receive a ready-made ViewState.
 */
package com.lanmenex.smartlife.data.repository.user.source;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

import java.util.List;
import java.util.Map;

public interface UserDataSource {

    /**
     * The implementation wraps all three strings in one WCloudPhoneAuthProvider for the login
     * manager, so the auth code travels alongside the password rather than through authCodeLogin.
     */
    void login(String username, String password, String authCode, AuthProviderListener<WCloudAuthorization> callback);

    /**
     * Distinct from login: the code, its type and the username go straight to
     * WCloudBaseAuthProvider.authCodeLogin, and the result arrives on a WCloudHttpCallback instead
     * of an AuthProviderListener.
     */
    void authCodeLogin(String auth_code, int type, String username, WCloudHttpCallback<WCloudAuthorization> callback);

    void loginByWeChat(String code, AuthProviderListener<WCloudAuthorization> callback);

    void logout(WCloudHttpCallback<Object> callback);

    void deleteAccountCheck(WCloudHttpCallback<Object> callback);

    /**
     * Works with deleteAccountCheck and sendDeleteAccountCode, but the implementation gives each
     * call its own fresh WCloudBaseAuthProvider, so nothing on this side links the steps; any
     * ordering is up to the caller.
     */
    void deleteAccount(String auth_code, WCloudHttpCallback<Object> callback);

    void sendRegisterAuthCode(int type, String account, String nationCode, WCloudHttpCallback<Object> callback);

    void sendLoginAuthCode(int type, String account, String nationCode, WCloudHttpCallback<Object> callback);

    void sendDeleteAccountCode(int type, String account, String nationCode, WCloudHttpCallback<Object> callback);

    void sendBindAccountCode(int type, String account, String nationCode, WCloudHttpCallback<Object> callback);

    void thirdPartBindAccount(int auth_type, String code, String access_token, String account, WCloudHttpCallback<Object> callback);

    void register(int auth_type, String code, String phone, String password, String authCode, WCloudHttpCallback<Object> callback);

    void sendResetCode(int auth_type, String nationCode, String phone, WCloudHttpCallback<Object> callback);

    /**
     * The implementation reorders these arguments to password, authCode, phoneNum when calling the
     * reset manager.
     */
    void passwordResetByAuthCode(String password, String phoneNum, String authCode, WCloudHttpCallback<Object> callback);

    void passwordReset(String phoneNum, String oldPassword, String newPassword, WCloudHttpCallback<Object> callback);

    void fetchUserProfile(AuthProviderListener<WCloudUser> callback);

    void updateUserNickName(String nickName, AuthProviderListener<WCloudUser> callback);

    void updateUserAvatar(String avatarPath, AuthProviderListener<WCloudUser> callback);

    void fetchMyShareAndAcceptDevices(WCloudHttpCallback<WCloudUserShareAndAcceptPlus> callback);

    void deleteShareUser(String user, int houseId, WCloudHttpCallback<Object> callback);

    void deleteShareDevice(String user, String deviceId, WCloudHttpCallback<Object> callback);

    void shareDevice(String deviceId, String username, WCloudHttpCallback<Object> callback);

    void shareHouse(int id, String user, WCloudHttpCallback<Object> callback);

    void shareV2House(String houseId, WCloudThingShare thingBody, WCloudHttpCallback<Object> callback);

    void getShareV2House(String type, WCloudHttpCallback<List<WCloudStayShare>> callback);

    /**
     * The implementation passes shareId first and this string second to the share manager's
     * refuseOrDeleteShareThing.
     */
    void refuseShareHouse(String thingId, int shareId, WCloudHttpCallback<Object> callback);

    void updateShareHouse(int shareId, String houseId, WCloudThingShare thingBody, WCloudHttpCallback<Object> callback);

    void joinShareV2House(String houseId, String authCode, WCloudHttpCallback<Object> callback);

    void getShareUserV2House(String houseId, String type, WCloudHttpCallback<List<WCloudStayShare>> callback);

    void shareRoom(int roomId, String username, WCloudHttpCallback<Object> callback);

    /**
     * memberDetail must not be null; the implementation reads the username and house id from it
     * and sends them with the new nickname.
     */
    void updateShareMemberNickName(MemberDetail memberDetail, String nickName, WCloudHttpCallback<Object> callback);

    /**
     * The implementation reverses the order to username, role, houseId for the share manager.
     */
    void updateShareMemberRole(int houseId, int role, String username, WCloudHttpCallback<Object> callback);

    void authCodeVerify4Register(String authCode, String username, WCloudHttpCallback<Object> callback);

    /**
     * Unlike the other two verify methods, the implementation routes this through
     * WCloudUserManager's third-party bind verification, not the register manager.
     */
    void authCodeVerify4Account(String authCode, String username, WCloudHttpCallback<Object> callback);

    void authCodeVerify4Password(String authCode, String username, WCloudHttpCallback<Object> callback);

    /**
     * 删除共享设备组
     */
    void deleteShareDeviceGroup(String user, String id, WCloudHttpCallback<Object> callback);

    /**
     * 获取消息中心任务记录
     */
    void fetchMessageCenterTaskList(Map<String, Object> params, OnViewStateCallback<WCloudTaskLogList> callback);

    /**
     * 获取消息中心推送开关
     */
    void fetchMessageCenterPushSwitchStatus(Map<String, Object> params, OnViewStateCallback<WCloudPushSwitchStatus> callback);

    /**
     * Unlike the two message-center fetches above, the callback is passed through unchanged, so
     * the caller sees raw HTTP success or failure rather than a ViewState.
     */
    void pushControl(Map<String, Object> params, WCloudHttpCallback<WCloudPushSwitchStatus.ControlListBean> callback);

    /**
     * 获取消息中心推送控制列表
     */
    void fetchControlList(Map<String, Object> params, WCloudHttpCallback<Object> callback);

    /**
     * 提交用户推送的控制列表
     */

    void pushControlList(Map<String, Object> params, WCloudHttpCallback<Object> callback);
}
