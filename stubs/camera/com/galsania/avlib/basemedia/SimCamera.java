// Stands in for a camera device on the other end of the media SDK: the simulated camera MediaNative (the SDK's native side) talks to.
package com.galsania.avlib.basemedia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A camera known by id: SimCamera.add(id), or -Dcamera.ids=a,b when the program starts. Unknown ids do
 * not answer. It keeps its password, its properties (dp_status), pan/tilt position, talk state and a TF
 * card of recordings ({start, end} in epoch seconds), and answers the app's topic messages: 300009
 * (status), 300013 (set properties, PTZ, sd_format; then a 300014 report of what changed) and 300025
 * (TF file list).
 */
public class SimCamera {
    static final long CARD_SIZE = 32L << 30;
    static final long BYTES_PER_SECOND = 64 * 1024;
    static final int PTZ_STEP = 5;
    private static final Map<String, SimCamera> CAMERAS = new ConcurrentHashMap<>();

    static {
        for (String id : System.getProperty("camera.ids", "").split(",")) {
            if (!id.trim().isEmpty()) add(id.trim());
        }
    }

    final String id;
    String password = MediaControl.DEFAULT_DEVICE_PWD;
    final Map<String, Object> dp = new LinkedHashMap<>();
    final List<long[]> recordings = new ArrayList<>();
    int pan, tilt;
    int ptzMoving = -1;     // 0 下 1 上 2 右 3 左，-1 停
    boolean intercom;
    long audioBytes;        // 对讲收到的音频
    int voice;
    private long recordStart = -1;
    private int reports;

    private SimCamera(String id) {
        this.id = id;
        dp.put("sd_status", "0");
        dp.put("resolution", 1);
        dp.put("device_sleep", 0);
    }

    public static SimCamera add(String id) {
        return CAMERAS.computeIfAbsent(id, SimCamera::new);
    }

    static SimCamera get(String id) {
        return id == null ? null : CAMERAS.get(id);
    }

    /** Puts a recording on the TF card. */
    public synchronized void addRecording(long startSecond, long endSecond) {
        recordings.add(new long[]{startSecond, endSecond});
        recordings.sort((a, b) -> Long.compare(a[0], b[0]));
    }

    synchronized void record(boolean on, long nowSecond) {
        if (on) {
            recordStart = nowSecond;
        } else if (recordStart >= 0) {
            addRecording(recordStart, nowSecond);
            recordStart = -1;
        }
    }

    synchronized int fps() {
        int resolution = Integer.parseInt(String.valueOf(dp.get("resolution")));
        return resolution == 2 ? 25 : resolution == 0 ? 10 : 15;
    }

    static String fileName(long[] recording) {
        return "rec_" + recording[0] + ".mp4";
    }

    synchronized long[] recording(String fileName) {
        for (long[] r : recordings) {
            if (fileName(r).equals(fileName)) return r;
        }
        return null;
    }

    private List<long[]> recordings(long from, long to) {
        List<long[]> list = new ArrayList<>();
        for (long[] r : recordings) {
            if (r[1] >= from && r[0] <= to) list.add(r);
        }
        return list;
    }

    private JSONArray files(List<long[]> list) throws JSONException {
        JSONArray files = new JSONArray();
        for (long[] r : list) {
            files.put(new JSONObject().put("file_name", fileName(r)).put("file_type", 0)
                    .put("file_start_time", r[0]).put("file_end_time", r[1]));
        }
        return files;
    }

    /** GET_TF_INFO_LIST: the card's size and what its recordings leave free. */
    synchronized String tfInfo() throws JSONException {
        long used = 0;
        for (long[] r : recordings) used += (r[1] - r[0]) * BYTES_PER_SECOND;
        JSONObject card = new JSONObject().put("tf_status", 0).put("total_size", CARD_SIZE).put("free_size", CARD_SIZE - used);
        return new JSONObject().put("device_id", id).put("tf_list", new JSONArray().put(card)).toString();
    }

    /** GET_TF_FILE_LIST: one page (from 1) of the recordings in [from, to]. */
    synchronized String fileList(long from, long to, int page, int pageSize) throws JSONException {
        return new JSONObject().put("device_id", id).put("file_list", files(page(recordings(from, to), page, pageSize))).toString();
    }

    private static List<long[]> page(List<long[]> list, int page, int pageSize) {
        int start = Math.min(list.size(), Math.max(page - 1, 0) * pageSize);
        return list.subList(start, Math.min(list.size(), start + pageSize));
    }

    /** GET_WHICH_DAY_STORAGE_FILE: the days (local midnight, epoch seconds) holding recordings in [from, to]. */
    synchronized String dayList(long from, long to) throws JSONException {
        TreeSet<Long> days = new TreeSet<>();
        Calendar c = Calendar.getInstance();
        for (long[] r : recordings(from, to)) {
            c.setTimeInMillis(r[0] * 1000);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            days.add(c.getTimeInMillis() / 1000);
        }
        JSONArray list = new JSONArray();
        for (Long day : days) list.put(String.valueOf(day));
        return new JSONObject().put("device_id", id).put("day_list", list).toString();
    }

    /** A topic message for this camera; returns the messages it publishes in answer (none for unknown commands). */
    synchronized List<String> onMessage(JSONObject msg) throws JSONException {
        List<String> out = new ArrayList<>();
        int command = msg.optInt("command");
        JSONObject data = msg.optJSONObject("data");
        JSONObject reply = new JSONObject().put("msg_id", msg.opt("msg_id")).put("command", command)
                .put("device_id", id).put("code", 0);
        switch (command) {
            case 300009: {
                JSONArray items = msg.optJSONArray("data");
                JSONArray keys = items == null || items.length() == 0 ? null : items.getJSONObject(0).optJSONArray("dp_status");
                JSONObject status = new JSONObject();
                for (Map.Entry<String, Object> e : dp.entrySet()) {
                    boolean asked = keys == null;
                    for (int i = 0; !asked && i < keys.length(); i++) asked = e.getKey().equals(keys.optString(i));
                    if (asked) status.put(e.getKey(), String.valueOf(e.getValue()));
                }
                reply.put("online_status", 1).put("data", new JSONArray().put(new JSONObject()
                        .put("device_id", id).put("online_status", 1).put("dp_status", status)));
                out.add(reply.toString());
                break;
            }
            case 300013: {
                JSONObject changed = new JSONObject();
                for (Iterator<String> it = data == null ? null : data.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    set(key, data.get(key), changed);
                }
                out.add(reply.toString());
                if (changed.length() > 0) {
                    out.add(new JSONObject().put("msg_id", id + "_report_" + (++reports)).put("command", 300014)
                            .put("data", new JSONArray().put(new JSONObject().put("device_id", id).put("dp_status", changed))).toString());
                }
                break;
            }
            case 300025: {
                reply.put("sd_file_list", files(page(recordings(data.optLong("start_date"), data.optLong("end_date")),
                        data.optInt("current_page", 1), data.optInt("quantity_per_page", 100))));
                out.add(reply.toString());
                break;
            }
        }
        return out;
    }

    private void set(String key, Object value, JSONObject changed) throws JSONException {
        switch (key) {
            case "ptz_control":
                ptzMoving = Integer.parseInt(String.valueOf(value));
                pan += ptzMoving == 2 ? PTZ_STEP : ptzMoving == 3 ? -PTZ_STEP : 0;
                tilt += ptzMoving == 1 ? PTZ_STEP : ptzMoving == 0 ? -PTZ_STEP : 0;
                break;
            case "ptz_stop":
                ptzMoving = -1;
                break;
            case "sd_format":
                recordings.clear();
                break;
            case "device_restart":
                break;
            default:
                dp.put(key, value);
                changed.put(key, value);
        }
    }
}
