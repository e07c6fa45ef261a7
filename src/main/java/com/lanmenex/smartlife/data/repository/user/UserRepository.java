/*
 * Routes user account work (sign-in, registration, password reset, account deletion, profile,
 * sharing and message-centre push settings) to a UserDataSource, and updates the local AppDatabase
 * after some successful server calls. Most methods forward their arguments unchanged and wrap an
 * OnViewStateCallback with the inherited createCallback, so the caller gets a ViewState. A few
 * build their own WCloudHttpCallback so they can write to the database before reporting. Logout
 * clears devices, fetchUserProfile replaces the stored user, and member deletion and updates touch
 * member rows. Registration does not use the data source; it goes through a new
 * WCloudRegisterManager on each call.
 */
package com.lanmenex.smartlife.data.repository.user;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSource;
import com.lanmenex.smartlife.sdk.WCloudRegisterManager;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.register.WCloudBaseRegisterProvider;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

import java.util.List;
import java.util.Map;

public class UserRepository extends BaseRepository {

    /**
     * Handles every remote call in this class except register, which uses its own manager.
     */
    private final UserDataSource mDataSource;
    /**
     * Written only in the success paths of logout, fetchUserProfile, deleteShareUser,
     * updateShareMemberNickName and updateShareMemberRole. The three query methods read from it.
     */
    private final AppDatabase mDatabase;

    public UserRepository(UserDataSource dataSource, AppDatabase appDatabase){
        this.mDataSource = dataSource;
        this.mDatabase = appDatabase;
    }

    public void login(String userName, String pass, final AuthProviderListener<WCloudAuthorization> callback){
        // The listener is passed through without wrapping, so the caller gets the
        // WCloudAuthorization itself rather than a ViewState.
        mDataSource.login(userName, pass, "", callback);
    }

    public void authCodeLogin(String authCode, int userType, String username, WCloudHttpCallback<WCloudAuthorization> callback) {
        mDataSource.authCodeLogin(authCode, userType, username, callback);
    }

    public void loginByWeChat(String code, final AuthProviderListener<WCloudAuthorization> callback){
        mDataSource.loginByWeChat(code, callback);
    }

    // region [Register Part]
    public void sendRegisterAuthCode(final int userType, final String username, final String countryCode,
                                     final OnViewStateCallback<Object> callback) {
        // createCallback comes from BaseRepository and turns the view-state callback into the
        // callback type the data source expects. Later methods that call it rely on the same
        // conversion.
        mDataSource.sendRegisterAuthCode(userType, username, countryCode, createCallback(callback));
    }

    public void register(final int userType, final String username, final String password, final String authCode,
                         final OnViewStateCallback<Object> callback){
        // A new provider and manager are made on every call, so no registration state is shared
        // between calls or with mDataSource.
        WCloudBaseRegisterProvider provider = new WCloudBaseRegisterProvider();
        WCloudRegisterManager manager = new WCloudRegisterManager();
        // The manager takes authCode before username and password, which is a different order from
        // this method's parameters.
        manager.registerNewer(userType, authCode, username, password, provider, createCallback(callback));
    }
    // endregion

    // region [Reset Part]
    public void sendResetCode(final int userType, final String username, final String countryCode,
                              final OnViewStateCallback<Object> callback) {
        mDataSource.sendResetCode(userType, username, countryCode, createCallback(callback));
    }

    public void passwordResetByAuthCode(final String username, final String authCode, final String password,
                          final OnViewStateCallback<Object> callback){
        mDataSource.passwordResetByAuthCode(username, authCode, password, createCallback(callback));
    }

    public void passwordResetByOldPassword(final String username, final String oldPassword, final String password,
                                          final OnViewStateCallback<Object> callback){
        // Sends the old password to the data source's passwordReset, while the auth-code flow
        // above calls passwordResetByAuthCode.
        mDataSource.passwordReset(username, oldPassword, password, createCallback(callback));
    }
    // endregion

    public void sendDeleteAccountCode(final int userType, final String username, final String countryCode,
                                      final OnViewStateCallback<Object> callback) {
        mDataSource.sendDeleteAccountCode(userType, username, countryCode, createCallback(callback));
    }

    public void sendLoginAuthCode(final int userType, final String username, final String countryCode,
                                  final OnViewStateCallback<Object> callback) {
        mDataSource.sendLoginAuthCode(userType, username, countryCode, createCallback(callback));
    }

    public void sendBindAccountCode(final int userType, final String username, final String countryCode,
                                  final OnViewStateCallback<Object> callback) {
        mDataSource.sendBindAccountCode(userType, username, countryCode, createCallback(callback));
    }

    public void thirdPartBindAccount(final int userType, final String username, final String password,
                                    final String authCode, final OnViewStateCallback<Object> callback) {
        mDataSource.thirdPartBindAccount(userType, username, password, authCode, createCallback(callback));
    }

    public void logout(final OnViewStateCallback<Object> callback){
        // Uses a hand-written callback instead of createCallback so it can clear local state
        // before the caller hears about the result.
        mDataSource.logout(new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object result) {
                // The device table is cleared only after the server confirms logout and before the
                // caller is notified. If logout fails, cached devices are left in place.
                mDatabase.deviceDao().clear();
                callback.onCallback(ViewState.<Object>ofSuccess(result));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // A failure becomes an error ViewState that carries the server's error code and
                // message.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void deleteAccountCheck(final OnViewStateCallback<Object> callback) {
        // Converts the result the same way createCallback-style methods do, and has no database
        // side effect.
        mDataSource.deleteAccountCheck(new WCloudHttpCallback<Object>() {
                        @Override
                        public void httpSuccessCallback(Object result) {
                            callback.onCallback(ViewState.ofSuccess(result));
                        }

                        @Override
                        public void httpFailureCallback(WCloudHTTPError error) {
                            callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                        }
                    });
    }

    public void deleteAccount(String authCode, final OnViewStateCallback<Object> callback){

        // Success is passed on without touching the local database.
        mDataSource.deleteAccount(authCode, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object result) {
                callback.onCallback(ViewState.<Object>ofSuccess(result));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }


    public void fetchUserProfile(final AuthProviderListener<WCloudUser> callback){
        // Wraps the caller's listener so the returned profile is saved locally before it is passed
        // on.
        mDataSource.fetchUserProfile(new AuthProviderListener<WCloudUser>() {
            @Override
            public void httpSuccessCallback(final WCloudUser wCloudUser) {

                // The clear and the insert run in one transaction, so no reader sees an empty user
                // table between them. The saved user name is written inside the same block.
                mDatabase.runInTransaction(() -> {
                    mDatabase.userDao().clear();
                    mDatabase.userDao().insertUser(new UserDetail().convert(wCloudUser));
                    AppDataRepository.saveUserName(wCloudUser.getAccountName());
                });

                // The caller's listener may be null, which lets this method be used only to
                // refresh the stored profile.
                if (callback != null){
                    callback.httpSuccessCallback(wCloudUser);
                }
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // If the fetch fails, the previously stored user row is left untouched.
                if (callback != null){
                    callback.httpFailureCallback(error);
                }
            }
        });
    }


    public LiveData<UserDetail> queryUserInfo(String username){
        // The LiveData comes directly from the DAO. It reads the row that fetchUserProfile writes.
        return mDatabase.userDao().queryUserInfo(username);
    }

    public int queryUserType(String username) {
        UserDetail detail = mDatabase.userDao().queryUser(username);
        // If no row is stored for this username, for example before fetchUserProfile has
        // succeeded, the method falls through to the default.
        if (detail != null) return detail.getUserType();

        // The default is 1 when the user is unknown locally.
        return 1;
    }

    public int queryUserRegisterFrom(String username) {
        UserDetail detail = mDatabase.userDao().queryUser(username);
        // Falls back to 1 in the same way as queryUserType when there is no stored row.
        if (detail != null) return detail.getUserFrom();

        return 1;
    }


    public void updateUserNickName(String nickName, AuthProviderListener<WCloudUser> callback){
        // The local user row is not updated here. queryUserInfo shows the new nickname only after
        // fetchUserProfile runs again.
        mDataSource.updateUserNickName(nickName, callback);
    }

    public void updateUserAvatar(String avatarPath, AuthProviderListener<WCloudUser> callback){
        // The avatar path is forwarded as given, and the local database is not updated, the same
        // as for the nickname.
        mDataSource.updateUserAvatar(avatarPath, callback);
    }

    public void fetchMyShareAndAcceptDevices(WCloudHttpCallback<WCloudUserShareAndAcceptPlus> callback){
        mDataSource.fetchMyShareAndAcceptDevices(callback);
    }

    public void deleteShareUser(final MemberDetail detail, final OnViewStateCallback<Object> callback){
        // The server request is identified by the member's username and houseId. On success, the
        // same MemberDetail row is deleted from memberDao.
        mDataSource.deleteShareUser(detail.getUsername(), detail.getHouseId(), new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object result) {
                mDatabase.memberDao().delete(detail);
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // If the call fails, the member row stays in the local database.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void deleteShareDevice(String userName, String deviceId, final OnViewStateCallback<Object> callback){
        // Unlike deleteShareUser, a successful device unshare changes no local data.
        mDataSource.deleteShareDevice(userName, deviceId, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void shareDevice(String deviceId, String email, OnViewStateCallback<Object> callback){
        // The recipient is identified by email. The result is converted through createCallback.
        mDataSource.shareDevice(deviceId, email, createCallback(callback));
    }

    public void shareHouse(int houseId, String email, OnViewStateCallback<Object> callback){
        // Shares a whole house by its numeric id with the given email.
        mDataSource.shareHouse(houseId, email, createCallback(callback));
    }


    public void shareV2House(String shareType, WCloudThingShare share, OnViewStateCallback<Object> callback){
        mDataSource.shareV2House(shareType, share, createCallback(callback));
    }

    public void getShareHouse(String shareType, OnViewStateCallback<List<WCloudStayShare>> callback){
        // Forwards to the data source's V2 house-share query; the list of WCloudStayShare arrives
        // in the success ViewState.
        mDataSource.getShareV2House(shareType, createCallback(callback));
    }

    public void acceptShareHouse(String thingId, String shareType, OnViewStateCallback<Object> callback){
        // The argument order changes here: the data source takes shareType first and thingId
        // second.
        mDataSource.joinShareV2House(shareType, thingId, createCallback(callback));
    }

    public void refuseOrDeleteShareHouse(int shareId, String shareType, OnViewStateCallback<Object> callback){
        // Refusing and deleting both go through the same refuseShareHouse call, keyed by shareType
        // and shareId.
        mDataSource.refuseShareHouse(shareType, shareId, createCallback(callback));
    }

    public void getShareHouseFrom(String shareId, String shareType, OnViewStateCallback<List<WCloudStayShare>> callback){
        // Again the data source takes shareType before shareId.
        mDataSource.getShareUserV2House(shareType, shareId, createCallback(callback));
    }

    public void updateShareHouseFromUser(int shareId, String shareType, WCloudThingShare thingShare, OnViewStateCallback<Object> callback){
        // Sends the updated WCloudThingShare for the given share id and type.
        mDataSource.updateShareHouse(shareId, shareType, thingShare, createCallback(callback));
    }

    public void shareRoom(int roomId, String email, OnViewStateCallback<Object> callback){
        mDataSource.shareRoom(roomId, email, createCallback(callback));
    }

    public void updateShareMemberNickName(final MemberDetail detail, final String nickName, final OnViewStateCallback<Object> callback){
        mDataSource.updateShareMemberNickName(detail, nickName, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object result) {
                // The caller's MemberDetail is changed only after the server accepts the change,
                // and then saved, so a failed call leaves both the object and the row as they
                // were.
                detail.setShareNickName(nickName);
                mDatabase.memberDao().update(detail);
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void updateShareMemberRole(final MemberDetail detail, final int role, final OnViewStateCallback<Object> callback){
        // The data source takes houseId, role and username in that order, all read from detail
        // apart from the new role.
        mDataSource.updateShareMemberRole(detail.getHouseId(), role, detail.getUsername(), new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object result) {
                // Same pattern as the nickname update: the object is changed and the row rewritten
                // only on success.
                detail.setRole(role);
                mDatabase.memberDao().update(detail);
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void authCodeVerify4Register(String authCode, String username, OnViewStateCallback<Object> callback){

        // Checks an auth code for the registration flow. The auth-code methods below do the same
        // for the account and password flows.
        mDataSource.authCodeVerify4Register(authCode,username,createCallback(callback));
    }

    public void authCodeVerify4Account(String authCode, String username, OnViewStateCallback<Object> callback) {
        mDataSource.authCodeVerify4Account(authCode, username, createCallback(callback));
    }

    public void authCodeVerify4Password(String authCode, String username, OnViewStateCallback<Object> callback) {
        mDataSource.authCodeVerify4Password(authCode, username, createCallback(callback));
    }

    public void deleteShareDeviceGroup(String userName, String groupId, OnViewStateCallback<Object> callback) {

        // Removes a shared device group for a user, with the result converted by createCallback.
        mDataSource.deleteShareDeviceGroup(userName, groupId, createCallback(callback));
    }

    public void fetchMessageCenterTaskList(Map<String, Object> params, OnViewStateCallback<WCloudTaskLogList> callback){
        // The view-state callback is passed through directly, not via createCallback, so the data
        // source receives the OnViewStateCallback itself.
        mDataSource.fetchMessageCenterTaskList(params, callback);
    }

    public void fetchMessageCenterPushSwitchStatus(Map<String, Object> params, OnViewStateCallback<WCloudPushSwitchStatus> callback){
        // Passes the callback through directly, as in fetchMessageCenterTaskList.
        mDataSource.fetchMessageCenterPushSwitchStatus(params, callback);
    }

    public void pushControl(Map<String, Object> params, OnViewStateCallback<WCloudPushSwitchStatus.ControlListBean> callback){
        // Unlike the two fetches above, this one is wrapped with createCallback. The success value
        // is a ControlListBean.
        mDataSource.pushControl(params, createCallback(callback));
    }

    public void fetchControlList(Map<String, Object> params, final WCloudHttpCallback<Object> callback) {
        // The raw HTTP callback is forwarded, so the caller gets untyped results and
        // WCloudHTTPError directly.
        mDataSource.fetchControlList(params, callback);
    }

    public void pushControlList(Map<String, Object> params, WCloudHttpCallback<Object>callback){
        // Also passes a raw HTTP callback, with no ViewState conversion and no local database
        // change.
        mDataSource.pushControlList(params, callback);
    }
}
