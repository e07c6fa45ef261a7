/*
 * Turns named arguments into the flat XML strings the media and link calls take: each builder
 * lists element names and values in pairs, and xml() writes them in that order inside one <xml>
 * root. Booleans are passed as 1 or 0 by the builders, ints and longs become decimal text, and
 * nothing is ever nested.
 */
package com.galsania.avlib.basemedia;

/**
 * 组装传给底层库的 XML 参数（XML_STREAM）：&lt;xml&gt;&lt;名&gt;值&lt;/名&gt;…&lt;/xml&gt;，值中的 &amp; &lt; &gt; 转义；
 * 播放控制（PlayControl）用 cmd 区分操作
 */
class MediaXml {

    /**
     * nameValues alternates name, value, name, value; an odd count makes the last name read past
     * the array and throw. Names are written as given and only values are escaped. Example:
     * xml("uid", "a<b", "win", 2) gives <xml><uid>a&lt;b</uid><win>2</win></xml>.
     */
    private static String xml(Object... nameValues) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (int i = 0; i < nameValues.length; i += 2) {
            // & is replaced first so the & inside the &lt; and &gt; added next is not escaped a
            // second time; a null value becomes the text null through String.valueOf.
            String value = String.valueOf(nameValues[i + 1]).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            sb.append('<').append(nameValues[i]).append('>').append(value).append("</").append(nameValues[i]).append('>');
        }
        return sb.append("</xml>").toString();
    }

    static String initialize() {
        // No pairs, so the result is just the empty root <xml></xml>.
        return xml();
    }

    static String jclink_Init(String clientId, String server, int port, String turnServer, int turnPort, String authUrl) {
        return xml("client_id", clientId, "server", server, "port", port, "turn_server", turnServer, "turn_port", turnPort, "auth_url", authUrl);
    }

    static String jclink_UnInit(String clientId) {
        return xml("client_id", clientId);
    }

    static String setSurface(String uid, int win, int type) {
        return xml("uid", uid, "win", win, "type", type);
    }

    static String audioData(String uid, int type) {
        return xml("uid", uid, "type", type);
    }

    static String play(String uid, String serverIp, int win, int playType, String url) {
        return xml("uid", uid, "server_ip", serverIp, "win", win, "play_type", playType, "url", url);
    }

    static String playRecordOnOff(String uid, int win, int isOn, String path) {
        // In the play-control strings cmd is always the first element, ahead of uid and win.
        return xml("cmd", "record", "uid", uid, "win", win, "on", isOn, "path", path);
    }

    static String changePlayPosition(String uid, int win, int second) {
        return xml("cmd", "seek", "uid", uid, "win", win, "second", second);
    }

    static String playVideoCapture(String path, int win) {
        // The capture command carries no uid, and win is written before path even though the
        // parameters come in the other order.
        return xml("cmd", "capture", "win", win, "path", path);
    }

    static String playPause(String uid, int win) {
        return xml("cmd", "pause", "uid", uid, "win", win);
    }

    static String continuePlay(String uid, int win) {
        return xml("cmd", "continue", "uid", uid, "win", win);
    }

    static String playStop(String uid, int win, int playType) {
        return xml("cmd", "stop", "uid", uid, "win", win, "play_type", playType);
    }

    static String intercomOnOff(String uid, boolean on, String ip, int type) {
        // on is sent as 1 or 0, the same way as mute and the record switch in liveRecordCtr.
        return xml("uid", uid, "on", on ? 1 : 0, "ip", ip, "type", type);
    }

    static String muteCtr(String uid, boolean mute, int type) {
        return xml("uid", uid, "mute", mute ? 1 : 0, "type", type);
    }

    static String jclink_mobile_link(String clientId, String token, String ak, String sk, String userToken, String deviceId, int direct, String ip, String type) {
        // The ip argument is written under listen_topic and type under device_topic; element order
        // follows this list, not the parameter order.
        return xml("client_id", clientId, "token", token, "ak", ak, "sk", sk, "user_token", userToken, "device_id", deviceId,
                "direct", direct, "listen_topic", ip, "device_topic", type);
    }

    static String jclink_mobile_add_stream(String clientId, String deviceId, String password, long height, long width, int channel, int streamType) {
        return xml("client_id", clientId, "device_id", deviceId, "password", password, "height", height, "width", width,
                "channel", channel, "stream_type", streamType);
    }

    static String jclink_mobile_del_stream(String clientId, long streamId) {
        return xml("client_id", clientId, "stream_id", streamId);
    }

    static String jclink_mobile_Unlink(String clientId, long linkHandle) {
        return xml("client_id", clientId, "link_handle", linkHandle);
    }

    static String jclink_mobile_PlayCapture(String clientId, int type, String path) {
        return xml("client_id", clientId, "type", type, "path", path);
    }

    static String jclink_mobile_close_voice(String clientId, String deviceId, int pattern) {
        return xml("client_id", clientId, "device_id", deviceId, "pattern", pattern);
    }

    static String p2p_set_data(String clientId, String json, String deviceId) {
        // device_id is written before data although json comes first among the parameters.
        return xml("client_id", clientId, "device_id", deviceId, "data", json);
    }

    static String jclink_mobile_remoteFileRequest(String clientId, String deviceId, String fileName, int start, int end, String reserved) {
        return xml("client_id", clientId, "device_id", deviceId, "file_name", fileName, "start", start, "end", end, "reserved", reserved);
    }

    static String jclink_mobile_remoteFileCtrlRequest(String clientId, String deviceId, int cmd, int cmdValue, long startTime, long endTime, int channel) {
        return xml("client_id", clientId, "device_id", deviceId, "cmd", cmd, "cmd_value", cmdValue, "start_time", startTime,
                "end_time", endTime, "channel", channel);
    }

    static String liveRecordCtr(String clientId, int type, int recordType, boolean on, String channel) {
        return xml("client_id", clientId, "type", type, "record_type", recordType, "on", on ? 1 : 0, "channel", channel);
    }

    static String iot_topic_set(String clientId, String topic) {
        return xml("client_id", clientId, "topic", topic);
    }

    static String iot_topic_unsubcribe(String clientId, String topic) {
        // Produces exactly the same XML as iot_topic_set; the two builders differ in name only.
        return xml("client_id", clientId, "topic", topic);
    }

    static String p2p_iot_publish(String clientId, String topic, String message) {
        return xml("client_id", clientId, "topic", topic, "message", message);
    }
}
