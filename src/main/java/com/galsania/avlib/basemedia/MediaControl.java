/*
 * Wraps a native audio/video and P2P library behind one process-wide instance: each public call
 * turns its arguments into an XML request string through MediaXml and hands it to MediaNative with
 * the XML stream request type, returning the native result code. One of the initialize overloads
 * must run first, since it registers the native callbacks, installs this object as the event
 * listener and sets the client id that every P2P request carries. P2P links are tracked in a
 * static map keyed by device id. The link methods create and update its entries, while
 * onEventMessage, driven by native events, marks them successful, records whether they are direct,
 * or removes them and notifies the caller's listener. Topic subscription uses a separate inner
 * listener, and the Server enum supplies the server, relay and auth endpoints passed to P2P setup.
 */
package com.galsania.avlib.basemedia;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.galsania.BuildConfig;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.config.BuildType;
import com.galsania.util.JsonUtils;
import com.galsania.util.LogUtils;
import com.galsania.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音视频控制类
 */
public class MediaControl implements BaseEventCallback.OnEventListener {
    /**
     * Value 2, taken from the enum below; it is passed with every native request alongside the XML
     * string built by MediaXml.
     */
    private static final int XML_TYPE = RequestType.XML_STREAM.getType();
    /**
     * Separator joining app id and device id into a topic name; for example "app1" and "dev9" give
     * "app1_dev9".
     */
    private static final String LINE = "_";

    /**
     * Native request formats; within this class only XML_STREAM is read, through XML_TYPE.
     */
    private enum RequestType {
        STRUCT(0), XML_FILE(1), XML_STREAM(2), NULL(255);
        private int type;

        RequestType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Play mode sent to the native play and stop requests as its integer: 1 for live, 0 for
     * replay.
     */
    public enum PlayType {
        LIVE_TYPE(1),         //直播
        REPLAY_TYPE(0);       //回放

        private int type;

        PlayType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }

    /**
     * Selects which transport a request targets. P2P requests carry clientId as the user id and
     * RTMP ones carry defaultUserId, and the integer (4 or 2) goes into the XML.
     */
    public enum AgreementType {
        P2P(4),                  //代表P2P 类型
        RTMP(2);                 //代表云类型

        private int type;

        AgreementType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Eagerly created single instance; its fields and the static map form the one shared session
     * state for every caller.
     */
    private static MediaControl mediaControl = new MediaControl();
    /**
     * Link records keyed by device id. An entry is added before the native link call and is
     * removed on link failure, on failure events or by destroyLink. It is a ConcurrentHashMap, so
     * onEventMessage and the link methods can update it without extra locking.
     */
    private static Map<String, LinkInfo> map = new ConcurrentHashMap<>();

    public static MediaControl getInstance() {
        return mediaControl;
    }

    /**
     * User id sent with RTMP and plain playback requests; P2P requests use clientId instead.
     */
    private String defaultUserId = "0";       //默认uid
    /**
     * Remembered so that unInitialize tears down P2P only when initialize set it up.
     */
    private boolean isInitP2P = true;
    /**
     * Built in initialize as deviceId followed by the build's app id; for example "dev9" and
     * "app1" give "dev9app1". It stays null until a P2P-enabled initialize succeeds at the core
     * step.
     */
    private String clientId;
    /**
     * Endpoint set used by the overloads that take no server; it is replaced by whichever server
     * the last initialize call received.
     */
    private Server server = Server.DEFAULT;

    /**
     * Reacts to native link events only for non-empty device ids already in the map. 8195 marks
     * the link SUCCESS and calls the listener's success, and 8193 records directness. 8201 and the
     * listed failure codes unlink the device, remove its entry and then pass the event code to the
     * listener captured before removal.
     */
    @Override
    public void onEventMessage(EventMessage eventMessage) {
        switch (eventMessage.getMessageCode()) {
            case 8195:
                LogUtils.info("Link SUCCESS DeviceID:" + eventMessage.getDeviceId());
                String deviceId = eventMessage.getDeviceId();
                // The LinkInfo is changed in place, so the put writes back the same object.
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(deviceId)) {
                    LinkInfo linkInfo = map.get(deviceId);
                    if (linkInfo != null) {
                        linkInfo.setLinkType(LinkInfo.LinkType.SUCCESS);
                        map.put(deviceId, linkInfo);
                        if (linkInfo.getListener() != null) {
                            linkInfo.getListener().success(linkInfo);
                        }
                    }
                }
                break;
            case 8193:
                deviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(deviceId)) {
                    LinkInfo linkInfo = map.get(deviceId);
                    if (linkInfo != null) {
                        // Direct is true for any event object value other than 4; the object must
                        // be an Integer for this cast to succeed.
                        linkInfo.setDirect((int) eventMessage.getObject() != 4);
                        map.put(deviceId, linkInfo);
                    }
                }
                break;
            case 8194:
            case 8196:
            case 8200:
            case 12297:
            case 12304:
            case 12307:
                LogUtils.info("Link FAIL DeviceID:" + eventMessage.getDeviceId() + "  Error Code:" + eventMessage.getMessageCode());
                deviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(deviceId)) {
                    // The entry is read before destroyLink removes it, so its listener can still
                    // be reached afterwards.
                    LinkInfo linkInfo = map.get(deviceId);
                    if (linkInfo != null) {
                        destroyLink(deviceId);
                        if (linkInfo.getListener() != null) {
                            linkInfo.getListener().fail(eventMessage.getMessageCode(), deviceId);
                        }
                    }
                }
                break;
            // Heartbeat event handled the same way as a failure: the link is dropped and the
            // listener's fail receives 8201.
            case 8201:
                Logger.e("DeviceHeartbeat. DeviceID" + eventMessage.getDeviceId());
                deviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(deviceId)) {
                    LinkInfo linkInfo = map.get(deviceId);
                    if (linkInfo != null) {
                        destroyLink(deviceId);
                        if (linkInfo.getListener() != null) {
                            linkInfo.getListener().fail(eventMessage.getMessageCode(), deviceId);
                        }
                    }
                }
                break;
        }

    }

    /**
     * 是否显示LOG日志
     *
     * @param isShow
     */
    public void setIsShowLog(boolean isShow) {
        LogUtils.setIsShowLog(isShow);
    }

    /**
     * 库版本号
     */
    public String getLibInfo() {
        return MediaNative.GetVersion();
    }

    /**
     * Topic currently subscribed through setTopic, or empty when none is set; cancelTopic
     * unsubscribes this value and then resets it.
     */
    private String topic = "";

    /**
     * 初始化 默认有P2P功能
     */
    public void initialize(Context context, String deviceId, OperateListener... callbacks) {
        // Uses the server field, which is DEFAULT until an earlier initialize supplied another
        // one.
        initialize(context, deviceId, true, server, callbacks);
    }

    /**
     * 初始化 有P2P功能，指定服务器
     */
    public void initialize(Context context, String deviceId, Server server, OperateListener... callbacks) {
        initialize(context, deviceId, true, server, callbacks);
    }

    /**
     * 初始化 无P2P功能
     */
    public void initializeWithoutP2P(Context context, String deviceId, OperateListener... callbacks) {
        initialize(context, deviceId, false, server, callbacks);
    }

    /**
     * 初始化 无P2P功能，指定服务器
     */
    public void initializeWithoutP2P(Context context, String deviceId, Server server, OperateListener... callbacks) {
        initialize(context, deviceId, false, server, callbacks);
    }

    /**
     * 初始化
     *
     * @param isInitP2P                是否有P2P功能
     */
    private void initialize(Context context, String deviceId, boolean isInitP2P, Server server, OperateListener... callbacks) {
        // Both fields are stored before the native call, so isInitP2P and server change even when
        // initialization fails.
        this.isInitP2P = isInitP2P;
        this.server = server;
        // Core init result: 0 and 513 are both accepted as success here and below. Any other value
        // skips callback registration and is reported to each callback's fail.
        long result = MediaNative.Initialize(MediaXml.initialize(), XML_TYPE);
        if (result == 0 || result == 513) {
            MediaNative.SetEventCallback("EventCallBack", 0, 0);
            MediaNative.SetPlayCallback("PlayCallback", 1, 0);
            MediaNative.SetSelfProcCallBack("MQTTCallBack", 0, 0);
            // Routes native events to onEventMessage until unInitialize clears the listener.
            EventCallBack.getInstance().setEventListener(this);
            if (isInitP2P) {
                Random random = new Random();
                int randomValue = random.nextInt(9000);
                // clientId depends on deviceId, so initializing with a different device id changes
                // the identity used by every later P2P call.
                this.clientId = deviceId + BuildType.getDefault().getAppId();
                //注册TF回调
                MediaNative.SetTFCardInfoCallback("TFCardInfoCallback", 0, 0);
                // The P2P init result replaces the core result, so a P2P failure is what the
                // callbacks see even after a successful core init.
                result = initP2P(server);
            }
        }
        // Each callback receives success or fail(result) once; an explicit null array skips them
        // all.
        if (result == 0 || result == 513) {
            if (callbacks != null) {
                for (OperateListener callback : callbacks) {
                    callback.success();
                }
            }
        } else {
            if (callbacks != null) {
                for (OperateListener callback : callbacks) {
                    callback.fail(result);
                }
            }
        }
    }

    /**
     * Sends clientId and the chosen server's endpoints and ports, so clientId must already be set
     * by initialize.
     */
    private long initP2P(Server server) {
        String inputParam = MediaXml.jclink_Init(clientId, server.server, server.serverPort, server.turnServer, server.turnServerPort, server.autServerUrl);
        return MediaNative.jclink_mobile_Init(inputParam, XML_TYPE);
    }

    /**
     * Unlinks every tracked device with a non-zero handle, clears the map, then shuts P2P down for
     * clientId; the results of the individual unlinks are ignored.
     */
    private long unInitP2P() {
        for (Map.Entry<String, LinkInfo> entry : map.entrySet()) {
            LinkInfo linkInfo = entry.getValue();
            if (linkInfo != null && linkInfo.getLinkHandler() != 0) {
                p2pUnLinkDevice(linkInfo.getLinkHandler());
            }
        }
        map.clear();
        return MediaNative.jclink_mobile_UnInit(MediaXml.jclink_UnInit(clientId), XML_TYPE);
    }


    /**
     * 反初始化
     */
    public long unInitialize() {
        // Detaching the listener first stops link events from reaching onEventMessage while the
        // links are torn down.
        EventCallBack.getInstance().setEventListener(null);
        if (isInitP2P) {
            unInitP2P();
        }
        // Returns only the core uninit result; the P2P uninit result is discarded.
        return MediaNative.Uninitialize();
    }

    /**
     * 设置播放所在surface
     */
    public void setSurface(int win, AgreementType agreementType, Surface surface) {
        // The window index and transport type go into the XML, while the Surface object itself is
        // passed to native as a separate argument.
        String uid = agreementType == AgreementType.P2P ? clientId : defaultUserId;
        int type = agreementType.getType();
        MediaNative.SetSurface(MediaXml.setSurface(uid, win, type), XML_TYPE, surface);
    }

    /**
     * 推音频数据
     */
    public long pushAudioData(byte[] src, int srcSize, AgreementType agreementType) {
        // Same uid rule as setSurface; src and srcSize are passed through unchanged.
        String uid = agreementType == AgreementType.P2P ? clientId : defaultUserId;
        int type = agreementType.getType();
        return MediaNative.InputAudioData(MediaXml.audioData(uid, type), XML_TYPE, src, srcSize);
    }

    /***************************************************  设备播放控制  *********************************************************/

    /**
     * 播放视频
     */
    public long playVideo(String serverIp, int win, PlayType type, String url) {
        // Always uses defaultUserId, so this is the non-P2P path; type becomes 1 for live or 0 for
        // replay.
        return MediaNative.Play(MediaXml.play(defaultUserId, serverIp, win, type.getType(), url), XML_TYPE);
    }

    /**
     * 播放中录像开关
     *
     * @param isOn  1 开录  0 关
     */
    public long playRecordVideoOnOff(int win, int isOn, String filePath) {
        // isOn is passed through without any check.
        return MediaNative.PlayControl(MediaXml.playRecordOnOff(defaultUserId, win, isOn, filePath), XML_TYPE);
    }

    /**
     * 改变播放进度
     */
    public long changePlayPosition(int win, int second) {
        return MediaNative.PlayControl(MediaXml.changePlayPosition(defaultUserId, win, second), XML_TYPE);
    }

    /**
     * 截屏
     */
    public long playScreenshot(String filePath, int win) {
        // Unlike the other play controls, this request carries no user id, only the path and the
        // window.
        return MediaNative.PlayControl(MediaXml.playVideoCapture(filePath, win), XML_TYPE);
    }

    /**
     * 暂停播放
     */
    public long playVideoPause(int win) {
        return MediaNative.PlayControl(MediaXml.playPause(defaultUserId, win), XML_TYPE);
    }

    /**
     * 继续播放视频
     */
    public long playVideoContinue(int win) {
        return MediaNative.PlayControl(MediaXml.continuePlay(defaultUserId, win), XML_TYPE);
    }

    /**
     * 停止播放
     */
    public long playVideoStop(int win, PlayType type) {
        return MediaNative.PlayControl(MediaXml.playStop(defaultUserId, win, type.getType()), XML_TYPE);
    }

    /**
     * 对讲
     */
    public long setIntercom(String ip, boolean value) {
        // Always built for RTMP with defaultUserId; P2P intercom goes through p2pSetIntercom.
        return MediaNative.IntercomEnable(MediaXml.intercomOnOff(defaultUserId, value, ip, AgreementType.RTMP.getType()), XML_TYPE);
    }

    /**
     * 静音
     */
    public long setMuteCtrl(boolean value, AgreementType agreementType) {
        // Chooses the uid by transport, as setSurface does.
        String uid = agreementType == AgreementType.P2P ? clientId : defaultUserId;
        return MediaNative.MuteCtr(MediaXml.muteCtr(uid, value, agreementType.getType()), XML_TYPE);
    }

    /***************************************************  设备播放控制  *********************************************************/

    /******************************************************P2P连接断开相关*************************************************************/

    /**
     * 步骤一（token）:连接P2P设备
     *
     * @param deviceId  设备id
     * @param token     Token
     * @param userToken userToken
     * @param listener  链接结果回调值
     */
    public long p2pLinkDevice(String deviceId, String token, String userToken, String ip, String type, ValueCallBack<LinkInfo> listener) {
        // ak and sk are null, so the private overload validates with the token alone; isDirect is
        // fixed to true.
        return p2pLinkDevice(deviceId, token, null, null, userToken, true, ip, type, listener);
    }

    /**
     * 步骤一（Akey+Skey）:连接P2P设备
     *
     * @param deviceId  设备id
     * @param akey      Akey
     * @param skey      Skey
     * @param userToken userToken
     * @param listener  链接结果回调值
     */
    public long p2pLinkDevice(String deviceId, String akey, String skey, String userToken, String ip, String type, ValueCallBack<LinkInfo> listener) {
        // token is null, so both keys must be non-empty or the call returns 2; isDirect is fixed
        // to true.
        return p2pLinkDevice(deviceId, null, akey, skey, userToken, true, ip, type, listener);
    }

    /**
     * 连接P2P设备，需要token或Akey+Skey
     *
     * @param deviceId  设备id
     * @param token     Token
     * @param ak        Akey
     * @param sk        Skey
     * @param userToken userToken
     * @param isDirect  是否直连
     * @param listener  链接结果回调值
     */
    private long p2pLinkDevice(String deviceId, String token, String ak, String sk, String userToken, boolean isDirect, String ip, String type, ValueCallBack<LinkInfo> listener) {
        // Returns the native link handle on success, 0 when native linking failed, or 2 when the
        // arguments are rejected before any native call.
        long result = 0;
        // Requires deviceId, userToken and either a token or both keys. A token with no keys
        // passes, while a single key without a token returns 2.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(userToken)
                && (!TextUtils.isEmpty(token) || (!TextUtils.isEmpty(ak) && !TextUtils.isEmpty(sk)))) {
            // The entry goes in before the native call so that link events for this device can
            // find it. Its handle starts at 0, and any earlier entry for the device is replaced.
            map.put(deviceId, new LinkInfo(deviceId, 0, listener));
            // Missing credentials are sent as empty strings, so the request always fills all three
            // credential fields.
            String tk = TextUtils.isEmpty(token) ? "" : token;
            String at = TextUtils.isEmpty(ak) ? "" : ak;
            String se = TextUtils.isEmpty(sk) ? "" : sk;
            String inputParam = MediaXml.jclink_mobile_link(clientId, tk, at, se, userToken, deviceId, isDirect ? 1 : 0, ip, type);
            result = MediaNative.jclink_mobile_link(inputParam, XML_TYPE);
            // A zero result is treated as a failed link: the entry is dropped, the listener gets
            // fail with 8194 (the same code onEventMessage treats as a link failure), and an
            // unlink is sent with handle 0.
            if (result == 0) {
                map.remove(deviceId);
                if (listener != null) {
                    listener.fail(8194L, deviceId);
                }
                p2pUnLinkDevice(0);
            } else {
                LinkInfo linkInfo = map.get(deviceId);
                if (linkInfo != null) {
                    // Storing the handle lets destroyLink, unInitP2P and getLinkHandler unlink
                    // this device later.
                    linkInfo.setLinkHandler(result);
                    map.put(deviceId, linkInfo);
                }
            }
        } else {
            result = 2;
        }
        return result;
    }

    /**
     * 获取链接句柄
     * 步骤一（token）
     */
    public void getLinkHandler(String deviceId, String token, String userToken, boolean relink, String ip, String type, ValueCallBack<LinkInfo> listener) {
        // The relink flag becomes isForceLink in the private overload; isDirect is fixed to true.
        getLinkHandler(deviceId, token, null, null, userToken, relink, true, ip, type, listener);
    }

    /**
     * 获取链接句柄 步骤一（Akey+Skey）
     *
     * @param deviceId  设备id
     * @param ak        Akey
     * @param sk        Skey
     * @param userToken userToken
     * @param ip        ip
     * @param type      type
     * @param listener  回调
     */
    public void getLinkHandler(String deviceId, String ak, String sk, String userToken, boolean relink, String ip, String type, ValueCallBack<LinkInfo> listener) {
        getLinkHandler(deviceId, null, ak, sk, userToken, relink, true, ip, type, listener);
    }

    /**
     * Reuses, replaces or starts a link depending on the tracked state, and throws on invalid
     * arguments where p2pLinkDevice returns 2. A SUCCESS link is handed straight to the listener,
     * or is unlinked and redone when forced. A LINKING entry with handle 0 is relinked. With a
     * handle, a forced call relinks, and otherwise the new listener replaces the stored one. Any
     * other state does nothing.
     */
    private void getLinkHandler(String deviceId, String token, String ak, String sk, String userToken, boolean isForceLink, boolean isDirect, String ip, String type, ValueCallBack<LinkInfo> listener) {
        if (TextUtils.isEmpty(deviceId)
                || (TextUtils.isEmpty(token) && (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)))
                || TextUtils.isEmpty(userToken)) {
            throw new IllegalArgumentException("deviceId or token or accessKey/secretKey or userId is null");
        }
        if (map.containsKey(deviceId)) {
            if (map.get(deviceId).getLinkType() == LinkInfo.LinkType.SUCCESS) {
                if (isForceLink) {
                    // This only unlinks natively; the map entry is then overwritten by
                    // p2pLinkDevice.
                    p2pUnLinkDevice(map.get(deviceId).getLinkHandler());
                    p2pLinkDevice(deviceId, token, ak, sk, userToken, isDirect, ip, type, listener);
                } else {
                    if (listener != null) {
                        listener.success(map.get(deviceId));
                    }
                }
            } else if (map.get(deviceId).getLinkType() == LinkInfo.LinkType.LINKING) {
                if (map.get(deviceId).getLinkHandler() == 0) {
                    p2pLinkDevice(deviceId, token, ak, sk, userToken, isDirect, ip, type, listener);
                } else {
                    if (isForceLink) {
                        p2pUnLinkDevice(map.get(deviceId).getLinkHandler());
                        p2pLinkDevice(deviceId, token, ak, sk, userToken, isDirect, ip, type, listener);
                    } else {
                        LinkInfo connectEntity = map.get(deviceId);
                        // Only the latest listener is kept, so the previous one receives no result
                        // for this link.
                        if (listener != null && !listener.equals(connectEntity.getListener())) {
                            connectEntity.setListener(listener);
                            map.put(deviceId, connectEntity);
                        }
                    }
                }
            }
        } else {
            p2pLinkDevice(deviceId, token, ak, sk, userToken, isDirect, ip, type, listener);
        }
    }

    /**
     * 通过设备id 断开连接并移除
     *
     * @param deviceId
     */
    public void destroyLink(String deviceId) {
        // Empty ids and untracked devices return at once, so a second call for the same id does
        // nothing.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (map == null || map.isEmpty() || !map.containsKey(deviceId)) {
            return;
        }
        if (map.get(deviceId) != null) {
            // A handle of 0 means no native link exists, so only the map entry is removed.
            if (map.get(deviceId).getLinkHandler() != 0) {
                p2pUnLinkDevice(map.get(deviceId).getLinkHandler());
            }
        }
        map.remove(deviceId);
    }

    /**
     * 步骤二：添加streamer
     *
     * @param ip     设备的IP
     * @param token  token
     * @param heigth 高度
     * @param width  宽度
     */
    public long p2pRequestDeviceStream(String ip, String token, long heigth, long width, int type1, int type2) {
        // Sent under clientId, so a P2P-enabled initialize must have run; heigth comes before
        // width in the builder call.
        String inputParam = MediaXml.jclink_mobile_add_stream(clientId, ip, token, heigth, width, type1, type2);
        long result = MediaNative.jclink_mobile_add_stream(inputParam, XML_TYPE);
        return result;
    }

    /**
     * 步骤三：关闭streamer
     *
     * @param streamID 回调时返回的值的streamID
     */
    public long p2pCloseDeviceStream(long streamID) {
        String inputParam = MediaXml.jclink_mobile_del_stream(clientId, streamID);
        return MediaNative.jclink_mobile_del_stream(inputParam, XML_TYPE);
    }

    /**
     * 步骤四：退出连接
     *
     * @param linkHandle 从回调中取得对应的用户的linkHandle的值
     */
    public long p2pUnLinkDevice(long linkHandle) {
        String inputParam = MediaXml.jclink_mobile_Unlink(clientId, linkHandle);
        // Also called internally with stored handles from the map, and with handle 0 after a
        // failed link.
        return MediaNative.jclink_mobile_Unlink(inputParam, XML_TYPE);
    }

    /**
     * 截屏
     */
    public long p2pPlayCapture(int type, String path) {
        // type and path are passed through unchanged; unlike playScreenshot, this request is sent
        // under clientId.
        String inputParam = MediaXml.jclink_mobile_PlayCapture(clientId, type, path);
        return MediaNative.jclink_mobile_playCapture(inputParam, XML_TYPE);
    }

    /**
     * P2P 对讲
     */
    public long p2pSetIntercom(String deviceID, boolean bIntercom) {
        // deviceID fills the same builder slot that setIntercom fills with an IP address.
        String inputParam = MediaXml.intercomOnOff(clientId, bIntercom, deviceID, AgreementType.P2P.getType());
        return MediaNative.IntercomEnable(inputParam, XML_TYPE);
    }

    /**
     * 关闭App播放声音
     */
    public long p2pToDevieCloseVoice(String deviceId, int pattern) {
        String inputParam = MediaXml.jclink_mobile_close_voice(clientId, deviceId, pattern);
        return MediaNative.jclink_mobile_close_voice(inputParam, XML_TYPE);
    }

    /**
     * P2P获取TF卡状态
     */
    public long p2pGetTFInfo(String deviceID, String password) {
        // The local map shadows the static link map here. It builds the same ACTION/VALUE JSON as
        // p2pSetData, inline, and any exception while building or sending returns 2.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        try {
            String inputParam = MediaXml.p2p_set_data(clientId, JsonUtils.mapToJsonStr(createAction(ACTION_GET_TF_INFO_LIST, map)), deviceID);
            return MediaNative.jclink_mobile_p2p_set_data(inputParam, XML_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * 设备远端文件列表
     *
     * @param deviceID   设备id
     * @param channel    频道号
     * @param fileType   文件类型
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param passWord   密码
     * @param pageId     页码
     * @param pageNumber 每页几条数据
     */
    public long p2pGetTFRemoteFile(String deviceID, int channel, int fileType, long startTime, long endTime, String passWord, int pageId, int pageNumber) {
        Map<String, Object> map = new HashMap<>();
        // Numeric values are sent as strings; for example channel 1 becomes "1" and a page size of
        // 20 becomes "20".
        map.put("channel", channel + "");
        map.put("file_type", fileType + "");
        map.put("start_time", startTime + "");
        map.put("end_time", endTime + "");
        map.put("password", passWord);
        map.put("page", pageId + "");
        map.put("page_num", pageNumber + "");
        // The payload is a JSON object whose ACTION key holds "GET_TF_FILE_LIST" and whose VALUE
        // key holds this map.
        return p2pSetData(deviceID, ACTION_GET_TF_FILE_LIST, map);
    }

    /**
     * p2p获取包含录像的日期
     *
     * @param deviceID  设备id
     * @param channel   频道号
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param passWord  密码
     */
    public long p2pGetHaveFileList(String deviceID, int channel, long startTime, long endTime, String passWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel + "");
        // The file type is fixed to "0" for this query.
        map.put("file_type", 0 + "");
        map.put("start_time", startTime + "");
        map.put("end_time", endTime + "");
        map.put("password", passWord);
        return p2pSetData(deviceID, ACTION_GET_WHICH_DAY_STORAGE_FILE, map);
    }

    /**
     * 请求远程文件
     *
     * @param deviceID 设备id
     * @param fileName 文件名
     */
    public long p2pChooseTFRemoteFile(String deviceID, String fileName) {
        // Only the file name varies; the two numeric fields are sent as 0 and the last field as an
        // empty string.
        String inputParam = MediaXml.jclink_mobile_remoteFileRequest(clientId, deviceID, fileName, 0, 0, "");
        return MediaNative.jclink_mobile_remoteFileRequest(inputParam, XML_TYPE);
    }

    /**
     * 控制远程文件， 播放暂停，继续，停止，回放跳转
     */
    public long p2pCtrlTFRemoteFile(String deviceID, int channel, TFRemoteFileCtrl ctrl) {
        // Every playback command field comes from ctrl, which must be non-null.
        String inputParam = MediaXml.jclink_mobile_remoteFileCtrlRequest(clientId, deviceID, ctrl.getPlayCtrlCmd(), ctrl.getPlayCtrlCmdValue(), ctrl.getReqStarTime(), ctrl.getReqEndTime(), channel);
        return MediaNative.jclink_mobile_remoteFileCtrlRequest(inputParam, XML_TYPE);
    }

    /**
     * 录像 开始/停止 回放/直播
     */
    public long p2pLiveRecordCtr(int recordType, String channel, int type, boolean rec_ctr) {
        // The argument order differs from the parameter list: type is passed before recordType to
        // the XML builder.
        String inputParam = MediaXml.liveRecordCtr(clientId, type, recordType, rec_ctr, channel);
        return MediaNative.P2PLiveRecordCtr(inputParam, XML_TYPE);
    }

    /**
     * Shared sender for JSON actions. It returns the native result, or 2 if JSON conversion or the
     * native call throws, the same code p2pLinkDevice uses for rejected arguments.
     */
    private long p2pSetData(String deviceID, String action, Map<String, Object> map) {
        try {
            String inputParam = MediaXml.p2p_set_data(clientId, JsonUtils.mapToJsonStr(createAction(action, map)), deviceID);
            return MediaNative.jclink_mobile_p2p_set_data(inputParam, XML_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * Wraps the values as {ACTION: actionKey, VALUE: valueMap}, nesting the valueMap reference
     * itself.
     */
    private Map<String, Object> createAction(String actionKey, Map<String, Object> valueMap) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION, actionKey);
        map.put(VALUE, valueMap);
        return map;
    }

    private static final String ACTION = "ACTION";
    private static final String VALUE = "VALUE";

    private static final String ACTION_GET_TF_FILE_LIST = "GET_TF_FILE_LIST";
    private static final String ACTION_GET_TF_INFO_LIST = "GET_TF_INFO_LIST";
    private static final String ACTION_GET_WHICH_DAY_STORAGE_FILE = "GET_WHICH_DAY_STORAGE_FILE";

    /**
     * Does nothing when either id is empty. Otherwise the inner listener takes the new
     * OnTopicListener, is added to EventCallBack again on each call, and the topic is subscribed
     * under clientId.
     */
    public void setTopic(String appId, String deviceID, OnTopicListener listener) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(deviceID)) {
            topic = appId + LINE + deviceID;
            eventListener.changeListener(listener);
            EventCallBack.getInstance().addCallbackListener(eventListener);
            String inputParam = MediaXml.iot_topic_set(clientId, topic);
            MediaNative.jclink_mobile_p2p_iot_topic_set(inputParam, XML_TYPE);
        }
    }

    public void cancelTopic() {
        // Removes the listener before unsubscribing. The topic sent is the one stored by setTopic,
        // which is empty if none was set.
        EventCallBack.getInstance().removeListener(eventListener);
        MediaNative.jclink_mobile_p2p_iot_topic_unsubcribe(MediaXml.iot_topic_unsubcribe(clientId, topic), XML_TYPE);
        topic = "";
    }

    /**
     * Publishes to the given topic, which need not be the subscribed one; the native result is
     * ignored.
     */
    public void sendMessageToTopic(String topic, String message) {
        String inputParam = MediaXml.p2p_iot_publish(clientId, topic, message);
        MediaNative.jclink_mobile_p2p_iot_publish(inputParam, XML_TYPE);
    }

    /**
     * One reused listener object, so setTopic swaps its OnTopicListener instead of creating new
     * listeners.
     */
    private EventListener eventListener = new EventListener();

    /**
     * Forwards topic-related native events. 12295 and 12296 report the connection as active or
     * inactive, and 880 delivers a non-null event object as a String message. Any other code, or a
     * null listener, is only logged.
     */
    private class EventListener implements BaseEventCallback.OnEventListener {
        private OnTopicListener listener;
        private int connectStateCode;

        @Override
        public void onEventMessage(EventMessage eventMessage) {
            LogUtils.error(eventMessage.toString());
            if (listener != null) {
                switch (eventMessage.getMessageCode()) {
                    case 12295:
                        listener.onConnectActive(true);
                        break;
                    case 12296:
                        listener.onConnectActive(false);
                        break;
                    case 880:
                        if (eventMessage.getObject() != null) {
                            listener.onTopicMessage((String) eventMessage.getObject());
                        }
                        break;
                }
            }
        }

        private void changeListener(OnTopicListener listener) {
            this.listener = listener;
        }
    }

    public static final String DEFAULT_DEVICE_PWD = "123456";
    /**
     * Ports shared by every Server constant.
     */
    private static final int DEFAULT_SERVER_PORT = 3855;
    private static final int DEFAULT_TURN_SERVER_PORT = 3478;

    private static final String SERVER = "iot-wmq.provider.example";
    private static final String TURN_SERVER = "turn.provider.example";

    private static final String SERVER_DEVELOPMENT = "203.0.113.10";
    private static final String TURN_SERVER_DEVELOPMENT = "turn-t.provider.example";

    private static final String SERVER_DEBUG = "203.0.113.20";
    private static final String TURN_SERVER_DEBUG = "turn-t.provider.example";

    private static final String SERVER_INDIA = "iot-wmq.provider-top.example";
    private static final String TURN_SERVER_INDIA = "turn.provider-top.example";

    private static final String SERVER_FG = "iot-wmq.provider-cn.example";
    private static final String TURN_SERVER_FG = "turn.provider-cn.example";

    private static final String SERVER_EUROPE = "iot-wmq-eu.provider-cn.example";
    private static final String TURN_SERVER_EUROPE = "turn-eu.provider-cn.example";

    private static final String DEFAULT_AUTH = "https://iot.provider.example/v1/jckd/auth";
    private static final String DEFAULT_AUTH_FG = "https://iot.provider-tv.example/v1/jckd/auth";
    private static final String DEFAULT_AUTH_INDIA = "https://iot.provider-tv.example/v1/jckd/auth";
    private static final String DEFAULT_AUTH_EUROPE = "https://iot.provider-tv.example/v1/jckd/auth";
    private static final String DEFAULT_AUTH_DEVELOPMENT = "https://iot.provider.example/v1/jckd/auth";
    private static final String DEFAULT_AUTH_DEBUG = "https://iot.provider.example/v1/jckd/auth";

    /**
     * Endpoint sets for initialize. Each constant bundles a server and port, a relay server and
     * port, and an auth URL, all passed to the native P2P init.
     */
    public enum Server {
        DEFAULT(SERVER, DEFAULT_SERVER_PORT, TURN_SERVER, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH),
        DEVELOPMENT(SERVER_DEVELOPMENT, DEFAULT_SERVER_PORT, TURN_SERVER_DEVELOPMENT, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH_DEVELOPMENT),
        DEBUG(SERVER_DEBUG, DEFAULT_SERVER_PORT, TURN_SERVER_DEBUG, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH_DEBUG),
        INDIA(SERVER_INDIA, DEFAULT_SERVER_PORT, TURN_SERVER_INDIA, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH_INDIA),
        FG(SERVER_FG, DEFAULT_SERVER_PORT, TURN_SERVER_FG, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH_FG),
        EUROPE(SERVER_EUROPE, DEFAULT_SERVER_PORT, TURN_SERVER_EUROPE, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH_EUROPE);
        private String server;
        private int serverPort;
        private String turnServer;
        private int turnServerPort;
        private String autServerUrl;

        Server(String server, int serverPort, String turnServer, int turnServerPort, String autServerUrl) {
            this.server = server;
            this.serverPort = serverPort;
            this.turnServer = turnServer;
            this.turnServerPort = turnServerPort;
            this.autServerUrl = autServerUrl;
        }

        public String getServer() {
            return server;
        }

        /**
         * Overwrites this constant's fields and returns it. Enum constants are single shared
         * instances, so the change holds for every later use in the process. Null or empty strings
         * are stored as empty strings.
         */
        public Server changeServer(String server, int serverPort, String turnServer, int turnServerPort, String autServerUrl) {
            this.server = TextUtils.isEmpty(server) ? "" : server;
            this.serverPort = serverPort;
            this.turnServer = TextUtils.isEmpty(turnServer) ? "" : turnServer;
            this.turnServerPort = turnServerPort;
            this.autServerUrl = TextUtils.isEmpty(autServerUrl) ? "" : autServerUrl;
            return this;
        }
    }

    /**
     * Returns the build's version name, unlike getLibInfo, which asks the native library for its
     * version.
     */
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

}
