/*
 * Sends Wi-Fi provisioning data to a device over UDP. A Client is made with with(Application) and
 * set up through setDomain and setToken. send then packs the SSID, password and these values into
 * one JSON datagram on a new thread. Progress and errors pass through mInnerCallback, which logs
 * them and forwards them to the callback given to send, all on that background thread.
 */
package com.lanmenex.smartlife.common.service.multilink;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Client {

    public static final int TYPE_SMART = 1;
    public static final int TYPE_AP = 2;
    public static final int TYPE_BLE = 3;
    /**
     * 网关
     */
    public static final int TYPE_GATEWAY = 4;
    /**
     * zigbee网关联动
     */
    public static final int TYPE_ZIG_BEE = 5;
    public static final int TYPE_QR_CODE = 6;
    public static final int TYPE_BLE_LINKER = 7;


    /**
     * 支持的联动类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public static class Domain {

        public static final String US = "us";
        public static final String EU = "eu";
        public static final String CN = "cn";
        public static final String ALL = "all";

        private Domain() {
        }
    }


    /** UDP port the device listens on for its network credentials. */
    public static final int DEVICE_PORT = 48899;

    /**
     * Token, domain and host are read only when send runs, so setDomain and setToken must come
     * first; unset ones are put into the map as null.
     */
    private String mToken;
    private String mDomain;
    private String mBaseHost;


    private Callback mCallback;

    private final Application mApplication;

    private Client(Application application) {
        this.mApplication = application;
    }

    public static Client with(Application application) {
        return new Client(application);
    }


    /**
     * Each method checks mCallback at call time, so a send without a callback still runs, only
     * without reports.
     */
    private final Callback mInnerCallback = new Callback() {
        @Override
        public void onStart(String message) {
            if (mCallback != null) {
                mCallback.onStart(message);
            }
        }

        @Override
        public void onStepNotify(String message) {
            LogUtils.d(message);
            if (mCallback != null) {
                mCallback.onStepNotify(message);
            }
        }

        @Override
        public void onFailed(int err, String message) {
            LogUtils.d(err, message);
            if (mCallback != null) {
                mCallback.onFailed(err, message);
            }
        }

    };


    public Client setDomain(String domain,String baseHost){
        this.mDomain = domain;
        this.mBaseHost=baseHost;
        return this;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * Reports onStart, then sends ssid, password, token, domain and host as JSON in one UDP packet
     * to the device on the phone's network gateway (the device's AP, or the router it listens on).
     */
    public void send(String ssid, String password, Callback callback) {
        // Each send replaces the stored callback, so reports from an earlier send still in flight
        // go to the newer callback.
        mCallback = callback;
        new Thread(() -> {
            mInnerCallback.onStart("");
            Map<String, String> data = new HashMap<>();
            data.put("ssid", ssid);
            data.put("password", password);
            data.put("token", mToken);
            data.put("domain", mDomain);
            data.put("host", mBaseHost);
            byte[] bytes = GsonUtils.toJson(data).getBytes(StandardCharsets.UTF_8);
            // DhcpInfo gives the IPv4 gateway as an int with its first octet in the lowest byte.
            int gateway = ((WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway;
            try (DatagramSocket socket = new DatagramSocket()) {
                // Taking the lowest byte first restores dotted order: a gateway int of 0x0104A8C0
                // becomes 192.168.4.1.
                InetAddress device = InetAddress.getByAddress(new byte[]{(byte) gateway, (byte) (gateway >> 8), (byte) (gateway >> 16), (byte) (gateway >> 24)});
                // One datagram is sent and no reply is awaited, so the step notice only means the
                // socket accepted the packet.
                socket.send(new DatagramPacket(bytes, bytes.length, device, DEVICE_PORT));
                mInnerCallback.onStepNotify("配网信息已发送");
            } catch (IOException e) {
                // Any IOException, including one from creating the socket, is reported with code
                // -1; try-with-resources closes the socket either way.
                mInnerCallback.onFailed(-1, e.getMessage());
            }
        }).start();
    }

    public synchronized void onDestroy() {
    }


    public interface Callback {

        void onStart(String message);

        void onStepNotify(String message);

        void onFailed(int err, String message);

    }
}
