/*
 * Singleton receiver for player callbacks. Each callback turns an XML or JSON payload into an
 * EventMessage with an event code and sometimes a payload object, then hands it to
 * sendEventMessage. The XML callbacks also attach the device and play ids. The two XML callbacks
 * lock on the class object, so they run one at a time, while the TF-card and MQTT callbacks take
 * no lock. One FPSInfo and one PlaybackProgress are reused for every message, so anyone holding an
 * earlier message's object sees its values change on the next callback.
 */
package com.galsania.avlib.event;

import android.text.TextUtils;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.bean.TFRemoteFile;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class EventCallBack extends BaseEventCallback {

    /**
     * Created eagerly; with the constructor private, getInstance is the only way to reach it.
     */
    private static final EventCallBack EVENT_CALL_BACK = new EventCallBack();
    /**
     * Mutated in place on each fps event and attached as is, never copied.
     */
    private FPSInfo fpsInfo;
    /**
     * Shared by all progress messages; fields not set by a callback keep their previous values.
     */
    private PlaybackProgress playbackProgress;

    private EventCallBack() {
        fpsInfo = new FPSInfo();
        playbackProgress = new PlaybackProgress();
    }

    public static EventCallBack getInstance() {
        return EVENT_CALL_BACK;
    }

    @Override
    public boolean eventCallBack(String xml, int playSession, String place, int place1, int place2, int place3) {
        // Locks on the class rather than the instance, so this method and playCallback exclude
        // each other.
        synchronized (EventCallBack.class) {
            String device_id = parseXMLElement(xml, "device_id");
            String playId = parseXMLElement(xml, "play_id");
            // The event arrives as decimal text compared with hex constants, so 0x3002 must arrive
            // as "12290". Non-numeric text throws NumberFormatException out of the callback and no
            // message is sent.
            int eventCode = Integer.parseInt(parseXMLElement(xml, "event"));
            EventMessage eventMessage = new EventMessage();
            // Codes without a case, such as capture or password success, still go out with code
            // and ids but no object set.
            switch (eventCode) {
                case EventCode.E_EVENT_CODE_MSG_LINK_TRANS_SUCCESS: {
                    int transType = Integer.parseInt(parseXMLElement(xml, "type"));
                    eventMessage.setObject(transType);
                }
                break;
                case EventCode.EVENT_MSG_PASS_CONN_FAILED:
                    // Only logs; the message below is still sent, with no object.
                    LogUtils.error("连接失败");
                    break;
                case EventCode.E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP: {
                    String JsonMess = parseXMLElement(xml, "JSON");
                    TFRemoteFile tfRemoteFile = new TFRemoteFile();
                    eventMessage.setObject(tfRemoteFile.getWhichDayFileList(JsonMess));
                }
                break;
                case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_NEW_SUCCESS: {
                    String JsonMess = parseXMLElement(xml, "JSON");
                    TFRemoteFile tfRemoteFile = new TFRemoteFile();
                    eventMessage.setObject(tfRemoteFile.getTFFileList(JsonMess));
                }
                break;
                case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS: {
                    String total = parseXMLElement(xml, "totalTime");
                    // Boxed as a Long and not scaled, unlike the RTMP durations in playCallback.
                    eventMessage.setObject(Long.parseLong(total));
                }
                break;
                case EventCode.E_EVENT_CODE_P2P_PLAY_VIDEO_FPS_INFO: {
                    int orgin_fps = Integer.parseInt(parseXMLElement(xml, "orgin_fps"));
                    int current_fps = Integer.parseInt(parseXMLElement(xml, "current_fps"));
                    fpsInfo.setOrginFps(orgin_fps);
                    fpsInfo.setCurrentFps(current_fps);
                    // Shared instance, so earlier fps messages now show these values too.
                    eventMessage.setObject(fpsInfo);
                }
                break;
            }
            // Set after the switch so every code, matched or not, carries them.
            eventMessage.setMessageCode(eventCode);
            eventMessage.setDeviceId(device_id);
            eventMessage.setPlayId(playId);
            sendEventMessage(eventMessage);
            // Always true once parsing succeeds.
            return true;
        }
    }




    @Override
    public void playCallback(String xml, int playSession, int agreement, int place2) {
        synchronized (EventCallBack.class) {
            // These stay 0 when xml is empty or agreement is neither 0 nor 1.
            long totalTime = 0L;
            long playTime = 0L;
            int position = 0;
            String deviceId = parseXMLElement(xml, "device_id");
            String playId = parseXMLElement(xml, "play_id");
            // 0: RTMP, 1: P2P
            if (agreement == 0) {
                // For RTMP, duration and playTime are multiplied by 1000 (duration 90 becomes
                // 90000), while position is stored unscaled.
                position = TextUtils.isEmpty(xml) ? 0 : Integer.parseInt(parseXMLElement(xml, "position"));
                totalTime = TextUtils.isEmpty(xml) ? 0 : Long.parseLong(parseXMLElement(xml, "duration")) * 1000;
                playTime = TextUtils.isEmpty(xml) ? 0 : Long.parseLong(parseXMLElement(xml, "playTime")) * 1000;
                playbackProgress.setDuration(totalTime);
                playbackProgress.setPosition(position);
                playbackProgress.setAgreementType(MediaControl.AgreementType.RTMP);
            } else if (agreement == 1) {
                // P2P playTime is kept as received, without the factor of 1000. Duration and
                // position keep whatever the last RTMP callback set.
                playTime = TextUtils.isEmpty(xml) ? 0 : Long.parseLong(parseXMLElement(xml, "playTime"));
                playbackProgress.setAgreementType(MediaControl.AgreementType.P2P);
            }
            // Set for any agreement value; for an unknown one, playTime is 0 and the agreement
            // type is left unchanged.
            playbackProgress.setPlayTime(playTime);
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessageCode(EventCode.E_EVENT_CODE_PLAY_VIDEO_PROGRESS);
            eventMessage.setObject(playbackProgress);
            eventMessage.setDeviceId(deviceId);
            eventMessage.setPlayId(playId);
            sendEventMessage(eventMessage);

        }
    }

    @Override
    public void tFCardInfoCallback(String json, int reserved1, int reserved2, int reserved3) {
        try {
            // A JSONException is caught below and the event is dropped; other runtime exceptions
            // propagate.
            HashMap<String, Object> resultMap = JsonUtils.jsonToMap(json);
            List<TFCardInfo> tfCardInfos = ResultUtils.getListBeanFromResult(resultMap, "tf_list", TFCardInfo.class);
            String sn = ResultUtils.getStringFromResult(resultMap, "device_id");
            // Copies the top-level device_id onto each card; the message itself gets no device or
            // play id.
            for (TFCardInfo in : tfCardInfos) {
                in.setDeviceId(sn);
            }
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessageCode(EventCode.E_EVENT_CODE_TF_INFO);
            eventMessage.setObject(tfCardInfos);
            sendEventMessage(eventMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mqttCallBack(String topicId, int reserved1, int reserved2, int reserved3) {
        // Forwards the topic unchanged under the generic callback code, without a lock and without
        // ids.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setMessageCode(EventCode.E_EVENT_CODE_CALLBACK);
        eventMessage.setObject(topicId);
        sendEventMessage(eventMessage);
    }

}
