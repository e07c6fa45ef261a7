/*
 * Tracks whether the active network is a connected Wi-Fi link. The constructor takes one reading,
 * and after startMonitoring every connectivity broadcast refreshes it.
 */
package com.lanmenex.smartlife.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

    public void startMonitoring(Context context) {
        // A second call returns here, so each instance registers at most one receiver.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    private void update() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network yields false, and so does a connected mobile or other non-Wi-Fi
        // network.
        wifiEnabled = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
