/*
 * Declares the cloud backend's HTTP endpoints as a Retrofit service interface. It covers user
 * accounts, houses and rooms, sharing, device pairing and binding, camera events, scenes, device
 * groups, products, firmware and the message center. Retrofit builds the implementation at runtime
 * from the annotations. Each Observable sends its request only when subscribed, and the one
 * Call-returning method sends only when executed or enqueued. Most replies are wrapped in
 * BaseResponse and decoded by the converter the Retrofit instance was built with; the raw download
 * and the external weather request are not wrapped.
 */
package com.lanmenex.smartlife.sdk.network.service;

import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceLabel;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.device.entity.address.WCloudDevAddress;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.message.entity.WCloudParentPushMessage;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDevicePanelInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Instances come from Retrofit.create, which needs an RxJava2 call adapter for the Observable
 * returns and a converter able to serialize both raw Map bodies and the typed entity bodies used
 * below.
 */
public interface CommonService {
    /**
     * Takes no parameters, so the request carries no user identifier in its path, query or body.
     */
    @GET("/api/v1/user/get")
    Observable<BaseResponse<WCloudUser>> fetchUserInfo();

    /**
     * Multipart PUT to the same endpoint as updateUserInfo. The file part carries its own form
     * name and filename, fixed when the MultipartBody.Part is built. Each PartMap entry becomes
     * one more part, named by its key.
     */
    @Multipart
    @PUT("/api/v1/user/modify")
    Observable<BaseResponse<WCloudUser>> updateUserAvatar(
            @Part MultipartBody.Part file,
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Sends only the PartMap entries as parts. An empty map leaves the multipart body with no
     * parts, and OkHttp refuses to build a multipart body without at least one part.
     */
    @Multipart
    @PUT("/api/v1/user/modify")
    Observable<BaseResponse<WCloudUser>> updateUserInfo(
            @PartMap Map<String, RequestBody> params
    );

    /**
     * Raw Map bodies are untyped: the server receives whatever keys the caller put in, serialized
     * by the converter. This holds for every Map body in this interface.
     */
    @POST("/api/v1/user/auth_code")
    Observable<BaseResponse<Object>> userAuthCode(@Body Map map);

    @PUT("/api/v1/user/reset_password")
    Observable<BaseResponse<Object>> resetPwd(@Body Map map);

    @POST("/api/v1/user/login")
    Observable<BaseResponse<WCloudAuthorization>> login(@Body Map map);

    @POST("/api/v1/user/registered")
    Observable<BaseResponse<WCloudAuthorization>> userRegister(@Body Map map);

    /**
     * Same endpoint as refreshTokenEx; this form fits into reactive chains.
     */
    @GET("/api/v1/user/refresh_token")
    Observable<BaseResponse<WCloudAuthorization>> refreshToken();

    /**
     * Returns a Call so the refresh can be run synchronously with execute() where blocking is
     * acceptable, or with enqueue(). A Call can run only once, so clone() it before any retry.
     */
    @GET("/api/v1/user/refresh_token")
    Call<BaseResponse<WCloudAuthorization>> refreshTokenEx();

    @DELETE("/api/v1/user/logout")
    Observable<BaseResponse<Object>> loginOut();

    /**
     * The created house comes back as WCloudHouseInfo, the same type that fetchHouseList returns
     * inside its list wrapper.
     */
    @POST("/api/v1/house")
    Observable<BaseResponse<WCloudHouseInfo>> createNewHouse(
            @Body Map map
    );

    @GET("/api/v1/house")
    Observable<BaseResponse<WCloudListInfo<WCloudHouseInfo>>> fetchHouseList();

    /**
     * encoded = true puts house_id into the path verbatim, without percent-encoding. Ids must
     * therefore already be URL-safe: a '/' or '?' in the value would change the URL. The same rule
     * applies to every encoded path parameter in this interface.
     */
    @PUT("/api/v1/house/{id}")
    Observable<BaseResponse<WCloudHouseInfo>> modifyHouseInfo(
            @Path(value = "id", encoded = true) String house_id,
            @Body Map<String, Object> map
    );

    @GET("/api/v1/house/{id}/room")
    Observable<BaseResponse<WCloudHouseDetail>> fetchHouseDetailInfo(
            @Path(value = "id", encoded = true) String id
    );

    /**
     * The path carries no house id, so the body map is the only data this request sends.
     */
    @PUT("/api/v1/order/room")
    Observable<BaseResponse<Object>> modifyRoomOrder(
            @Body Map map
    );

    @DELETE("/api/v1/house/{id}")
    Observable<BaseResponse<Object>> deleteHouse(
            @Path(value = "id", encoded = true) String houseId
    );

    @GET("/api/v1/product/{product_key}/icon")
    Observable<BaseResponse<WCloudArrayProductSimpleInfo>> fetchInfoByProductKey(
            @Path(value = "product_key", encoded = true) String product_key
    );

    /**
     * Posts to the same endpoint as addHouseShareUser; only the declared body map type differs.
     */
    @POST("/api/v1/share")
    Observable<BaseResponse<Object>> share(
            @Body Map<String, Object> params
    );

    @POST("/api/v1/share/code")
    Observable<BaseResponse<WCloudDeviceShareCode>> fetchDeviceShareCode(
            @Body Map<String, Object> params
    );

    /**
     * Redeems a share code with a GET that carries the code in the path and has no body.
     */
    @GET("/api/v1/share/code/{code}")
    Observable<BaseResponse<Object>> deviceShareByCode(
            @Path(value = "code", encoded = true) String code
    );

    @POST("/api/v1/device/paring/token")
    Observable<BaseResponse<WCloudParingToken>> fetchDeviceParingToken(
            @Body Map<String, Object> params
    );

    /**
     * Uses the same resource path as fetchDeviceParingToken with a token appended, and returns the
     * bind result for that token.
     */
    @GET("/api/v1/device/paring/token/{token}")
    Observable<BaseResponse<WCloudDeviceBindResult>> checkDeviceInCloud(
            @Path(value = "token", encoded = true) String token
    );

    @GET("/api/v1/product/{product_key}/label")
    Observable<BaseResponse<WCloudDeviceLabel>> checkDeviceLabel(
            @Path(value = "product_key", encoded = true) String product_key
    );

    @POST("/api/v1/device/commands")
    Observable<BaseResponse<Object>> sendDeviceCommand(
            @Body Map<String, Object> params
    );

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null code sends this DELETE
     * with no auth_code at all.
     */
    @DELETE("/api/v1/user/delete")
    Observable<BaseResponse<Object>> deleteUser(
            @Query("auth_code") String code
    );

    @GET("/api/v1/user/check")
    Observable<BaseResponse<Object>> deleteUserCheck();

    @GET("/api/v1/product/{product_key}/latest_firmware")
    Observable<BaseResponse<WCloudDeviceFirmwareInfo>> fetchDeviceLatestFirmware(
            @Path(value = "product_key", encoded = true) String product_key
    );

    /**
     * No leading slash, so Retrofit resolves this path against the base URL's path. For a base
     * path of /x/, the request goes to /x/message_center/... A path that starts with a slash, such
     * as /api/..., goes directly under the host instead. The same applies to the other slash-less
     * paths below.
     */
    @GET("message_center/api/v1/app/product/{product_key}/device/{device_id}/latest_firmware")
    Observable<BaseResponse<WCloudDeviceFirmwareInfo>> checkDeviceFirmwareVersion(
            @Path(value = "product_key", encoded = true) String product_key,
            @Path(value = "device_id", encoded = true) String device_id
    );

    @GET("/api/v1/rn")
    Observable<BaseResponse<WCloudDevicePanelInfo>> fetchProductUIVersion(
            @QueryMap Map<String, Object> params
    );

    @GET("/api/v1/device/info/{id}")
    Observable<BaseResponse<Object>> fetchDeviceInfo(
            @Path(value = "id", encoded = true) String id
    );

    /**
     * Device-scoped event list. fetchUserMsgList reads the same path without a device id and
     * returns a different response type.
     */
    @GET("/api/v1/even/list/{device_id}")
    Observable<BaseResponse<WCloudCameraWarnInfo>> fetchCameraWarnInfo(
            @Path(value = "device_id", encoded = true) String device_id,
            @QueryMap Map<String, Object> params
    );

    /**
     * Daily counts use the same device path segment as fetchCameraWarnInfo, with filtering left
     * entirely to the query map.
     */
    @GET("/api/v1/even/daily/{device_id}")
    Observable<BaseResponse<WCloudCameraWarnDailyCount>> getCameraWarnDailyNum(
            @Path(value = "device_id", encoded = true) String device_id,
            @QueryMap Map<String, Object> params
    );

    @GET("/api/v1/video_list")
    Observable<BaseResponse<WCloudCameraCloudBackInfo>> fetchCameraCloudBackInfo(
            @QueryMap Map<String, Object> params
    );

    @GET("/api/v1/cloud/status/{device_id}")
    Observable<BaseResponse<WCloudCameraCloudStatus>> getCameraCloudStatus(
            @Path(value = "device_id", encoded = true) String device_id
    );

    @GET("/api/v1/video_test_for/open")
    Observable<BaseResponse<Object>> openCameraCloud(
            @QueryMap Map<String, Object> params
    );

    @GET("/api/v1/share/device")
    Observable<BaseResponse<WCloudUserShareAndAcceptPlus>> fetchMyShareAndAcceptDevices();

    @PUT("/api/v1/share/nickname")
    Observable<BaseResponse<Object>> updateShareMemberNickName(
            @Body Map<String, Object> params
    );

    @PUT("/api/v1/share/user")
    Observable<BaseResponse<Object>> deleteShareUser(
            @Body Map<String, Object> params
    );

    /**
     * Scene endpoints use the v2 house-scoped paths; the v1 paths above are not house-scoped.
     */
    @GET("/api/v2/house/{house_id}/scene")
    Observable<BaseResponse<WCloudSceneListInfo>> fetchSceneList(
            @Path(value = "house_id", encoded = true) String house_id
    );

    @POST("/api/v1/share")
    Observable<BaseResponse<Object>> addHouseShareUser(
            @Body Map map
    );

    @GET("/api/v1/even/list")
    Observable<BaseResponse<WCloudParentPushMessage>> fetchUserMsgList(
            @QueryMap Map<String, Object> params
    );

    /**
     * The body is a typed WCloudCreateDevice rather than a map, so its serialized fields decide
     * what is sent alongside the two path ids.
     */
    @POST("/api/v2/house/{house_id}/device/{device_id}/bind")
    Observable<BaseResponse<WCloudDevice>> bindDevice(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "device_id", encoded = true) String device_id,
            @Body WCloudCreateDevice createDevice
    );

    @DELETE("/api/v2/house/{house_id}/device/{device_id}")
    Observable<BaseResponse<Object>> unbindDevice(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "device_id", encoded = true) String id
    );

    @PUT("/api/v2/house/{house_id}/device/{device_id}/room")
    Observable<BaseResponse<Object>> updateDeviceHouseRoom(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "device_id", encoded = true) String device_id,
            @Body Map params
    );

    @GET("/api/v2/house/{house_id}/device/{device_id}/status")
    Observable<BaseResponse<WCloudDeviceStatus>> fetchDeviceStatus(
            @Path(value = "house_id", encoded = true) String id,
            @Path(value = "device_id", encoded = true) String thing_id,
            @QueryMap Map<String, Object> params
    );

    @GET("/api/v2/house/{house_id}/room")
    Observable<BaseResponse<WCloudRoomInfoList>> roomList(
            @Path(value = "house_id", encoded = true) String house_id
    );

    /**
     * Returns a single room (the nested WCloudRoomInfo type), while roomList returns the whole
     * WCloudRoomInfoList.
     */
    @POST("/api/v2/house/{house_id}/room")
    Observable<BaseResponse<WCloudRoomInfoList.WCloudRoomInfo>> createNewRoom(
            @Path(value = "house_id", encoded = true) String house_id,
            @Body Map<String, Object> params
    );

    @PUT("/api/v2/house/{house_id}/room/{room_id}")
    Observable<BaseResponse<Object>> roomModify(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "room_id", encoded = true) String room_id,
            @Body Map params
    );

    @DELETE("/api/v2/house/{house_id}/room/{room_id}")
    Observable<BaseResponse<Object>> deleteRoom(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "room_id", encoded = true) String room_id
    );

    /**
     * Posts to a path that has neither a house id nor a device id, so the body map is the
     * request's only input.
     */
    @POST("/api/v1/device/add_virtual_device/share_code")
    Observable<BaseResponse<WCloudDevice>> addVirtualDevice(
            @Body Map<String, Object> params
    );

    /**
     * The primitive int arguments cannot be null, so all three query parameters are always sent,
     * written in decimal.
     */
    @GET("/api/v1/device/addr")
    Observable<BaseResponse<WCloudDevAddress>> getMeshAddress(
            @Query("house_id") int houseId,
            @Query("addr_type") int addrType,
            @Query("num") int num
    );

    @GET("/api/v1/product/{product_key}/scene_config")
    Observable<BaseResponse<WCloudDeviceFeatureParentInfo>> getProductFeatures(
            @Path(value = "product_key", encoded = true) String product_key
    );

    /**
     * Relative path, so it resolves under the base URL's path; the same is true of
     * fetchGroupProductKeys.
     */
    @GET("api/v1/product")
    Observable<BaseResponse<WCloudListInfo<WCloudProductInfo>>> fetchProductList();

    @GET("api/v1/product/{product_key}/products")
    Observable<BaseResponse<WCloudListInfo<String>>> fetchGroupProductKeys(
            @Path(value = "product_key", encoded = true) String product_key
    );

    @GET("/message_center/api/v1/app/msg_task/push/control/list")
    Observable<BaseResponse<WCloudPushSwitchStatus>> fetchMessageCenterPushSwitchStatus(
            @QueryMap Map<String, Object> params
    );

    @GET("/message_center/api/v1/app/msg_task/task/log/list")
    Observable<BaseResponse<WCloudTaskLogList>> fetchMessageCenterTaskList(
            @QueryMap Map<String, Object> params
    );

    /**
     * An absolute URL, so Retrofit sends this request to that external host whatever the base URL
     * is. The reply is not wrapped in BaseResponse, so the converter must map the provider's own
     * format straight onto WCloudWeatherInfo. The key argument travels in the query string.
     */
    @GET("https://free-api.heweather.net/s6/weather/now")
    Observable<WCloudWeatherInfo> getWeatherInfo(
            @Query("location") String location,
            @Query("lang") String lang,
            @Query("key") String key
    );

    @GET("/api/v1/config_map")
    Observable<BaseResponse<WCloudListInfo<WCloudVoiceSkillsConfigInfo>>> fetchVoiceSkills(
            @Query("group") String group
    );

    /**
     * Creation takes a typed WCloudSceneCreateInfo but returns a WCloudSceneDetailInfo, the same
     * type that fetchSceneDetail returns.
     */
    @POST("/api/v2/house/{house_id}/scene")
    Observable<BaseResponse<WCloudSceneDetailInfo>> createScene(
            @Path(value = "house_id", encoded = true) String house_id,
            @Body WCloudSceneCreateInfo sceneCreateInfo
    );

    @GET("/api/v2/house/{house_id}/scene/{task_id}")
    Observable<BaseResponse<WCloudSceneDetailInfo>> fetchSceneDetail(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "task_id", encoded = true) String task_id
    );

    /**
     * The enabled state travels in the body map; the path only picks the house and scene.
     */
    @PUT("/api/v2/house/{house_id}/scene/{task_id}/enable")
    Observable<BaseResponse<Object>> enableScene(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "task_id", encoded = true) String task_id,
            @Body Map params
    );

    @POST("/api/v2/house/{house_id}/scene/{task_id}/start")
    Observable<BaseResponse<Object>> executeScene(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "task_id", encoded = true) String task_id
    );

    @DELETE("/api/v2/house/{house_id}/scene/{task_id}")
    Observable<BaseResponse<Object>> deleteScene(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "task_id", encoded = true) String task_id
    );

    /**
     * The body is typed WCloudSceneDetailInfo, the type fetchSceneDetail returns, so a fetched
     * detail object can be edited and sent back.
     */
    @PUT("/api/v2/house/{house_id}/scene/{task_id}")
    Observable<BaseResponse<Object>> modifyScene(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "task_id", encoded = true) String task_id,
            @Body WCloudSceneDetailInfo params
    );

    /**
     * The group endpoints take house_id and group_id as int, written into the path via toString.
     * Most other house endpoints take the house id as a String.
     */
    @POST("/api/v2/house/{house_id}/device_group")
    Observable<BaseResponse<WCloudGroupInfo>> createGroup(
            @Path(value = "house_id", encoded = true) int house_id,
            @Body Map<String, Object> params
    );

    @DELETE("/api/v2/house/{house_id}/device_group/{group_id}")
    Observable<BaseResponse<Object>> deleteGroup(
            @Path(value = "house_id", encoded = true) int house_id,
            @Path(value = "group_id", encoded = true) int group_id
    );

    @PUT("/api/v2/house/{house_id}/device_group/{group_id}/device")
    Observable<BaseResponse<Object>> updateGroupDevices(
            @Path(value = "house_id", encoded = true) int house_id,
            @Path(value = "group_id", encoded = true) int group_id,
            @Body Map<String, Object> params
    );

    @GET("/api/v2/house/{house_id}/device_group/{group_id}/device")
    Observable<BaseResponse<WCloudGroupInfo>> fetchGroupDevices(
            @Path(value = "house_id", encoded = true) int house_id,
            @Path(value = "group_id", encoded = true) int group_id
    );

    /**
     * Mixes int house and group ids with a String device id. The device id fills the last path
     * segment.
     */
    @DELETE("/api/v2/house/{house_id}/device_group/{group_id}/device/{device_id}")
    Observable<BaseResponse<Object>> exitGroup(
            @Path(value = "house_id", encoded = true) int house_id,
            @Path(value = "group_id", encoded = true) int group_id,
            @Path(value = "device_id", encoded = true) String device_id
    );

    /**
     * Takes both ids as String, unlike the int-typed device group endpoints above.
     */
    @GET("/api/v2/house/{house_id}/device/{device_id}/group")
    Observable<BaseResponse<WCloudListInfo<WCloudGroupInfo>>> fetchDeviceInGroups(
            @Path(value = "house_id", encoded = true) String house_id,
            @Path(value = "device_id", encoded = true) String device_id
    );

    @PUT("/api/v2/house/{house_id}/device_group/{group_id}")
    Observable<BaseResponse<Object>> updateGroupName(
            @Path(value = "house_id", encoded = true) int house_id,
            @Path(value = "group_id", encoded = true) int group_id,
            @Body Map<String, Object> params
    );

    @POST("/api/v2/house/{house_id}/device_group/{group_id}/commands")
    Observable<BaseResponse<Object>> groupSendCommand(
            @Path(value = "house_id", encoded = true) int house_id,
            @Path(value = "group_id", encoded = true) int group_id,
            @Body Map<String, Object> params
    );

    @GET("/api/v1/product/{productKey}/spec")
    Observable<BaseResponse<WCloudListInfo<WCloudSpec>>> fetchProductSpec(
            @Path(value = "productKey", encoded = true) String product_key
    );

    @GET("/api/v1/product/{productKey}/guide")
    Observable<BaseResponse<WCloudListInfo<WCloudProductGuide>>> fetchProductGuide(
            @Path(value = "productKey", encoded = true) String product_key,
            @QueryMap Map<String, Object> params
    );

    @GET("/api/v1/mobile_app")
    Observable<BaseResponse<WCloudUpgradeInfo>> checkAppUpgradeInfo(
            @QueryMap Map<String, Object> params
    );

    /**
     * A POST to a relative path, so it resolves under the base URL's path. The body map is the
     * only request data, and the reply is a list of WCloudDeviceProperty.
     */
    @POST("message_center/api/v1/app/shadow/devices")
    Observable<BaseResponse<WCloudListInfo<WCloudDeviceProperty>>> fetchDevicesStatus(
            @Body Map<String, Object> params
    );

    /**
     * Unlike fetchDeviceStatus, the house id here is an int, so callers holding a String id must
     * convert it first.
     */
    @GET("/api/v2/house/{house_id}/device/{device_id}/info")
    Observable<BaseResponse<WCloudDeviceBasicInfo>> fetchDeviceBasicInfo(
            @Path(value = "house_id", encoded = true) int house_id,
            @Path(value = "device_id", encoded = true) String device_id
    );

    /**
     * The id placeholder is filled by the argument named product_id, which is an int.
     */
    @POST("/message_center/api/v1/app/firmware/{id}/upgrade")
    Observable<BaseResponse<Object>> startDeviceFirmwareUpgrade(
            @Path(value = "id", encoded = true) int product_id,
            @Body Map<String, Object> params
    );

    /**
     * Returns a single ControlListBean, the nested element type of the WCloudPushSwitchStatus that
     * fetchMessageCenterPushSwitchStatus returns.
     */
    @POST("/message_center/api/v1/app/msg_task/push/control")
    Observable<BaseResponse<WCloudPushSwitchStatus.ControlListBean>> pushControl(@Body Map<String, Object> params);

    @GET("/message_center/api/v1/app/thing_time/{device_id}")
    Observable<BaseResponse<Object>> fetchTimerList(
            @Path(value = "device_id", encoded = true) String device_id
    );

    /**
     * One POST endpoint with the body map as its only input. fetchTimerList reads the same
     * resource path with a device id appended.
     */
    @POST("/message_center/api/v1/app/thing_time")
    Observable<BaseResponse<Object>> handleTimer(@Body Map<String, Object> params);

    @POST("/message_center/api/v1/app/thing_report")
    Observable<BaseResponse<Object>> thingReport(@Body Map<String, Object> params);

    @POST("/api/v1/user/auth_code/verify")
    Observable<BaseResponse<Object>> authCodeVerify(@Body Map<String, Object> params);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFileByUrl(@Url String fileUrl);
}
