/*
 * Tracks whether the active network is a connected Wi-Fi network. Once monitoring starts, it
 * reports each connectivity broadcast to an optional callback. The constructor computes the Wi-Fi
 * flag immediately, so isWifiEnabled answers correctly before any broadcast arrives. The receiver
 * recomputes the flag before calling the callback, so the callback and later isWifiEnabled calls
 * see the same state.
 */
package com.lanmenex.smartlife.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmenex.smartlife.sdk.network.callback.NetworkReachabilityStatusCallback;

/**
 * 网络状态监听
 */
public class WCloudNetConnectivity {

    private final ConnectivityManager connectivityManager;
    private boolean wifiEnabled;
    private BroadcastReceiver receiver;

    public WCloudNetConnectivity(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        update();
    }

    /**
     * Each connectivity broadcast updates the state and then tells the callback, if any: whether
     * the phone has a network, and whether it is Wi-Fi.
     */
    public void startMonitoring(Context context, NetworkReachabilityStatusCallback callback) {
        // A second call returns here, so only the first receiver and the first callback are ever
        // registered.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // update runs first so the wifiEnabled value passed to the callback reflects this
                // broadcast, not the previous one.
                update();
                if (callback != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    callback.connectivityChanged(info != null && info.isConnected(), wifiEnabled);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    private void update() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // All three conditions must hold. Mobile data that is connected gives false, Wi-Fi that is
        // still connecting gives false, and no active network gives false.
        wifiEnabled = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
