/*
 * Declares the Retrofit endpoints for the message-center domain: timers, thing reports, push
 * switches and their logs, device shadow status, firmware checks and upgrades, thing base configs
 * and device report history. Each method pairs one HTTP verb with a path, most of them taken from
 * ServerUrl constants. Each returns an RxJava Observable of BaseResponse, so the request is made
 * only when a caller subscribes. Every method carries the same Domain-Name header built from
 * DOMAIN_NAME_MESSAGE. Callers pass bodies and query parameters as raw maps, whose keys must match
 * what the server expects. The interface keeps no state and sets no order of calls.
 */
package com.lanmenex.smartlife.sdk.network.service;

import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.DOMAIN_NAME_MESSAGE;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.Device.DEVICE_PROPERTY_STATUS;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.Device.DEVICE_REPORT_HISTORY;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.MsgCenter.FETCH_TIMER_LIST;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.MsgCenter.TIMER;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.Thing.BASE_CONFIG;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.Thing.BASE_CONFIG_UPDATE;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.USER_MESSAGE_CENTER_PUSH_CONTROL;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.USER_MESSAGE_CENTER_PUSH_SWITCH_STATUS;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.USER_MESSAGE_CENTER_TASK;

public interface MessageService {
    /**
     * 设置定时器
     *
     * @param data 参数{
     *             "thing": "all",
     *             "trigger_time": 600, //秒
     *             "property": {
     *             "pad_lock": false
     *             }
     *             }
     *             添加了当前段时间的时间戳，时制需要要求是0时区
     * @return {
     * "code": 0,
     * "msg": "",
     * "data": {
     * "thing": "all",
     * "timer_id": "5bd819f8a08a4b1383243aa2eb880022"
     * }
     * }
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @POST(TIMER)
    Observable<BaseResponse<Object>> handleTimer(@Body Map<String, Object> data);

    /**
     * 获取定时器列表
     *
     * @param thing device id
     * @return 定时器列表 {
     * "code": 0,
     * "msg": "成功",
     * "data": [
     * {
     * "timer_type": "on",
     * "property": {
     * "addr": "0001",
     * "pad_lock": false
     * },
     * "timer_id": "5bd819f8a08a4b1383243aa2eb880022",
     * "device": "7552509302110402d4f2"
     * }
     * ]
     * }
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @GET(FETCH_TIMER_LIST)
    Observable<BaseResponse<Object>> fetchTimerList(@Path(value = "device_id", encoded = true) String thing);

    /**
     * 设备信息上报
     *
     * @param data {
     *             "reason": "click",
     *             "desc": "desc"
     *             }
     * @return 状态
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @POST("/message_center/api/v1/app/thing_report")
    Observable<BaseResponse<Object>> thingReport(@Body Map<String, Object> data);

    /**
     * 消息中心所有推送状态
     *
     * @param params 请求参数
     * @return 状态列表
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @GET(USER_MESSAGE_CENTER_PUSH_SWITCH_STATUS)
    Observable<BaseResponse<WCloudPushSwitchStatus>> fetchMessageCenterPushSwitchStatus(
            @QueryMap Map<String, Object> params);

    /**
     * 设置消息推送开关
     *
     * @param params {
     *               "mobile_key": "string",
     *               "task_ids": [
     *               "string"
     *               ],
     *               "status": true
     *               }
     * @return 状态:{
     * "task_id": "a873602bc43940148de40416afe3f40c",
     * "name": "测试消息控制2",
     * "push_alias": "AAAAAA",
     * "status": true
     * }
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @POST(USER_MESSAGE_CENTER_PUSH_CONTROL)
    Observable<BaseResponse<WCloudPushSwitchStatus.ControlListBean>> pushControl(
            @Body Map<String, Object> params);

    /**
     * saas 获取控制消息列表
     *
     * @param params 请求参数：page : 1，
     *               limit:5000
     * @return 请求结果
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @GET("/message_center/api/v1/app/msg_task/push/control")
    Observable<BaseResponse<Object>> fetchControlList(@QueryMap Map<String, Object> params);

    /**
     * 单个或全部设置消息推送开关
     *
     * @param params {
     *               "task_ids": [["string"]],
     *               "status": true
     *               }
     * @return 状态
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @POST(USER_MESSAGE_CENTER_PUSH_SWITCH_STATUS)
    Observable<BaseResponse<Object>> pushControlList(@Body Map<String, Object> params);

    /**
     * 获取消息推送日志
     *
     * @param params 请求参数：by_date : 20180720//20180721 任选一天，
     *               task_id:"",
     *               status:true
     * @return 日志列表
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @GET(USER_MESSAGE_CENTER_TASK)
    Observable<BaseResponse<WCloudTaskLogList>> fetchMessageCenterTaskList(@QueryMap Map<String, Object> params);

    /**
     * 重新获取设备状态
     *
     * @param params 请求参数
     * @return 请求结果
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @POST(DEVICE_PROPERTY_STATUS)
    Observable<BaseResponse<WCloudListInfo<WCloudDeviceProperty>>> fetchDevicesStatus(@Body Map<String, Object> params);

    /**
     * 检查设备是否有新版本可升级
     *
     * @param productKey 产品key
     * @param deviceId   设备id
     * @return 设备升级信息
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @GET("message_center/api/v1/app/product/{product_key}/device/{device_id}/latest_firmware")
    Observable<BaseResponse<WCloudDeviceFirmwareInfo>> checkDeviceFirmwareVersion(
            @Path(value = "product_key", encoded = true) String productKey,
            @Path(value = "device_id", encoded = true) String deviceId);

    /**
     * 开始升级设备
     *
     * @param baseId 消息中心基本ID
     * @param params ota 消息中心标签
     * @return 设备升级状态
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @POST("/message_center/api/v1/app/firmware/{id}/upgrade")
    Observable<BaseResponse<Object>> startDeviceFirmwareUpgrade(@Path(value = "id", encoded = true) int baseId,
                                                                @Body Map<String, Object> params);

    /**
     * Creating and reading a thing base config share one path, BASE_CONFIG; only the verb differs.
     * This POST sends the map as the body, serialized by whatever converter the Retrofit instance
     * was built with, with its keys sent as given.
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @POST(BASE_CONFIG)
    Observable<BaseResponse<Object>> createThingBaseConfig(@Body Map<String, Object> params);

    /**
     * Uses the same path as createThingBaseConfig but with GET, so the map is sent as query
     * parameters: each entry becomes name=value in the URL. Retrofit throws while building the
     * request if any key or value in the map is null. An empty map sends the bare path.
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @GET(BASE_CONFIG)
    Observable<BaseResponse<Object>> getThingBaseConfig(@QueryMap Map<String, Object> params);

    /**
     * Updates one config: id replaces {id} in BASE_CONFIG_UPDATE, so an id of "7" gives
     * /message_center/api/v1/app/thing_base_config/7. Because the path parameter is encoded, an id
     * containing '/' adds path segments instead of being escaped.
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @PUT(BASE_CONFIG_UPDATE)
    Observable<BaseResponse<Object>> updateThingBaseConfigById(
            @Path(value = "id", encoded = true) String id,
            @Body Map<String, Object> params);

    /**
     * Deletes through the same {id} path as the update; only the verb differs, and no body is
     * sent.
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @DELETE(BASE_CONFIG_UPDATE)
    Observable<BaseResponse<Object>> deleteThingBaseConfig(@Path(value = "id", encoded = true) String id);

    /**
     * Combines a path id, which fills {id} in DEVICE_REPORT_HISTORY, with a query map for the
     * other filters; the same null rule as getThingBaseConfig applies to that map. The data is
     * typed only as Object, so callers must read its fields themselves.
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_MESSAGE})
    @GET(DEVICE_REPORT_HISTORY)
    Observable<BaseResponse<Object>> deviceReportHistoryLogList(
            @Path(value = "id", encoded = true) String id,
            @QueryMap Map<String, Object> params);
}
