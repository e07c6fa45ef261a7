/*
 * Implements UserDataSource by forwarding each call to an SDK object from the wcloud sdk: login
 * and auth providers, register, reset-password, user, share and message managers. Most methods
 * build a fresh SDK object per call and pass the caller's callback straight through, so results
 * reach the caller on whatever thread the SDK uses. Only the share and register managers are kept
 * and reused once created; the message manager is fetched from its shared instance each time. Two
 * paths do more than forward: deleteShareDeviceGroup parses its id and turns any exception into a
 * failure callback, and the two message-center fetches adapt HTTP callbacks into ViewState
 * results.
 */
package com.lanmenex.smartlife.data.repository.user.source;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.sdk.WCloudLoginManager;
import com.lanmenex.smartlife.sdk.WCloudRegisterManager;
import com.lanmenex.smartlife.sdk.WCloudResetPasswordManager;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.login.WCloudBaseAuthProvider;
import com.lanmenex.smartlife.sdk.login.WCloudPhoneAuthProvider;
import com.lanmenex.smartlife.sdk.login.WCloudWechatAuthProvider;
import com.lanmenex.smartlife.sdk.message.WCloudMessageManager;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.register.WCloudBaseRegisterProvider;
import com.lanmenex.smartlife.sdk.resetpassword.WCloudBaseResetPasswordProvider;
import com.lanmenex.smartlife.sdk.share.WCloudShareManager;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;
import com.lanmenex.smartlife.sdk.user.WCloudUserManager;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

import java.util.List;
import java.util.Map;

/**
 * Holds no per-user state of its own; the three fields only cache SDK managers, so one instance
 * can serve any number of calls.
 */
public class UserDataSourceImpl implements UserDataSource {

    /**
     * Created on first use by getWCloudShareManager and reused for every later share call on this
     * instance.
     */
    private WCloudShareManager mWCloudShareManager;
    /**
     * Used only by the two verify methods through the synchronized getter; register and
     * sendRegisterAuthCode build their own new WCloudRegisterManager instead.
     */
    private WCloudRegisterManager mRegisterManager;
    /**
     * Overwritten with WCloudMessageManager.sharedInstance() on every getMessageManager call, so
     * it only mirrors the most recent value.
     */
    private WCloudMessageManager mMessageManager;

    @Override
    public void login(String username, String password, String authCode, AuthProviderListener<WCloudAuthorization> callback) {
        // initialize() is called before every login, then the phone provider carries username,
        // password and auth code together.
        WCloudLoginManager.initialize().login(new WCloudPhoneAuthProvider(username, password, authCode), callback);
    }

    @Override
    public void authCodeLogin(String auth_code, int type, String username, WCloudHttpCallback<WCloudAuthorization> callback) {
        new WCloudBaseAuthProvider().authCodeLogin(auth_code, type, username, callback);
    }

    @Override
    public void loginByWeChat(String code, AuthProviderListener<WCloudAuthorization> callback) {
        WCloudWechatAuthProvider wCloudAuthProvider = new WCloudWechatAuthProvider();
        wCloudAuthProvider.loginByWeChat(code, callback);
    }

    @Override
    public void logout(WCloudHttpCallback<Object> callback) {
        new WCloudBaseAuthProvider().signOut(callback);
    }

    @Override
    public void deleteAccountCheck(WCloudHttpCallback<Object> callback) {
        new WCloudBaseAuthProvider().deleteAccountCheck(callback);
    }

    @Override
    public void deleteAccount(String auth_code, WCloudHttpCallback<Object> callback) {
        new WCloudBaseAuthProvider().deleteAccount(auth_code, callback);
    }

    @Override
    public void sendRegisterAuthCode(int auth_type, String code, String phone, WCloudHttpCallback<Object> callback) {
        // Arguments are forwarded positionally with a new WCloudBaseRegisterProvider; the cached
        // mRegisterManager is not used here.
        new WCloudRegisterManager().fetchRegisterCode(auth_type, code, phone, new WCloudBaseRegisterProvider(), callback);
    }

    @Override
    public void sendLoginAuthCode(int auth_type, String code, String phone, WCloudHttpCallback<Object> callback) {
        new WCloudBaseAuthProvider().sendLoginAuthCode(auth_type, code, phone, callback);
    }

    @Override
    public void sendDeleteAccountCode(int auth_type, String code, String phone, WCloudHttpCallback<Object> callback) {
        new WCloudBaseAuthProvider().deleteAccountAuthCode(auth_type, code, phone, callback);
    }

    @Override
    public void sendBindAccountCode(int auth_type, String code, String phone, WCloudHttpCallback<Object> callback) {
        new WCloudUserManager().thirdPartBindAccountAuthCode(auth_type, code, phone, callback);
    }

    @Override
    public void thirdPartBindAccount(int auth_type, String code, String access_token, String account, WCloudHttpCallback<Object> callback) {
        new WCloudUserManager().thirdPartBindAccount(auth_type, code, access_token, account, callback);
    }

    @Override
    public void register(int auth_type, String code, String phone, String password, String authCode, WCloudHttpCallback<Object> callback) {
        WCloudBaseRegisterProvider provider = new WCloudBaseRegisterProvider();
        // The register manager takes password before code and phone, so the order here differs
        // from this method's own parameter order.
        new WCloudRegisterManager().registerNewer(auth_type, password, code, phone, provider, callback);
    }

    @Override
    public void sendResetCode(int auth_type, String code, String phone, WCloudHttpCallback<Object> callback) {
        WCloudBaseResetPasswordProvider provider = new WCloudBaseResetPasswordProvider();
        new WCloudResetPasswordManager().fetchResetCode(auth_type, code, phone, provider, callback);
    }

    @Override
    public void passwordResetByAuthCode(String password, String phoneNum, String authCode, WCloudHttpCallback<Object> callback) {
        WCloudBaseResetPasswordProvider provider = new WCloudBaseResetPasswordProvider();
        // The manager expects authCode before phoneNum, the reverse of this method's parameters.
        new WCloudResetPasswordManager().passwordResetByAuthcode(password, authCode, phoneNum, provider, callback);
    }

    @Override
    public void passwordReset(String phoneNum, String oldPassword, String newPassword, WCloudHttpCallback<Object> callback) {
        WCloudBaseResetPasswordProvider provider = new WCloudBaseResetPasswordProvider();
        new WCloudResetPasswordManager().passwordReset(phoneNum, oldPassword, newPassword, provider, callback);
    }

    @Override
    public void fetchUserProfile(AuthProviderListener<WCloudUser> callback) {
        new WCloudBaseAuthProvider().fetchUserProfile(callback);
    }

    @Override
    public void updateUserNickName(String nickName, AuthProviderListener<WCloudUser> callback) {
        new WCloudBaseAuthProvider().updateUserNickName(nickName, callback);
    }

    @Override
    public void updateUserAvatar(String avatarPath, AuthProviderListener<WCloudUser> callback) {
        new WCloudBaseAuthProvider().updateUserAvatar(avatarPath, callback);
    }

    @Override
    public void fetchMyShareAndAcceptDevices(WCloudHttpCallback<WCloudUserShareAndAcceptPlus> callback) {
        new WCloudUserManager().fetchMyShareAndAcceptDevices(callback);
    }

    @Override
    public void deleteShareUser(String user, int houseId, WCloudHttpCallback<Object> callback) {
        new WCloudUserManager().deleteShareUser(user, houseId, callback);
    }

    @Override
    public void deleteShareDevice(String user, String deviceId, WCloudHttpCallback<Object> callback) {
        new WCloudUserManager().deleteShareDevice(user, deviceId, callback);
    }

    @Override
    public void shareDevice(String deviceId, String username, WCloudHttpCallback<Object> callback) {
        // All share calls from here down to shareRoom, plus the two member updates, go through the
        // one cached share manager.
        getWCloudShareManager().shareDevice(deviceId, username, callback);
    }

    @Override
    public void shareHouse(int id, String user, WCloudHttpCallback<Object> callback) {
        getWCloudShareManager().shareHouse(id, user, callback);
    }

    @Override
    public void shareV2House(String houseId, WCloudThingShare thingBody, WCloudHttpCallback<Object> callback) {
        getWCloudShareManager().shareThing(houseId, thingBody, callback);
    }

    @Override
    public void getShareV2House(String type, WCloudHttpCallback<List<WCloudStayShare>> callback) {
        getWCloudShareManager().getShareThing(type, callback);
    }

    @Override
    public void refuseShareHouse(String type, int shareId, WCloudHttpCallback<Object> callback) {
        // shareId goes first and the string second, the reverse of this method's parameters.
        getWCloudShareManager().refuseOrDeleteShareThing(shareId, type, callback);
    }

    @Override
    public void updateShareHouse(int shareId, String houseId, WCloudThingShare thingBody, WCloudHttpCallback<Object> callback) {
        getWCloudShareManager().updateShareThing(shareId, houseId, thingBody, callback);
    }

    @Override
    public void joinShareV2House(String houseId, String authCode, WCloudHttpCallback<Object> callback) {
        // authCode is passed before houseId, the reverse of this method's parameters.
        getWCloudShareManager().acceptShareThing(authCode, houseId, callback);
    }

    @Override
    public void getShareUserV2House(String houseId, String type, WCloudHttpCallback<List<WCloudStayShare>> callback) {
        getWCloudShareManager().getShareThingFromUser(houseId, type, callback);
    }

    @Override
    public void shareRoom(int id, String user, WCloudHttpCallback<Object> callback) {
        getWCloudShareManager().shareRoom(id, user, callback);
    }

    @Override
    public void updateShareMemberNickName(MemberDetail memberDetail, String nickName, WCloudHttpCallback<Object> callback) {
        // A null memberDetail throws NullPointerException here before any request; otherwise its
        // username and house id are sent with the new nickname.
        getWCloudShareManager().updateShareMemberNickName(nickName, memberDetail.getUsername(), memberDetail.getHouseId(), callback);
    }

    @Override
    public void updateShareMemberRole(int houseId, int role, String username, WCloudHttpCallback<Object> callback) {
        // Argument order becomes username, role, houseId for the manager.
        getWCloudShareManager().updateShareMemberRole(username, role, houseId, callback);
    }

    @Override
    public void authCodeVerify4Register(String authCode, String username, WCloudHttpCallback<Object> callback) {
        getRegisterManager().authCodeVerify4Register(authCode, username, callback);
    }

    @Override
    public void authCodeVerify4Account(String authCode, String username, WCloudHttpCallback<Object> callback) {
        // Goes to WCloudUserManager, not the cached register manager used by the other two verify
        // methods.
        new WCloudUserManager().verifyThirdPartBindAccountAuthCode(authCode, username, callback);
    }

    @Override
    public void authCodeVerify4Password(String authCode, String username, WCloudHttpCallback<Object> callback) {
        getRegisterManager().authCodeVerify4Password(authCode, username, callback);
    }

    @Override
    public void deleteShareDeviceGroup(String user, String id, WCloudHttpCallback<Object> callback) {
        // The SDK call needs an int id, so the string is parsed inside the try; for example "7"
        // becomes 7, while "abc" or null throws before any request is made.
        try {
            new WCloudUserManager().deleteShareDeviceGroup(user,
                    Integer.parseInt(id),
                    callback);
        } catch (Exception e) {
            // Any exception thrown synchronously here, from parsing or from the SDK call, is
            // reported as a failure with code -1 and the exception message, so the caller always
            // hears back through the callback.
            callback.httpFailureCallback(new WCloudHTTPError(-1, e.getMessage()));
        }
    }

    @Override
    public void fetchMessageCenterTaskList(Map<String, Object> params, final OnViewStateCallback<WCloudTaskLogList> callback) {
        // The anonymous WCloudHttpCallback adapts SDK results into ViewState objects so the caller
        // gets one onCallback for both outcomes.
        getMessageManager().fetchMessageCenterTaskList(params, new WCloudHttpCallback<WCloudTaskLogList>() {
            @Override
            public void httpSuccessCallback(WCloudTaskLogList wCloudTaskLogList) {
                callback.onCallback(ViewState.ofSuccess(wCloudTaskLogList));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                // The SDK error code and message are copied unchanged into the error ViewState.
                callback.onCallback(ViewState.ofError(wCloudHTTPError.getErrorCode(), wCloudHTTPError.getErrorMsg()));
            }
        });
    }

    @Override
    public void fetchMessageCenterPushSwitchStatus(Map<String, Object> params, final OnViewStateCallback<WCloudPushSwitchStatus> callback) {
        // Same adapter pattern as fetchMessageCenterTaskList, for the push switch status.
        getMessageManager().fetchMessageCenterPushSwitchStatus(params, new WCloudHttpCallback<WCloudPushSwitchStatus>() {
            @Override
            public void httpSuccessCallback(WCloudPushSwitchStatus wCloudPushSwitchStatus) {
                callback.onCallback(ViewState.ofSuccess(wCloudPushSwitchStatus));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                callback.onCallback(ViewState.ofError(wCloudHTTPError.getErrorCode(), wCloudHTTPError.getErrorMsg()));
            }
        });
    }

    @Override
    public void pushControl(Map<String, Object> params, WCloudHttpCallback<WCloudPushSwitchStatus.ControlListBean> callback) {
        // Callback is passed through without ViewState wrapping.
        getMessageManager().pushControl(params, callback);
    }

    @Override
    public void fetchControlList(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        // Called statically on WCloudMessageManager, so it does not touch the shared instance or
        // mMessageManager.
        WCloudMessageManager.fetchControlList(params,callback);
    }

    @Override
    public void pushControlList(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        // Static call, like fetchControlList.
        WCloudMessageManager.pushControlList(params,callback);
    }

    /**
     * Lazily creates the share manager on the first call; later calls return the same object.
     */
    private WCloudShareManager getWCloudShareManager() {
        if (mWCloudShareManager == null) {
            mWCloudShareManager = new WCloudShareManager();
        }
        return mWCloudShareManager;
    }

    /**
     * synchronized, so concurrent first calls on this instance create just one
     * WCloudRegisterManager and all callers share it.
     */
    private synchronized WCloudRegisterManager getRegisterManager() {
        if (mRegisterManager == null) {
            mRegisterManager = new WCloudRegisterManager();
        }
        return mRegisterManager;
    }

    private WCloudMessageManager getMessageManager() {
        // Reassigns the field from sharedInstance() on each call and returns that value.
        return mMessageManager = WCloudMessageManager.sharedInstance();
    }
}
