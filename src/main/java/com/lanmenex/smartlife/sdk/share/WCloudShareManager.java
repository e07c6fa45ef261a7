/*
 * Entry points for sharing houses, rooms, devices, groups and things with other users, plus share
 * codes and member settings. Each public method first checks its callback and some required
 * arguments, and simply returns if they are missing, so the callback is never called. Otherwise it
 * builds a parameter map or passes the ids through and calls the default network service from
 * NetworkManager on Schedulers.io(). The BaseObserver result is then relayed to the callback. The
 * class keeps no state and applies no observeOn here.
 */
package com.lanmenex.smartlife.sdk.share;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCloudShareManager {

    /**
     * 生成房间二维码接口
     */
    public void createHouseShareQR(String houseId, WCloudShareType type,
                                   String username, final WCloudHttpCallback<Object> callback) {
        // A null callback ends the call before any request is built, since there would be nowhere
        // to deliver the result.
        if (callback == null) {
            return;
        }

        Map<String, Object> queryMap = new HashMap<>();
        // The share type decides which id key the map carries; houseId is used only for
        // HOUSE_SHARE, and a null type adds no id key.
        if (type == WCloudShareType.HOUSE_SHARE) {
            queryMap.put("house_id", houseId);
        } else if (type == WCloudShareType.ROOM_SHARE) {
            queryMap.put("room_id", "");
        } else if (type == WCloudShareType.DEVICE_SHARE) {
            queryMap.put("device_id", "");
        }
        // username is added for every type and is not checked, so a null or empty name is still
        // sent.
        queryMap.put("username", username);
        // Same pattern as the other requests: the work is subscribed on Schedulers.io() and the
        // result goes unchanged to the callback.
        NetworkManager.getInstance().getDefaultService()
                .addHouseShareUser(queryMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    // onSuccess passes the body through as is; nothing is cached or changed.
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * 生成房间二维码接口
     */
    public void createHouseShareQR(String houseId, final WCloudHttpCallback<Object> callback) {

    }

    /**
     * Builds the share parameters by leaving out anything not given: ids of 0 and empty strings
     * are dropped, and only username is required. For example, houseId 5, roomId 0, deviceId "d1",
     * no nickname and username "u" sends username u, house_id 5 and device_id d1. It calls the
     * share endpoint directly, with the same behaviour as the private share helper.
     */
    public void shareDevice(int houseId, int roomId,
                            String deviceId, String nickname, String username,
                            final WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        // An empty username returns silently without calling the callback, so the caller gets no
        // error for it.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);

        // 0 means no house here, so a house id of 0 cannot be sent through this overload.
        if (houseId != 0) {
            params.put("house_id", houseId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        if (roomId != 0) {
            params.put("room_id", roomId);
        }
        // The nickname goes out under share_nickname, the same key the nickname update uses.
        if (!TextUtils.isEmpty(nickname)) {
            params.put("share_nickname", nickname);
        }

        NetworkManager.getInstance().getDefaultService()
                .share(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * Unlike the longer overload, device_id is put in even when deviceId is null or empty.
     */
    public void shareDevice(String deviceId, String username, final WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(username)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("device_id", deviceId);
        share(params, callback);
    }


    /**
     * houseId is sent as given, including 0, because there is no zero check here.
     */
    public void shareHouse(int houseId, String username, final WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(username)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        // house_id goes out as an int here, while fetchHouseShareCode also sends the id as a
        // string.
        params.put("house_id", houseId);

        share(params, callback);
    }

    public void shareHouse(String username, final WCloudHttpCallback<Object> callback) {
    }

    /**
     * A null share body stops the call, but thingId is passed on without a check.
     */
    public void shareThing(String thingId, WCloudThingShare share, WCloudHttpCallback<Object> callback) {
        if (callback == null || share == null) {
            return;
        }
        thingShare(thingId, share, callback);
    }


    /**
     * Returns the share records for a thing; an empty thingId returns without calling back.
     */
    public void getShareThing(String thingId, WCloudHttpCallback<List<WCloudStayShare>> callback) {
        if (callback == null || TextUtils.isEmpty(thingId)) {
            return;
        }

        getThingShare(thingId, callback);
    }

    /**
     * thingId goes into the helper's second parameter, named type there, and the request is made
     * with the share id first.
     */
    public void refuseOrDeleteShareThing(int id, String thingId, WCloudHttpCallback<Object> callback) {
        if (callback == null || TextUtils.isEmpty(thingId)) {
            return;
        }

        refuseThingShare(id, thingId, callback);
    }

    /**
     * Only username is checked here. It is handed to the helper as its type parameter, which the
     * helper sends as the first argument of acceptThingShare, ahead of thingId.
     */
    public void acceptShareThing(String thingId, String username, WCloudHttpCallback<Object> callback) {
        if (callback == null || TextUtils.isEmpty(username)) {
            return;
        }

        acceptThingShare(thingId, username, callback);
    }


    /**
     * username is not checked. The helper receives it first but sends thingId first, so the
     * service gets thingId, then username.
     */
    public void getShareThingFromUser(String thingId, String username, WCloudHttpCallback<List<WCloudStayShare>> callback) {
        if (callback == null || TextUtils.isEmpty(thingId)) {
            return;
        }

        getHouseShare(username, thingId, callback);
    }

    /**
     * share may be null and is passed on as the body; the helper reorders the arguments so the
     * service gets the share id, thingId, then the body.
     */
    public void updateShareThing(int id, String thingId, WCloudThingShare share, WCloudHttpCallback<Object> callback) {
        if (callback == null || TextUtils.isEmpty(thingId)) {
            return;
        }
        updateThingShare(thingId, id, share, callback);
    }

    /**
     * Same shape as shareHouse but keyed by room_id; a roomId of 0 is still sent.
     */
    public void shareRoom(int roomId, String username, final WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(username)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("room_id", roomId);

        share(params, callback);
    }

    /**
     * 获取分享的二维码
     *
     * @param type
     * @param deviceId
     * @param callback
     */
    public void fetchDeviceShareCode(int type, String deviceId, WCloudHttpCallback<WCloudDeviceShareCode> callback) {
        // device_id is only included when non-empty, so an empty deviceId sends a query with no id
        // and only the type.
        if (callback == null) {
            return;
        }

        Map<String, Object> query = new HashMap<>();
        if (!TextUtils.isEmpty(deviceId)) {
            query.put("device_id", deviceId);
        }
        // type travels as its own argument to the service, apart from the query map.
        NetworkManager.getInstance().getDefaultService()
                .fetchDeviceShareCode(type, query)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceShareCode>() {
                    @Override
                    public void onSuccess(WCloudDeviceShareCode t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * houseId is sent twice: as a string argument (for example 12 becomes "12") and as the int
     * house_id in the query map.
     */
    public void fetchHouseShareCode(int houseId, WCloudHttpCallback<WCloudDeviceShareCode> callback) {
        if (callback == null) {
            return;
        }

        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("house_id", houseId);
        NetworkManager.getInstance().getDefaultService()
                .fetchHouseShareCode(houseId + "", queryMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceShareCode>() {
                    @Override
                    public void onSuccess(WCloudDeviceShareCode t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    public void removeHouseShareUser(String houseId, String username, final WCloudHttpCallback<Object> callback) {

    }

    /**
     * 二维码分享
     *
     * @param shareCode
     * @param callback
     */
    public void deviceShareByCode(String shareCode, WCloudHttpCallback<WCloudStayShare> callback) {
        // shareCode is not checked, so a null or empty code is still sent to the service.
        if (callback == null) {
            return;
        }
        NetworkManager.getInstance().getDefaultService()
                .deviceShareByCode(shareCode)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudStayShare>() {
                    @Override
                    public void onSuccess(WCloudStayShare t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }


    /**
     * 更新房屋分享 用户备注
     *
     * @param nickName
     * @param shareUserId
     * @param houseId
     * @param callback
     */
    public void updateShareMemberNickName(String nickName, String shareUserId, int houseId, WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }

        // shareUserId is required and goes out under the username key; nickName is not checked and
        // is put in even when null.
        if (TextUtils.isEmpty(shareUserId)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("username", shareUserId);
        params.put("share_nickname", nickName);
        params.put("house_id", houseId);

        NetworkManager.getInstance().getDefaultService()
                .updateShareMemberNickName(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * Same checks as the nickname update; role is sent as any int, with no range check.
     */
    public void updateShareMemberRole(String shareUserId, int role, int houseId, WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(shareUserId)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("username", shareUserId);
        params.put("role", role);
        params.put("house_id", houseId);

        NetworkManager.getInstance().getDefaultService()
                .updateShareMemberRole(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    public void shareGroup(String shareUserId, int groupId, final WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(shareUserId)) {
            return;
        }

        // Goes through the same share endpoint as houses, rooms and devices; only the group_id key
        // tells the request apart.
        Map<String, Object> params = new HashMap<>();
        params.put("username", shareUserId);
        params.put("group_id", groupId);

        share(params, callback);
    }

    /**
     * 获取群组二维码
     *
     * @param type
     * @param groupId
     * @param callback
     */
    public void fetchGroupShareCode(int type, int groupId, WCloudHttpCallback<WCloudDeviceShareCode> callback) {
        if (callback == null) {
            return;
        }

        // Reuses the device share code endpoint, sending group_id in place of device_id; groupId
        // is always included, even when it is 0.
        Map<String, Object> query = new HashMap<>();
        query.put("group_id", groupId);
        NetworkManager.getInstance().getDefaultService()
                .fetchDeviceShareCode(type, query)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceShareCode>() {
                    @Override
                    public void onSuccess(WCloudDeviceShareCode t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }


    /**
     * Shared by the short shareDevice, shareHouse, shareRoom and shareGroup. It does no checks of
     * its own, so callers must validate first.
     */
    private void share(Map<String, Object> query, WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getDefaultService()
                .share(query)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * Passes the WCloudThingShare object itself, not a map, along with thingId.
     */
    private void thingShare(String thingId, WCloudThingShare query, WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getDefaultService()
                .thisShare(thingId, query)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * Fetches the share list for a thing and passes the whole list to the callback.
     */
    private void getThingShare(String thingId, WCloudHttpCallback<List<WCloudStayShare>> callback) {
        NetworkManager.getInstance().getDefaultService()
                .getShare(thingId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<WCloudStayShare>>() {
                    @Override
                    public void onSuccess(List<WCloudStayShare> t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * Backs getShareThingFromUser; the list result reaches the callback unchanged.
     */
    private void getHouseShare(String userId, String thingId, WCloudHttpCallback<List<WCloudStayShare>> callback) {
        NetworkManager.getInstance().getDefaultService()
                .getThingShareFromOwner(thingId, userId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<WCloudStayShare>>() {
                    @Override
                    public void onSuccess(List<WCloudStayShare> t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * The second parameter receives the thingId from refuseOrDeleteShareThing.
     */
    private void refuseThingShare(int shareId, String type, WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getDefaultService()
                .deleteThingShare(shareId, type)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * Swaps the order for the service: type, which holds the username from acceptShareThing, comes
     * first and thingId second.
     */
    private void acceptThingShare(String thingId, String type, WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getDefaultService()
                .acceptThingShare(type, thingId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * Reorders its inputs so the service gets the share id, thingId, then the body.
     */
    private void updateThingShare(String thingId, int shareId, WCloudThingShare query, WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getDefaultService()
                .updateThingShare(shareId, thingId, query)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        callback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }
}
