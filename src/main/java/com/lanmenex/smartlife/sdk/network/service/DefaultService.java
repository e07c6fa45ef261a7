/*
 * Declares the cloud HTTP API as a Retrofit interface. Each method maps one endpoint: its verb,
 * its path, and how its arguments become path segments, query parameters, a serialized body or
 * multipart parts. Retrofit generates the implementation at runtime, so no method has a body and
 * the interface holds no state. Callers get an RxJava Observable that sends its request only when
 * subscribed, except for refreshTokenEx, which returns a Retrofit Call. All responses but the
 * weather and file-download ones are wrapped in BaseResponse, whose type argument picks the type
 * the payload is parsed into.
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
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.device.entity.address.WCloudDevAddress;
import com.lanmenex.smartlife.sdk.family.entity.WCloudDevList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudFamilyDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudGroupList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomList;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.message.entity.WCloudParentPushMessage;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDevicePanelInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeakerVerifyCode;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;
import com.lanmenex.smartlife.sdk.user.entity.WCloudTanGeToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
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
 * Methods fall roughly into houses and rooms, devices and groups, products, sharing, user and
 * login, and camera history. Every /api/v2 path puts the house id before the device, group, room
 * or share-code segment. Every method except getWeatherInfo and downloadFileByUrl carries the
 * static header Domain-Name: zdk_default. Path parameters marked encoded = true are inserted
 * without percent-encoding, so a value containing '/' or '?' changes the URL's shape instead of
 * being escaped.
 */
public interface DefaultService {

    /**
     * 设备利用云端解绑
     */
    @DELETE("/api/v2/house/{house_id}/device/{device_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> unbindDevice(@Path(encoded = true, value = "house_id") int houseId,
                                                  @Path(encoded = true, value = "device_id") String deviceId);

    /**
     * 获取智能音箱的相关信息
     */
    @GET("/api/v1/smart_speaker/guide")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudSpeaker>> fetchVoiceGuide(@QueryMap Map<String, Object> params);

    /**
     * 智能音箱绑定时获得验证码接口
     */
    @GET("/api/v1/speaker/creat_verify_code")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudSpeakerVerifyCode>> voiceCreateVerifyCode(@QueryMap Map<String, Object> params);

    /**
     * This method and the next two share one /ms/custom house information path and differ only in
     * verb. POST and PUT send their map as the request body, while GET sends its map as query
     * parameters. Unlike most house calls here, the house id is a String, inserted unencoded into
     * the path.
     */
    @Headers("Domain-Name: zdk_default")
    @POST("/ms/custom/v1/house/{house_id}/information")
    Observable<BaseResponse<Object>> addThingWithHouseId(@Path(encoded = true, value = "house_id") String house_id,
                                                         @Body Map<String, Object> params);

    /**
     * Each QueryMap entry is appended as key=value using the value's string form; an empty map
     * adds no query string. Retrofit throws IllegalArgumentException while building the request if
     * any key or value is null.
     */
    @GET("/ms/custom/v1/house/{house_id}/information")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> getDeviceThingWithHouseId(@Path(encoded = true, value = "house_id") String house_id,
                                                         @QueryMap Map<String, Object> params);

    /**
     * The body map is serialized by the configured converter. A null map makes Retrofit throw
     * before anything is sent. The response payload stays untyped as Object, so callers must
     * inspect it themselves.
     */
    @PUT("/ms/custom/v1/house/{house_id}/information")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> updateThingWithHouseId(@Path(encoded = true, value = "house_id") String house_id,
                                                              @Body Map<String, Object> params);

    /**
     * 获取实时天气
     */
    @GET("https://free-api.heweather.net/s6/weather/now")
    Observable<WCloudWeatherInfo> getWeatherInfo(@Query("location") String location,
                                                 @Query("lang") String lang,
                                                 @Query("key") String key);

    /**
     * 获取是否需要更新
     */
    @GET("/api/v1/mobile_app")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudUpgradeInfo>> checkAppUpgradeInfo(@QueryMap Map<String, Object> params);

    /**
     * 设备发送命令
     */
    @POST("/api/v1/device/commands")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> sendDeviceCommand(@Body Map<String, Object> params);

    /**
     * 群组发送命令
     */
    @POST("/api/v2/house/{house_id}/device_group/{group_id}/commands")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> groupSendCommand(@Path(encoded = true, value = "house_id") int house_id,
                                                      @Path(encoded = true, value = "group_id") int group_id,
                                                      @Body Map<String, Object> params);


    /**
     * 家庭内设备排序
     */
    @PUT("/api/v1/house/{id}/sort")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> thingSortList(@Path(encoded = true, value = "id") String id,
                                                 @Query("thing_type") String type,
                                                 @Body Map params);

    /**
     * 我分享的和接受分享的设备
     */
    @GET("/api/v1/share/device")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudUserShareAndAcceptPlus>> fetchMyShareAndAcceptDevices();

    /**
     * 获取用户信息
     */
    @GET("/api/v1/user/get")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudUser>> fetchUserInfo();

    /**
     * 重置密码
     */
    @PUT("/api/v1/user/reset_password")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudUser>> resetPwd(@Body Map body);


    /**
     * 修改房间排序
     */
    @PUT("/api/v1/order/room")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> modifyRoomOrder(@Body Map body);

    /**
     * 更新用户信息
     */
    @Multipart
    @PUT("/api/v1/user/modify")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudUser>> updateUserInfo(@PartMap Map<String, RequestBody> body);

    /**
     * 更新用户头像
     */
    @Multipart
    @PUT("/api/v1/user/modify")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudUser>> updateUserAvatar(@Part MultipartBody.Part avatar, @PartMap Map<String, RequestBody> params);

    /**
     * 删除用户
     */
    @DELETE("/api/v1/user/delete")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> deleteUser(@Query("auth_code") String auth_code);

    /**
     * 删除用户之前检验
     */
    @GET("/api/v1/user/check")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> deleteUserCheck();

    /**
     * 产品列表
     */
    @GET("api/v1/product")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudListInfo<WCloudProductInfo>>> fetchProductList();

    /**
     * 根据ProductKey获取产品简要信息
     */
    @GET("/api/v1/product/{product_key}/icon")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudArrayProductSimpleInfo>> fetchInfoByProductKey(@Path(encoded = true, value = "product_key") String productKey);

    /**
     * Returns the latest firmware for one product key as a single WCloudDeviceFirmwareInfo. By
     * contrast, fetchDeviceOTAListInfo returns a plain list of the same type for every device in a
     * house.
     */
    @GET("/api/v1/product/{product_key}/latest_firmware")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDeviceFirmwareInfo>> fetchDeviceLatestFirmware(@Path(encoded = true, value = "product_key") String productKey);


    /**
     * 根据productKey查询设备标签
     */
    @GET("/api/v1/product/{product_key}/label")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<List<WCloudDeviceLabel>>> checkDeviceLabel(@Path(encoded = true, value = "product_key") String productKey,
                                                                       @Query("label_key") String label_key);

    /**
     * 查询产品引导
     */
    @GET("/api/v1/product/{productKey}/guide")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudListInfo<WCloudProductGuide>>> fetchProductGuide(@Path(encoded = true, value = "productKey") String productKey,
                                                                                   @QueryMap Map<String, Object> params);

    /**
     * 查询产品规格
     */
    @GET("/api/v1/product/{productKey}/spec")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudListInfo<WCloudSpec>>> fetchProductSpec(@Path(encoded = true, value = "productKey") String productKey);

    /**
     * 获取TanGe SDK初始化授权
     */
    @GET("/api/v1/tang/init_sdk")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudTanGeToken>> fetchTanGeAuth();

    /**
     * 创建编组
     */
    @POST("/api/v2/house/{house_id}/device_group")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudGroupInfo>> createGroup(@Path(encoded = true, value = "house_id") int id, @Body Map<String, Object> body);

    /**
     * 更新编组下的设备
     */
    @PUT("/api/v2/house/{house_id}/device_group/{group_id}/device")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> updateGroupDevices(@Path(encoded = true, value = "house_id") int house_id,
                                                        @Path(encoded = true, value = "group_id") int group_id,
                                                        @Body Map<String, Object> body);


    /***
     * 修改编组名称
     */
    @PUT("/api/v2/house/{house_id}/device_group/{group_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> updateGroupName(@Path(encoded = true, value = "house_id") int house_id,
                                                     @Path(encoded = true, value = "group_id") int group_id,
                                                     @Body Map<String, Object> body);

    /***
     * 编组删除
     */
    @DELETE("/api/v2/house/{house_id}/device_group/{group_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> deleteGroup(@Path(encoded = true, value = "house_id") int house_id,
                                                 @Path(encoded = true, value = "group_id") int group_id);


    /***
     * 退出编组
     */
    @DELETE("/api/v2/house/{house_id}/device_group/{group_id}/device/{device_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> exitGroup(@Path(encoded = true, value = "house_id") int house_id,
                                               @Path(encoded = true, value = "group_id") int group_id,
                                               @Path(encoded = true, value = "device_id") String device_id);

    /**
     * 查看指定编组的信息
     */
    @GET("/api/v2/house/{house_id}/device_group/{group_id}/device")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudGroupInfo>> fetchGroupDevices(@Path(encoded = true, value = "house_id") int house_id,
                                                                @Path(encoded = true, value = "group_id") int group_id);

    /***
     * 查询可与指定产品编组的产品
     */
    @GET("api/v1/product/{product_key}/products")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudListInfo<String>>> fetchGroupProductKeys(@Path(encoded = true, value = "product_key") String product_key);


    /**
     * 家庭的房间详情
     */
    @GET("/api/v1/house/{id}/room")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudHouseDetail>> fetchHouseDetailInfo(@Path(encoded = true, value = "id") String id);

    /**
     * 根据分享码查询分享
     */
    @GET("/api/v1/share/code/{code}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudStayShare>> deviceShareByCode(@Path(encoded = true, value = "code") String code);

    /**
     * 查询设备是否存在
     */
    @GET("/api/v1/device/paring/token/{token}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDeviceBindResult>> checkDeviceInCloud(@Path(encoded = true, value = "token") String token);

    /**
     * 绑定第三方账号
     */
    @PUT("/api/v1/user/bind")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> userThirdPartBindAccount(@Body Map body);

    /**
     * 分享码
     */
    @POST("/api/v2/house/{house_id}/share_code")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDeviceShareCode>> fetchDeviceShareCode(@Path(encoded = true, value = "house_id") int house_id,
                                                                         @Body Map<String, Object> body);

    /**
     * 家庭的分享码
     */
    @POST("/api/v2/house/{house_id}/share_code")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDeviceShareCode>> fetchHouseShareCode(@Path(encoded = true, value = "house_id") String house_id,
                                                                  @Body Map<String, Object> body);

    /**
     * 修改设备基础信息(重命名)
     */
    @PUT("/api/v2/house/{house_id}/device/{device_id}/info")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDeviceBasicInfo>> modifyDeviceInfo(@Path(encoded = true, value = "house_id") int house_id,
                                                                     @Path(encoded = true, value = "device_id") String device_id,
                                                                     @Body Map<String, Object> body);


    /**
     * 分享设备
     */
    @POST("/api/v1/share")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> share(@Body Map<String, Object> body);

    /**
     * Hits the same POST /api/v1/share endpoint as share(), but takes a raw Map, so keys of any
     * type compile. The request on the wire depends only on what the caller puts in the map.
     */
    @POST("/api/v1/share")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> addHouseShareUser(@Body Map body);

    /**
     * 修改分享人的备注名
     */
    @PUT("/api/v1/share/nickname")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> updateShareMemberNickName(@Body Map<String, Object> body);

    /**
     * 修改分享人的权限
     */
    @PUT("/api/v1/share/role")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> updateShareMemberRole(@Body Map<String, Object> body);

    /**
     * 删除用户分享数据
     */
    @PUT("/api/v1/share/user")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> deleteShareUser(@Body Map<String, Object> body);

    /**
     * 获取设备的信息
     */
    @GET("/api/v1/device/info/{id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> fetchDeviceInfo(@Path(encoded = true, value = "id") String id);

    /**
     * 获取用户消息列表
     */
    @GET("/api/v1/even/list")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudParentPushMessage>> fetchUserMsgList(@QueryMap Map<String, Object> params);

    /**
     * 获取语音技能配置
     */
    @GET("/api/v1/config_map")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudListInfo<WCloudVoiceSkillsConfigInfo>>> fetchVoiceSkills(@Query("group") String groupType);

    /**
     * Sends the whole map as query parameters and parses the payload into WCloudDevicePanelInfo;
     * which keys the server expects is not fixed by this signature.
     */
    @GET("/api/v1/rn")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDevicePanelInfo>> fetchProductUIVersion(@QueryMap Map<String, Object> params);



    /**
     * Reads the same /info path that modifyDeviceInfo writes with PUT, and both parse into
     * WCloudDeviceBasicInfo. The int house id is written as a decimal segment: house 12 and device
     * "abc" give /api/v2/house/12/device/abc/info.
     */
    @GET("/api/v2/house/{house_id}/device/{device_id}/info")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDeviceBasicInfo>> fetchDeviceBasicInfo(@Path(encoded = true, value = "house_id") int house_id,
                                                                         @Path(encoded = true, value = "device_id") String device_id);

    /**
     * Adds a query map on top of the two path ids. For example, a map holding only "k" -> 1 turns
     * the path into /api/v2/house/{house_id}/device/{device_id}/status?k=1. A null key or value
     * throws while the request is being built.
     */
    @GET("/api/v2/house/{house_id}/device/{device_id}/status")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDeviceStatus>> fetchDeviceStatus(@Path(encoded = true, value = "house_id") int house_id,
                                                                   @Path(encoded = true, value = "device_id") String device_id,
                                                                   @QueryMap Map<String, Object> params);

    /**
     * Lists the groups that contain one device, wrapped in WCloudListInfo. fetchGroupDevices goes
     * the other way, from one group to its devices.
     */
    @GET("/api/v2/house/{house_id}/device/{device_id}/group")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudListInfo<WCloudGroupInfo>>> fetchDeviceInGroups(@Path(encoded = true, value = "house_id") int house_id,
                                                                                  @Path(encoded = true, value = "device_id") String device_id);

    /**
     * Uses a v1 path with the house id as a String. Unlike the wrapped lists elsewhere, it returns
     * a plain List of firmware entries, one per listed device.
     */
    @GET("/api/v1/house/{id}/device/latest_firmware")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<List<WCloudDeviceFirmwareInfo>>> fetchDeviceOTAListInfo(@Path(encoded = true, value = "id") String id);

    /**
     * 删除家庭
     */
    @DELETE("/api/v1/house/{id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> deleteHouse(@Path(encoded = true, value = "id") String houseId);

    /**
     * 创建房间
     */
    @POST("/api/v2/house/{house_id}/room")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudRoomInfoList.WCloudRoomInfo>> createNewRoom(@Path(encoded = true, value = "house_id") String houseId,
                                                                              @Body Map<String, Object> params);

    /**
     * 删除房间
     */
    @DELETE("/api/v2/house/{house_id}/room/{room_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> deleteRoom(@Path(encoded = true, value = "house_id") String houseId,
                                                @Path(encoded = true, value = "room_id") String roomId);

    /**
     * 修改房间
     * @param houseId house ID
     * @param roomId room ID
     * @param params params
     */
    @PUT("/api/v2/house/{house_id}/room/{room_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> roomModify(@Path(encoded = true, value = "house_id")String houseId,
                                                @Path(encoded = true, value = "room_id") String roomId,
                                                @Body Map params);

    /**
     * 房间列表
     */
    @GET("/api/v2/house/{house_id}/room")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudRoomInfoList>> roomList(@Path(encoded = true, value = "house_id") String houseId);

    /**
     * The share_type query travels in the URL while the WCloudThingShare object is serialized as
     * the body. Retrofit leaves out a Query parameter whose value is null, so a null shareType
     * sends no share_type at all rather than failing.
     */
    @POST("/api/v1/thing_share")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> thisShare(@Query("share_type") String shareType, @Body WCloudThingShare params);

    /**
     * Reads shares of the given share_type as a plain List of WCloudStayShare. A null shareType
     * drops the query, as in thisShare.
     */
    @GET("/api/v1/thing_share")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<List<WCloudStayShare>>> getShare(@Query("share_type") String shareType);

    /**
     * This path parameter is not marked encoded, but because the id is an int it has no characters
     * to escape. Id 7 with type "t" becomes /api/v1/thing_share/7?share_type=t.
     */
    @DELETE("/api/v1/thing_share/{id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> deleteThingShare(@Path("id") int id, @Query("share_type") String shareType);

    /**
     * Shares its per-id path with deleteThingShare but uses PUT and a WCloudThingShare body. The
     * same null-omission rule applies to share_type.
     */
    @PUT("/api/v1/thing_share/{id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> updateThingShare(@Path("id") int id,
                                                      @Query("share_type") String shareType,
                                                      @Body WCloudThingShare params);

    /**
     * Sends both share_type and thing_id as queries and returns a plain list. Either query is
     * omitted if its value is null.
     */
    @GET("/api/v1/thing_share/users")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<List<WCloudStayShare>>> getThingShareFromOwner(@Query("share_type") String shareType,
                                                                           @Query("thing_id") String id);

    /**
     * Acceptance is requested with a GET that carries only the two queries and no body. The result
     * is left untyped as Object.
     */
    @GET("/api/v1/thing_share/accept")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> acceptThingShare(@Query("share_type") String shareType,
                                                      @Query("thing_id") String id);

    /**
     * This method and the next two call the same GET with the same thing_type query. The payload
     * type is fixed by which method is called, not by the thing_type value, so the caller must
     * pair each method with the thing_type whose answer matches that shape. A mismatch means the
     * payload won't fit WCloudRoomList.
     */
    @GET("/api/v1/house/{id}/list")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudRoomList>> getHouseThingRoomList(@Path(encoded = true, value = "id") String id, @Query("thing_type") String type);

    /**
     * Same request as getHouseThingRoomList, but the payload is parsed into WCloudDevList.
     */
    @GET("/api/v1/house/{id}/list")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDevList>> getHouseThingDevList(@Path(encoded = true, value = "id") String id, @Query("thing_type") String type);

    /**
     * Same request again, with the payload parsed into WCloudGroupList.
     */
    @GET("/api/v1/house/{id}/list")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudGroupList>> getHouseThingGroupList(@Path(encoded = true, value = "id") String id, @Query("thing_type") String type);

    /**
     * GET on /api/v1/house/{id}. The same path takes PUT in modifyHouseInfo and DELETE in
     * deleteHouse, and the verb alone selects the operation.
     */
    @GET("/api/v1/house/{id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudFamilyDetail>> getHouseDetail(@Path(encoded = true, value = "id") String id);

    /**
     * Parses the statistics payload into WCloudHouseInfo, the same type returned by
     * createNewHouse, modifyHouseInfo and the fetchHouseList entries.
     */
    @GET("/api/v1/house/{id}/statistic")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudHouseInfo>> getHouseStatistic(@Path(encoded = true, value = "id") String id);

    /**
     * All three arguments are primitive ints, so none can be null and none is ever omitted. Values
     * 5, 1 and 3 give ?house_id=5&addr_type=1&num=3.
     */
    @GET("/api/v1/device/addr")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDevAddress>> getMeshAddress(@Query("house_id") int houseId, @Query("addr_type") int addrType, @Query("num") int num);

    /**
     * Fetches scene_config for one product key and parses it into WCloudDeviceFeatureParentInfo;
     * the key is inserted unencoded.
     */
    @GET("/api/v1/product/{product_key}/scene_config")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDeviceFeatureParentInfo>> getProductFeatures(@Path(encoded = true, value = "product_key") String product_key);

    /**
     * POSTs the map as the body and parses the result into WCloudDevice, the same type bindDevice
     * returns.
     */
    @POST("/api/v1/device/add_virtual_device/share_code")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDevice>> addVirtualDevice(@Body Map<String, Object> params);


    /**
     * Takes no arguments, so nothing in this call identifies the user or session. Everything the
     * server needs must travel with the request by other means.
     */
    @DELETE("/api/v1/user/logout")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> loginOut();


    /**
     * 修改设备所在房间
     */
    @PUT("/api/v2/house/{house_id}/device/{device_id}/room")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> updateDeviceHouseRoom(@Path(encoded = true, value = "house_id") int houseId,
                                                           @Path(encoded = true, value = "device_id") String deviceId,
                                                           @Body Map params);

    /**
     * POSTs a raw Map and returns WCloudAuthorization, the same type returned by login,
     * userRegister, loginByWeChat and both refresh calls.
     */
    @POST("/api/v1/user/auth_code_login")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudAuthorization>> authCodeLogin(@Body Map params);

    /**
     * A no-argument GET returning WCloudAuthorization. Like every Observable here, it sends
     * nothing until subscribed, and it sends again on each new subscription.
     */
    @GET("/api/v1/user/refresh_token")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudAuthorization>> refreshToken();

    /**
     * Same endpoint as refreshToken, but returned as a Call. The caller can run it on the current
     * thread with execute() or asynchronously with enqueue(). Each Call runs only once; clone()
     * gives a fresh one for a retry.
     */
    @GET("/api/v1/user/refresh_token")
    @Headers("Domain-Name: zdk_default")
    Call<BaseResponse<WCloudAuthorization>> refreshTokenEx();

    /**
     * 获取验证码
     */
    @POST("/api/v1/user/auth_code")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> userAuthCode(@Body Map params);

    /**
     * 用户注册
     * @return 注册结果
     */
    @POST("/api/v1/user/registered")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudAuthorization>> userRegister(@Body Map params);

    /**
     * Password-style login with a raw Map body. The response type matches the other login and
     * registration calls, so they all feed one WCloudAuthorization shape.
     */
    @POST("/api/v1/user/login")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudAuthorization>> login(@Body Map params);

    /**
     * 微信登录
     */
    @POST("/api/v1/user/wx_login")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudAuthorization>> loginByWeChat(@Body Map params);

    /**
     * POSTs to /api/v1/device/paring/token and returns WCloudParingToken. checkDeviceInCloud reads
     * a single token under the same path prefix with GET.
     */
    @POST("/api/v1/device/paring/token")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudParingToken>> fetchDeviceParingToken(@Body Map<String, Object> params);

    /**
     * Unlike most writes here, the body is a typed WCloudCreateDevice object rather than a map. It
     * is serialized by the converter, and a null body throws before sending.
     */
    @POST("/api/v2/house/{house_id}/device/{device_id}/bind")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudDevice>> bindDevice(@Path(encoded = true, value = "house_id") int house_id,
                                                      @Path(encoded = true, value = "device_id") String device_id,
                                                      @Body WCloudCreateDevice device);

    /**
     * Updates the house at /api/v1/house/{id} and returns the resulting WCloudHouseInfo.
     */
    @PUT("/api/v1/house/{id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudHouseInfo>> modifyHouseInfo(@Path(encoded = true, value = "id") String houseId,
                                                              @Body Map<String, Object> params);

    /**
     * POSTs the map to the product panel_experience share_code endpoint and parses the reply into
     * WCloudProductPanelExpInfo.
     */
    @POST("/api/v1/product/panel_experience/share_code")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudProductPanelExpInfo>> panelExperience(@Body Map<String, Object> params);

    /**
     * Creates a house from a raw Map body; the new house comes back as WCloudHouseInfo.
     */
    @POST("/api/v1/house")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudHouseInfo>> createNewHouse(@Body Map params);

    /**
     * Needs no arguments and returns every house wrapped in WCloudListInfo. Each entry has the
     * same WCloudHouseInfo type that createNewHouse returns.
     */
    @GET("/api/v1/house")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudListInfo<WCloudHouseInfo>>> fetchHouseList();

    /**
     * POSTs the map for verification and leaves the result untyped as Object, so success is read
     * only from the BaseResponse wrapper.
     */
    @POST("/api/v1/user/auth_code/verify")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> authCodeVerify(@Body Map<String, Object> params);

    @GET
    @Headers({
            "Cache-Time: 640000"
    })
    @Streaming
    Observable<ResponseBody> downloadFileByUrl(@Url String url);

    /**
     * Sends the map as query parameters on a GET and returns an untyped result. A null key or
     * value throws when the request is built.
     */
    @GET("/api/v1/video_test_for/open")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<Object>> openCameraCloud(@QueryMap Map<String, Object> params);

    /**
     * 获取云台摄像头云回放信息
     * @param params params
     * @return 云台摄像头云服务信息
     */
    @GET("/api/v1/video_list")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudCameraCloudBackInfo>> fetchCameraCloudBackInfo(@QueryMap Map<String, Object> params);

    /**
     * 云台摄像头获得每日的报警次数
     * @param deviceId 设备id
     * @param params params
     * @return 报警次数
     */
    @GET("/api/v1/even/daily/{device_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudCameraWarnDailyCount>> getCameraWarnDailyNum(@Path(encoded = true, value = "device_id") String deviceId, @QueryMap Map<String, Object> params);

    /**
     * 云台摄像头获得报警信息
     * @param deviceId 设备id
     * @param params params
     * @return 报警信息
     */
    @GET("/api/v1/even/list/{device_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudCameraWarnInfo>> fetchCameraWarnInfo(@Path(encoded = true, value = "device_id") String deviceId, @QueryMap Map<String, Object> params);

    /**
     * 获取摄像头的云存储状态
     * @param deviceId 设备id
     * @return 云存储状态
     */
    @GET("/api/v1/cloud/status/{device_id}")
    @Headers("Domain-Name: zdk_default")
    Observable<BaseResponse<WCloudCameraCloudStatus>> getCameraCloudStatus(@Path(encoded = true, value = "device_id") String deviceId);
}
