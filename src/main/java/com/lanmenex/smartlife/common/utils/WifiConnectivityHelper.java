/*
 * Tracks whether the device is on a working Wi-Fi link and pushes a LiveWifiInfo snapshot to one
 * registered consumer. The constructor registers a ConnectivityManager callback. Its loss and
 * validated-capability events rebuild mActiveWifiInfo and, while isShowing is true, post the
 * snapshot to the main-thread handler, which hands it to mCallback through updateUI. The lifecycle
 * methods expect the instance to be added as an observer: ON_RESUME schedules a re-check and sets
 * isShowing, ON_STOP clears it, and ON_DESTROY unregisters the callback and drops pending posts.
 * getLiveWifiInfo builds each snapshot from connectivity state, WifiManager connection info and
 * the last scan results.
 */
package com.lanmenex.smartlife.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class WifiConnectivityHelper implements LifecycleObserver {

    private final ConnectivityManager mConnectivityManager;

    /**
     * Main-looper handler, so snapshots from network callbacks and the resume re-check reach
     * mCallback on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ConnectivityManager.NetworkCallback mNetworkCallback;


    /**
     * Single consumer; setCallback replaces any earlier one, and while it is null snapshots are
     * built but not delivered.
     */
    private Consumer<LiveWifiInfo> mCallback;

    /**
     * When true, checkWifiConnection skips logging and delivery; posts from the network callback
     * are not affected.
     */
    private boolean isAPConfig = false;

    /**
     * Gates posts from the network callback; it is true between ON_RESUME and ON_STOP.
     */
    private boolean isShowing = false;

    /**
     * Construction starts listening immediately, so each instance holds a live registration until
     * ON_DESTROY.
     */
    private WifiConnectivityHelper(Application application) {
        mApplication = application;

        mConnectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The callback is registered here and unregistered on ON_DESTROY.
        mConnectivityManager.registerNetworkCallback(new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), mNetworkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                LogUtils.d("网络已连接");
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                LogUtils.d("网络已断开");

                // The request matches cellular or Wi-Fi, so losing either kind of network replaces
                // the snapshot with a fresh one that is unavailable and has no name.
                mActiveWifiInfo = new LiveWifiInfo();
                mActiveWifiInfo.isAvailable = false;

                if (isShowing) {
                    mHandler.post(() -> updateUI(mActiveWifiInfo));
                }
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network,
                                              @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) { // 检查网络是否有效
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) { // 判断是否是wifi连接
                        LiveWifiInfo info = getLiveWifiInfo();
                        // A null previous snapshot counts as unavailable.
                        boolean old = mActiveWifiInfo != null && mActiveWifiInfo.isAvailable;
                        // Name or band changes while availability stays the same are neither
                        // stored nor delivered.
                        if (info.isAvailable != old) { // 只处理连接改变的回调
                            LogUtils.d(info.toString());
                            mActiveWifiInfo = info;

                            if (isShowing) {
                                mHandler.post(() -> updateUI(info));
                            }
                        }
                    }
                }
            }

            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }
        });
    }

    /**
     * Synchronized with checkWifiConnection; it runs on whichever thread calls it, which is the
     * main thread when reached through mHandler.
     */
    private synchronized void updateUI(LiveWifiInfo liveWifiInfo) {
        if (null != mCallback) {
            mCallback.accept(liveWifiInfo);
        }
    }

    private final Application mApplication;

    /**
     * Each call builds a new instance with its own network-callback registration; nothing is
     * cached.
     */
    public static WifiConnectivityHelper with(Application application) {
        return new WifiConnectivityHelper(application);
    }

    public void isAPConfig(boolean isAPConfig) {
        this.isAPConfig = isAPConfig;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context.
     */
    public void openWirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS).
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.startActivity(intent);
    }

    /**
     * Last snapshot; null until the first validated Wi-Fi change, onLost or checkWifiConnection
     * call.
     */
    private LiveWifiInfo mActiveWifiInfo;

    public LiveWifiInfo getActiveWifiInfo() {
        return mActiveWifiInfo;
    }

    /**
     * Reads the legacy Wi-Fi NetworkInfo; a missing entry counts as not connected.
     */
    public boolean isWifiAvailable() {
        NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return null != info && info.isConnected();
    }

    /**
     * Empty names and placeholders containing "<unknown ssid>", matched case-insensitively, come
     * back as an empty string.
     */
    public String getWifiName() {
        String ssid =  WifiUtils.getWIFISSID(mApplication);
        if(!TextUtils.isEmpty(ssid) && !ssid.toLowerCase().contains("<unknown ssid>")){
            return ssid;
        }else{
            return "";
        }
    }

    /**
     * 根据wifi连接状态刷新界面
     */
    public synchronized void checkWifiConnection() {
        LiveWifiInfo info = getLiveWifiInfo();
        // The snapshot is stored before the isAPConfig check, so getActiveWifiInfo stays current
        // even when delivery is skipped.
        mActiveWifiInfo = info;
        if (isAPConfig) {
            return;
        }
        LogUtils.e(info.toString());
        updateUI(mActiveWifiInfo);
    }

    private LiveWifiInfo getLiveWifiInfo() {
        LiveWifiInfo info = new LiveWifiInfo();
        // Availability is set first, so a null connection info still yields a snapshot with
        // isAvailable filled and the other fields at their defaults.
        info.isAvailable = isWifiAvailable();

        WifiManager wifiManager = (WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null == wifiInfo) {
            return info;
        }
        info.gotoGpsSetting = WifiUtils.isGotoGpsSetting(mApplication);
        // A frequency outside 2400–2500 MHz counts as 5G; for example, 5180 gives is5G true while
        // 2437 gives false.
        info.is5G = !WifiUtils.is24GHz(wifiInfo.getFrequency());
        info.setWifiName(getWifiName());

        List<ScanResult> results =  wifiManager.getScanResults();
        if(results!=null && info.is5G){
            // 同名的2.4G热点存在时按2.4G处理
            for(ScanResult scanResult : wifiManager.getScanResults()){
                // WifiInfo reports the SSID in quotes, so the scan name is wrapped before
                // comparing. For example, a 5180 MHz link to "Home" with a 2437 MHz scan entry
                // named Home ends with is5G false and the name Home.
                if(TextUtils.equals("\""+scanResult.SSID+"\"",wifiInfo.getSSID()) && WifiUtils.is24GHz(scanResult.frequency)){
                    info.is5G = false;
                    info.setWifiName(scanResult.SSID);
                    break;
                }
            }
        }

        return info;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The check runs 50 ms later and only if a snapshot already exists, so a first resume
        // before any network event delivers nothing.
        mHandler.postDelayed(() -> {
            if (mActiveWifiInfo != null) {
                checkWifiConnection();
            }
        }, 50);

        // Set right away, so callback posts made during the 50 ms delay are already delivered.
        isShowing = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        isShowing = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterReceiver() {
        // Pending posts are dropped and the network callback is unregistered; mCallback stays in place.
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        mHandler.removeCallbacksAndMessages(null);

        mCheckHandler.removeCallbacksAndMessages(null);
    }



    /**
     * Mutable snapshot handed to the consumer; its toString is what the helper logs.
     */
    public static class LiveWifiInfo {

        public boolean is5G = false;

        public String wifiName;

        public boolean isAvailable;

        public boolean isOpening;

        public boolean gotoGpsSetting;

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        @Override
        public String toString() {
            return "LiveWifiInfo{" +
                    "is5G=" + is5G +
                    ", wifiName='" + wifiName + '\'' +
                    ", isAvailable=" + isAvailable +
                    ", isOpening=" + isOpening +
                    ", gotoGpsSetting=" + gotoGpsSetting +
                    '}';
        }
    }

    /**
     * Snapshots already queued on mHandler use whichever consumer is set at the moment they run.
     */
    public void setCallback(Consumer<LiveWifiInfo> callback) {
        mCallback = callback;
    }


    /**
     * Any message sent here triggers checkWifiConnection on the main thread; ON_DESTROY clears its
     * queue.
     */
    private final Handler mCheckHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            checkWifiConnection();
        }

        ;
    };
}
