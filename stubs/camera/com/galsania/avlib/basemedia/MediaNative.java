// Stands in for the camera media SDK's native library (the JNI class MediaControl calls): P2P links, players, talk, snapshot/record, TF card, IoT topic.
package com.galsania.avlib.basemedia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Takes the XML MediaXml builds and answers through the callbacks registered by method name on
 * EventCallBack (event XML with the codes of EventCode, play progress, TF card JSON, topic messages),
 * from the state of the simulated cameras (SimCamera) reached over each link. Answers are posted to the
 * main looper: NET ms after a request, and every TICK ms a tick per playing window (a frame into its
 * Surface and into a recording, FPS for live, progress for playback). A link to an id no camera
 * answers to fails with 0x2002.
 */
public class MediaNative {
    static final int NET = 100;
    static final int TICK = 1000;

    private static final Map<String, String> callbacks = new ConcurrentHashMap<>();
    private static final Map<Long, Link> links = new HashMap<>();
    private static final Map<Integer, Surface> surfaces = new HashMap<>();
    private static final Map<Integer, Player> players = new HashMap<>();
    private static final Map<String, Boolean> mute = new HashMap<>();
    private static boolean initialized;
    private static String clientId;
    private static String topic;
    private static int p2pWin;
    private static long nextId = 1;
    private static Handler handler;

    private static final class Link {
        String deviceId;
        SimCamera camera;
        boolean up;
    }

    /** What plays in one window: a camera's live stream or TF file (p2p), or a URL. */
    private static final class Player {
        int win;
        SimCamera camera;
        String file;
        long streamId;
        long position;
        long duration;      // 0: live
        boolean paused;
        OutputStream record;
    }

    public static synchronized String GetVersion() {
        // A fixed version string in this stub, whereas the native library reports the version of
        // its own build.
        return "1.0.0-standin";
    }

    public static synchronized long Initialize(String xml, int type) {
        if (initialized) return 513;
        initialized = true;
        return 0;
    }

    public static synchronized long Uninitialize() {
        for (Player p : new ArrayList<>(players.values())) stop(p.win);
        callbacks.clear();
        links.clear();
        surfaces.clear();
        mute.clear();
        initialized = false;
        clientId = null;
        topic = null;
        return 0;
    }

    public static long SetEventCallback(String methodName, int a, int b) {
        return register("event", methodName);
    }

    public static long SetPlayCallback(String methodName, int a, int b) {
        return register("play", methodName);
    }

    public static long SetSelfProcCallBack(String methodName, int a, int b) {
        return register("mqtt", methodName);
    }

    public static long SetTFCardInfoCallback(String methodName, int a, int b) {
        return register("tf", methodName);
    }

    private static long register(String kind, String methodName) {
        callbacks.put(kind, methodName);
        return 0;
    }

    public static synchronized long jclink_mobile_Init(String xml, int type) {
        if (!initialized) return 1;
        clientId = tag(xml, "client_id");
        return 0;
    }

    public static synchronized long jclink_mobile_UnInit(String xml, int type) {
        clientId = null;
        links.clear();
        return 0;
    }

    public static synchronized long SetSurface(String xml, int type, Surface surface) {
        int win = num(xml, "win");
        surfaces.put(win, surface);
        if (num(xml, "type") == MediaControl.AgreementType.P2P.getType()) p2pWin = win;
        return 0;
    }

    public static synchronized long MuteCtr(String xml, int type) {
        mute.put(tag(xml, "type"), num(xml, "mute") == 1);
        return 0;
    }

    /******************************** 播放窗口 ********************************/

    public static synchronized long Play(String xml, int type) {
        Player p = new Player();
        p.win = num(xml, "win");
        if (num(xml, "play_type") == MediaControl.PlayType.REPLAY_TYPE.getType()) {
            // 云录像回放：时长取自地址中的 start_time / end_time（秒）
            Uri uri = Uri.parse(tag(xml, "url"));
            String start = uri.getQueryParameter("start_time"), end = uri.getQueryParameter("end_time");
            if (start != null && end != null) p.duration = (Long.parseLong(end) - Long.parseLong(start)) * 1000;
        }
        start(p);
        return 0;
    }

    public static synchronized long PlayControl(String xml, int type) {
        int win = num(xml, "win");
        Player p = players.get(win);
        switch (tag(xml, "cmd")) {
            case "capture":
                post(event(capture(p, tag(xml, "path")) ? EventCode.E_EVENT_CODE_PLAY_CAPTURE_SUCCEED
                        : EventCode.E_EVENT_CODE_PLAY_CAPTURE_FAILED, null, win));
                return 0;
            case "record":
                if (num(xml, "on") == 0) {
                    if (p != null) closeRecord(p);
                    return 0;
                }
                if (p == null) return 1;
                try {
                    p.record = new FileOutputStream(tag(xml, "path"));
                    return 0;
                } catch (IOException e) {
                    return 1;
                }
            case "stop":
                stop(win);
                return 0;
        }
        if (p == null) return 1;
        switch (tag(xml, "cmd")) {
            case "seek":
                p.position = num(xml, "second") * 1000L;
                break;
            case "pause":
                p.paused = true;
                break;
            case "continue":
                p.paused = false;
                break;
        }
        return 0;
    }

    /******************************** P2P ********************************/

    public static synchronized long jclink_mobile_link(String xml, int type) {
        if (clientId == null) return 0;
        long handle = nextId++;
        Link link = new Link();
        link.deviceId = tag(xml, "device_id");
        link.camera = SimCamera.get(link.deviceId);
        links.put(handle, link);
        boolean direct = num(xml, "direct") == 1;
        handler().postDelayed(() -> {
            synchronized (MediaNative.class) {
                if (links.get(handle) != link) return;
                link.up = link.camera != null;
            }
            if (link.up) {
                event(EventCode.E_EVENT_CODE_MSG_LINK_TRANS_SUCCESS, link.deviceId, 0, "type", direct ? 1 : 4).run();
                event(EventCode.E_EVENT_CODE_MSG_UDT_CONNECT_SUCCESS, link.deviceId, 0).run();
            } else {
                event(EventCode.E_EVENT_CODE_MSG_LINK_TRANS_FAILURE, link.deviceId, 0).run();
            }
        }, NET);
        return handle;
    }

    public static synchronized long jclink_mobile_Unlink(String xml, int type) {
        Link link = links.remove(Long.parseLong(tag(xml, "link_handle")));
        if (link != null && link.camera != null) {
            for (Player p : new ArrayList<>(players.values())) {
                if (p.camera == link.camera) stop(p.win);
            }
            link.camera.intercom = false;
        }
        return 0;
    }

    public static synchronized long jclink_mobile_add_stream(String xml, int type) {
        SimCamera camera = linked(tag(xml, "device_id"));
        if (camera == null) return 0;
        if (!camera.password.equals(tag(xml, "password"))) {
            post(event(EventCode.E_EVENT_CODE_CAMERA_PWD_CHECK_FAILED, camera.id, 0));
            return 0;
        }
        Player p = new Player();
        p.win = p2pWin;
        p.camera = camera;
        p.streamId = nextId++;
        start(p);
        return p.streamId;
    }

    public static synchronized long jclink_mobile_del_stream(String xml, int type) {
        long streamId = Long.parseLong(tag(xml, "stream_id"));
        for (Player p : new ArrayList<>(players.values())) {
            if (p.streamId == streamId) stop(p.win);
        }
        return 0;
    }

    public static synchronized long jclink_mobile_playCapture(String xml, int type) {
        post(event(capture(players.get(p2pWin), tag(xml, "path")) ? EventCode.E_EVENT_CODE_PLAY_CAPTURE_SUCCEED
                : EventCode.E_EVENT_CODE_PLAY_CAPTURE_FAILED, null, p2pWin));
        return 0;
    }

    /** 设备端录像（录到TF卡）：当前 P2P 窗口所播的摄像头 */
    public static synchronized long P2PLiveRecordCtr(String xml, int type) {
        Player p = players.get(p2pWin);
        if (p == null || p.camera == null) return 1;
        p.camera.record(num(xml, "on") == 1, System.currentTimeMillis() / 1000);
        return 0;
    }

    public static synchronized long IntercomEnable(String xml, int type) {
        SimCamera camera = linked(tag(xml, "ip"));
        if (camera == null) return 1;
        camera.intercom = num(xml, "on") == 1;
        return 0;
    }

    public static synchronized long InputAudioData(String xml, int type, byte[] data, int size) {
        for (Link link : links.values()) {
            if (link.up && link.camera.intercom) link.camera.audioBytes += size;
        }
        return 0;
    }

    public static synchronized long jclink_mobile_close_voice(String xml, int type) {
        SimCamera camera = linked(tag(xml, "device_id"));
        if (camera == null) return 1;
        camera.voice = num(xml, "pattern");
        return 0;
    }

    /** P2P 数据通道：TF卡信息、录像文件列表、有录像的日期 */
    public static synchronized long jclink_mobile_p2p_set_data(String xml, int type) {
        SimCamera camera = linked(tag(xml, "device_id"));
        if (camera == null) return 1;
        try {
            JSONObject request = new JSONObject(tag(xml, "data"));
            JSONObject value = request.getJSONObject("VALUE");
            if (!camera.password.equals(value.optString("password"))) {
                post(event(EventCode.E_EVENT_CODE_CAMERA_PWD_CHECK_FAILED, camera.id, 0));
                return 0;
            }
            long from = value.optLong("start_time"), to = value.optLong("end_time");
            switch (request.getString("ACTION")) {
                case "GET_TF_INFO_LIST":
                    String info = camera.tfInfo();
                    post(() -> call("tf", info, 0, 0, 0));
                    break;
                case "GET_TF_FILE_LIST":
                    post(event(EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_NEW_SUCCESS, camera.id, 0,
                            "JSON", camera.fileList(from, to, value.optInt("page", 1), value.optInt("page_num", 100))));
                    break;
                case "GET_WHICH_DAY_STORAGE_FILE":
                    post(event(EventCode.E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP, camera.id, 0, "JSON", camera.dayList(from, to)));
                    break;
                default:
                    return 2;
            }
            return 0;
        } catch (JSONException e) {
            return 2;
        }
    }

    /** 选择TF卡录像：设备把文件推流到当前 P2P 窗口 */
    public static synchronized long jclink_mobile_remoteFileRequest(String xml, int type) {
        SimCamera camera = linked(tag(xml, "device_id"));
        if (camera == null) return 1;
        long[] recording = camera.recording(tag(xml, "file_name"));
        if (recording == null) {
            post(event(EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_FAILURE, camera.id, p2pWin));
            return 0;
        }
        Player p = new Player();
        p.win = p2pWin;
        p.camera = camera;
        p.file = SimCamera.fileName(recording);
        p.duration = (recording[1] - recording[0]) * 1000;
        post(event(EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS, camera.id, p.win, "totalTime", p.duration));
        start(p);
        return 0;
    }

    public static synchronized long jclink_mobile_remoteFileCtrlRequest(String xml, int type) {
        String deviceId = tag(xml, "device_id");
        Player p = null;
        for (Player each : players.values()) {
            if (each.file != null && each.camera.id.equals(deviceId)) p = each;
        }
        if (p == null) {
            post(event(EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_FAILURE, deviceId, 0));
            return 0;
        }
        switch (num(xml, "cmd")) {
            case TFRemoteFileCtrl.PAUSE:
                p.paused = true;
                break;
            case TFRemoteFileCtrl.RESUME:
                p.paused = false;
                break;
            case TFRemoteFileCtrl.STOP:
                stop(p.win);
                break;
            case TFRemoteFileCtrl.SEEK:
                p.position = num(xml, "cmd_value");
                break;
        }
        post(event(EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_SUCCESS, deviceId, p.win));
        return 0;
    }

    /******************************** IoT 主题（MQTT） ********************************/

    public static synchronized long jclink_mobile_p2p_iot_topic_set(String xml, int type) {
        topic = tag(xml, "topic");
        post(event(EventCode.EVENT_MSG_PASS_CONN_SUCCESS, null, 0));
        return 0;
    }

    public static synchronized long jclink_mobile_p2p_iot_topic_unsubcribe(String xml, int type) {
        topic = null;
        post(event(EventCode.EVENT_MSG_PASS_CONN_FAILED, null, 0));
        return 0;
    }

    /** 消息按 device_id（或 data[0].device_id）送到摄像头（定时消息送到任一设备的 SimTimers）；它的回复发到已订阅的主题 */
    public static synchronized long jclink_mobile_p2p_iot_publish(String xml, int type) {
        try {
            JSONObject message = new JSONObject(tag(xml, "message"));
            String deviceId = message.optString("device_id", null);
            if (deviceId == null && message.optJSONArray("data") != null) {
                deviceId = message.getJSONArray("data").getJSONObject(0).optString("device_id", null);
            }
            SimCamera camera = SimCamera.get(deviceId);
            boolean timers = deviceId != null && SimTimers.handles(message.optInt("command"));
            if (camera == null && !timers) return 0;
            for (String reply : timers ? SimTimers.onMessage(deviceId, message) : camera.onMessage(message)) {
                post(() -> {
                    synchronized (MediaNative.class) {
                        if (topic == null) return;
                    }
                    call("mqtt", reply, 0, 0, 0);
                });
            }
            return 0;
        } catch (JSONException e) {
            return 2;
        }
    }

    /******************************** 内部 ********************************/

    private static SimCamera linked(String deviceId) {
        for (Link link : links.values()) {
            if (link.up && link.deviceId.equals(deviceId)) return link.camera;
        }
        return null;
    }

    private static void start(Player p) {
        stop(p.win);
        players.put(p.win, p);
        post(event(EventCode.E_EVENT_CODE_MSG_ADD_VIDEO_STREAM, p.camera == null ? null : p.camera.id, p.win));
        if (!handler().hasCallbacks(TICKER)) handler().postDelayed(TICKER, TICK);
    }

    private static void stop(int win) {
        Player p = players.remove(win);
        if (p != null) closeRecord(p);
    }

    private static void closeRecord(Player p) {
        try {
            if (p.record != null) p.record.close();
        } catch (IOException ignored) {
        }
        p.record = null;
    }

    /** 截图：当前画面写成 JPEG */
    private static boolean capture(Player p, String path) {
        if (p == null) return false;
        // The snapshot here is a flat 320x180 image in one colour chosen from the play position,
        // unlike the real library, which saves the decoded video frame.
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(frameColor(p));
        try (OutputStream out = new FileOutputStream(path)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The simulated picture: one colour per second of the stream. */
    private static int frameColor(Player p) {
        return 0xFF000000 | (int) (p.position / TICK * 0x030507) & 0xFFFFFF;
    }

    private static final Runnable TICKER = MediaNative::tick;

    private static void tick() {
        List<Runnable> out = new ArrayList<>();
        synchronized (MediaNative.class) {
            for (Player p : new ArrayList<>(players.values())) {
                if (p.paused) continue;
                p.position += TICK;
                Surface surface = surfaces.get(p.win);
                if (surface != null && surface.isValid()) {
                    Canvas canvas = surface.lockCanvas(null);
                    // The window only gets a plain colour fill once per TICK, where the real
                    // library would render decoded video frames.
                    canvas.drawColor(frameColor(p));
                    surface.unlockCanvasAndPost(canvas);
                }
                if (p.record != null) {
                    try {
                        // A recording here gets one text line per tick (window and position in ms)
                        // rather than the encoded audio and video a real recording holds.
                        p.record.write(("frame " + p.win + " " + p.position + "\n").getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        closeRecord(p);
                    }
                }
                String deviceId = p.camera == null ? null : p.camera.id;
                if (p.camera != null && p.file == null) {
                    int fps = p.camera.fps();
                    out.add(event(EventCode.E_EVENT_CODE_P2P_PLAY_VIDEO_FPS_INFO, deviceId, p.win, "orgin_fps", fps, "current_fps", fps));
                } else if (p.camera != null) {
                    String xml = xml(deviceId, p.win, "playTime", p.position);
                    out.add(() -> call("play", xml, p.win, 1, 0));
                } else {
                    String xml = xml(null, p.win, "position", p.duration == 0 ? 0 : p.position * 100 / p.duration,
                            "duration", p.duration / 1000, "playTime", p.position / 1000);
                    out.add(() -> call("play", xml, p.win, 0, 0));
                }
                if (p.duration > 0 && p.position >= p.duration) {
                    stop(p.win);
                    out.add(event(p.camera != null ? EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF
                            : EventCode.E_EVENT_CODE_PLAY_COMPLETE, deviceId, p.win));
                }
            }
            if (!players.isEmpty()) handler().postDelayed(TICKER, TICK);
        }
        for (Runnable r : out) r.run();
    }

    private static Handler handler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    private static void post(Runnable r) {
        handler().postDelayed(r, NET);
    }

    private static Runnable event(int code, String deviceId, int win, Object... extra) {
        String xml = "<event>" + code + "</event>" + xml(deviceId, win, extra);
        return () -> call("event", xml, win, "", 0, 0, 0);
    }

    private static String xml(String deviceId, int win, Object... extra) {
        StringBuilder sb = new StringBuilder();
        if (deviceId != null) sb.append("<device_id>").append(deviceId).append("</device_id>");
        if (win != 0) sb.append("<play_id>").append(win).append("</play_id>");
        for (int i = 0; i < extra.length; i += 2) {
            sb.append('<').append(extra[i]).append('>').append(extra[i + 1]).append("</").append(extra[i]).append('>');
        }
        return sb.toString();
    }

    /** Calls the EventCallBack method registered under this kind, as the library's JNI side does; none registered: dropped. */
    private static void call(String kind, Object... args) {
        String name = callbacks.get(kind);
        if (name == null) return;
        for (Method m : EventCallBack.class.getMethods()) {
            if (m.getName().equalsIgnoreCase(name) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(EventCallBack.getInstance(), args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        if (start < 0) return null;
        start += name.length() + 2;
        return xml.substring(start, xml.indexOf("</" + name + ">", start))
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static int num(String xml, String name) {
        return (int) Long.parseLong(tag(xml, name));
    }
}
