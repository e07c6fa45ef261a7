/*
 * Wraps the device lifecycle calls on the default network service: bind, unbind, command, status,
 * pairing token, cloud bind check and virtual-device add. Each method builds a path, query or body
 * from its arguments, subscribes on the io scheduler, and passes the observer's result to the
 * callback. The pairing-token overloads fill in a default expiry of 5 and the current zone from
 * getShortTimeZoneId. They all end in the private map-based overload. CommandParams builds the
 * body that sendCommand sends through toParams.
 */
package com.lanmenex.smartlife.sdk.device;

import android.text.TextUtils;
import android.util.Log;

import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 设备接口
 */
public class WCloudDeviceRegistration {

    /**
     * 绑定设备到house底下
     *
     * @param info     构造的设备信息
     * @param callback 返回数据结构
     */
    public void bindDevice(WCloudCreateDevice info, final WCloudHttpCallback<WCloudDevice> callback) {


        // Returns silently, with no callback, when either argument is null.
        if (callback == null) return;
        if(info == null) return;

        NetworkManager.getInstance()
                .getDefaultService()
                .bindDevice(info.getHouse_id(), info.getDevice_id(), info)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDevice>() {
                    @Override
                    public void onSuccess(WCloudDevice result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });

    }

    /**
     * 从house底下解绑设备
     *
     * @param device_id 设备ID
     * @param house_id  房子ID
     * @param callback  返回数据结构
     */
    public void unbindDevice(String device_id, int house_id, final WCloudHttpCallback<Object> callback) {

        // Only the callback is checked. device_id is passed on even if it is null or empty.
        if (callback == null) return;

        NetworkManager.getInstance()
                .getDefaultService()
                .unbindDevice(house_id, device_id)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 设备控制接口
     *
     * @param params   参数
     * @param callback 返回数据结构
     */
    public void sendCommand(CommandParams params, final WCloudHttpCallback<Object> callback) {

        // toParams builds the request map at call time, so properties added to the CommandParams
        // before this call are included.
        NetworkManager.getInstance()
                .getDefaultService()
                .sendDeviceCommand(params.toParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取设备状态
     *
     * @param callback callback
     */
    public void fetchDeviceStatus(String deviceId, final WCloudHttpCallback<Object> callback) {
        fetchDeviceStatus(deviceId, callback);
    }

    /**
     * 获取设备状态
     *
     * @param callback callback
     */
    public void fetchDeviceStatus(int houseId, String deviceId, String productKey, String token, final WCloudHttpCallback<WCloudDeviceStatus> callback) {

        // product_key and token go into the query only when they are non-empty. If both are empty,
        // the query map is empty.
        Map<String, Object> queryMap = new HashMap<>();

        if (!TextUtils.isEmpty(productKey)) {
            queryMap.put("product_key", productKey);
        }

        if (!TextUtils.isEmpty(token)) {
            queryMap.put("token", token);
        }

        NetworkManager.getInstance().getDefaultService()
                .fetchDeviceStatus(houseId, deviceId, queryMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceStatus>() {
                    @Override
                    public void onSuccess(WCloudDeviceStatus result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取单个设备配网Token，有效期 5 分钟
     *
     * @param productKey 产品ID
     * @param pairing    绑定模式
     * @param region     地区
     * @param callback   callback
     */
    public void fetchDeviceParingToken(String productKey, String pairing, String region, final WCloudHttpCallback<WCloudParingToken> callback) {
        // Uses an expiry of 5 and the device's current GMT offset as the time-zone id.
        fetchDeviceParingToken(5, productKey, pairing, region, getShortTimeZoneId(), callback);
    }

    /**
     * 获取配网Token，使用当前时区
     *
     * @param timeOut    有效期
     * @param productKey 产品ID
     * @param pairing    绑定模式
     * @param region     地区
     * @param callback   callback
     */
    public void fetchDeviceParingToken(int timeOut, String productKey, String pairing, String region, final WCloudHttpCallback<WCloudParingToken> callback) {
        fetchDeviceParingToken(timeOut, productKey, pairing, region, getShortTimeZoneId(), callback);
    }

    /**
     * 获取当前时区简短字符
     */
    public String getShortTimeZoneId() {

        int timeZoneOffsetInMs;
        Date currentTime = new Date();

        TimeZone timeZone = TimeZone.getDefault();
        // The offset is taken at the current instant, so it includes daylight saving when that is
        // in effect.
        timeZoneOffsetInMs = timeZone.getOffset(currentTime.getTime());

        // Produces the long form, for example "GMT+08:00" for an offset of 28800000 ms.
        return createGmtOffsetString(true, true, timeZoneOffsetInMs);
    }

    /**
     * 创建时区偏移字符串 GMT+08:00
     */
    public String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {

        // Integer division drops any sub-minute part. For example, -12600000 ms gives -210
        // minutes, which becomes sign '-', 3 hours and 30 minutes, and so "GMT-03:30".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        // Working with the magnitude keeps the hour and minute parts non-negative, so the sign is
        // written only once, before them.
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // A capacity of 9 fits the longest usual result, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        // The remainder after whole hours is always 0 to 59, so it pads to exactly two digits.
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros up to count digits and never truncates. For example,
     * appendNumber(b, 2, 5) appends "05" and appendNumber(b, 2, 123) appends "123".
     */
    private void appendNumber(StringBuilder builder, int count, int value) {

        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * 获取配网Token
     *
     * @param timeOut    有效期
     * @param productKey 产品ID
     * @param pairing    绑定模式
     * @param region     地区
     * @param timeZoneId 时区ID
     * @param callback   callback
     */
    public void fetchDeviceParingToken(int timeOut, String productKey, String pairing, String region, String timeZoneId, final WCloudHttpCallback<WCloudParingToken> callback) {

        // All five keys are always put, even when an argument is null. A HashMap keeps null
        // values.
        Map<String, Object> params = new HashMap<>();
        params.put("expire_time", timeOut);
        params.put("paring_type", pairing);
        params.put("region", region);
        params.put("time_zone_id", timeZoneId);
        params.put("product_key", productKey);

        fetchDeviceParingToken(params, callback);
    }

    /**
     * 获取多设备配网Token，使用当前时区
     *
     * @param timeOut  有效期
     * @param id       家庭ID
     * @param pairing  绑定模式
     * @param region   地区
     * @param callback callback
     */
    public void fetchMultiDeviceParingToken(int timeOut, int id, String pairing, String region, final WCloudHttpCallback<WCloudParingToken> callback) {
        fetchMultiDeviceParingToken(timeOut, id, pairing, region, getShortTimeZoneId(), callback);
    }

    /**
     * 获取多设备配网Token
     *
     * @param timeOut    有效期
     * @param id         家庭ID
     * @param pairing    绑定模式
     * @param region     地区
     * @param timeZoneId 时区ID
     * @param callback   callback
     */
    public void fetchMultiDeviceParingToken(int timeOut, int id, String pairing, String region, String timeZoneId, final WCloudHttpCallback<WCloudParingToken> callback) {

        // Same body as the single-device form, except that house_id replaces product_key.
        Map<String, Object> params = new HashMap<>();
        params.put("expire_time", timeOut);
        params.put("paring_type", pairing);
        params.put("region", region);
        params.put("time_zone_id", timeZoneId);
        params.put("house_id", id);

        fetchDeviceParingToken(params, callback);
    }

    /**
     * 获取配网Token
     *
     * @param ptl      参数
     * @param callback callback
     */
    private void fetchDeviceParingToken(Map<String, Object> ptl, final WCloudHttpCallback<WCloudParingToken> callback) {
        // Every pairing-token overload ends here, so this is the one place where the token request
        // is sent.
        NetworkManager.getInstance().getDefaultService()
                .fetchDeviceParingToken(ptl)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudParingToken>() {
                    @Override
                    public void onSuccess(WCloudParingToken result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 查询设备是否绑定
     *
     * @param token the pairing token
     * @param callback callback
     */
    public void checkDeviceInCloud(String token, final WCloudHttpCallback<WCloudDeviceBindResult> callback) {

        // The token goes to the service as-is. The callback is not null-checked.
        NetworkManager.getInstance().getDefaultService()
                .checkDeviceInCloud(token)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceBindResult>() {
                    @Override
                    public void onSuccess(WCloudDeviceBindResult result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 添加虚拟设备
     *
     * @param shareCode 虚拟设备码
     * @param callback  返回回调
     */
    public void addVirtualDevice(String shareCode, final WCloudHttpCallback<WCloudDevice> callback) {

        // Returns silently when the callback is null or shareCode is null or empty.
        if (callback == null || TextUtils.isEmpty(shareCode)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("share_code", shareCode);

        NetworkManager.getInstance()
                .getDefaultService()
                .addVirtualDevice(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDevice>() {
                    @Override
                    public void onSuccess(WCloudDevice result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * Builds a device command in one of two ways. One takes a command number and generates the
     * payload with a message id, timestamp, device id and a property map. The other takes a
     * payload the caller has already built.
     */
    public static class CommandParams {
        private int cmdType; // 命令类型
        private String productKey; // 产品ID
        private String deviceId; // 设备ID
        private String userId; // 用户ID
        /**
         * In the generated form, this same map object is stored in the payload under "data".
         * Properties added later through addProperty therefore still appear in the payload that is
         * sent.
         */
        private final Map<String, Object> data = new HashMap<>(); // 属性数据
        /**
         * Replaced entirely by the caller's map in the constructor that takes a ready payload.
         */
        private Map<String, Object> payload = new HashMap<>();

        public CommandParams(int cmdType, String productKey, String deviceId, int command) {
            this.cmdType = cmdType;
            this.deviceId = deviceId;
            this.productKey = productKey;

            long now = Calendar.getInstance().getTimeInMillis();
            // 消息ID：时间戳加五位随机数
            String messageId = now + "" + ((int) ((Math.random() * 9 + 1) * 10000));
            payload.put("command", command);
            // Uses the same millisecond value as the message-id prefix, stored as a string.
            payload.put("timestamp", now + ""); // createMessage
            payload.put("msg_id", messageId);// message ID
            payload.put("device_id", deviceId); // device ID
            payload.put("data", data);
        }

        /**
         * The caller's payload is used as-is and the data map is never attached to it, so
         * addProperty has no effect on what is sent. productKey stays null unless setProductKey is
         * called.
         */
        public CommandParams(int cmdType, String deviceId, Map<String, Object> ctlPayload) {
            this.cmdType = cmdType;
            this.deviceId = deviceId;
            this.payload = ctlPayload;
        }

        /**
         * Uses cmdType 2 and no product key.
         */
        public CommandParams(String deviceId, int command) {
            this(2, null, deviceId, command);
        }

        public CommandParams(String pk, String deviceId, int command) {
            this(2, pk, deviceId, command);
        }

        public CommandParams(String deviceId, Map<String, Object> ctlPayload) {
            this(2, deviceId, ctlPayload);
        }

        /**
         * Returns this, so setters and addProperty can be chained after a constructor.
         */
        public CommandParams setProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public CommandParams setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public CommandParams addProperty(String key, Object value) {
            data.put(key, value);
            return this;
        }

        public Map<String, Object> getData() {
            return data;
        }

        /**
         * Builds a new outer map on each call, but puts the same payload object into it. A null
         * productKey or userId is still sent as a null value.
         */
        public Map<String, Object> toParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("cmd_type", cmdType);
            params.put("device_id", deviceId);
            params.put("product_key", productKey);
            params.put("user_id", userId);
            params.put("payload", payload);
            return params;
        }

        /**
         * @return message Id
         */
        public String getMessageId() {
            // Returns "" when the payload is null or has no msg_id, as with a caller payload that
            // lacks one. Returns null when the lookup throws, for example when msg_id is present
            // but mapped to null.
            try {
                if (payload != null && payload.containsKey("msg_id")) {
                    return payload.get("msg_id").toString();
                }
            } catch (Exception e) {
                Log.d("CommandParams", "getMessageId: " + e.getMessage());
                return null;
            }
            return "";
        }
    }
}
