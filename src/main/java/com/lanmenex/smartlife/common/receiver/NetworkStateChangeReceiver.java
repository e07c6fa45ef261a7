/*
 * Publishes the current network type as LiveData whenever connectivity changes. with() ties the
 * receiver to a lifecycle owner. It registers for connectivity broadcasts at ON_CREATE and
 * unregisters at ON_DESTROY, so observers get values only during that span.
 */
package com.lanmenex.smartlife.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkStateChangeReceiver extends BroadcastReceiver implements LifecycleObserver{

    private final Context mContext;
    private final MutableLiveData<NetworkUtils.NetworkType> mNetworkTypeLiveData = new MutableLiveData<>();

    /**
     * The constructor is private because instances must be created through with(), which attaches
     * the lifecycle that handles registration.
     */
    private NetworkStateChangeReceiver(Context context) {
        mContext = context;
    }

    public static NetworkStateChangeReceiver with(Context context, LifecycleOwner owner) {
        NetworkStateChangeReceiver receiver = new NetworkStateChangeReceiver(context);
        owner.getLifecycle().addObserver(receiver);
        return receiver;
    }

    public MutableLiveData<NetworkUtils.NetworkType> getNetworkType() {
        return mNetworkTypeLiveData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            // postValue is used because it can be called from any thread; the value is delivered
            // on the main thread.
            mNetworkTypeLiveData.postValue(type);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register() {
        // A null context skips registration. unregister() checks the same condition, so the two
        // stay paired.
        if (mContext != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, intentFilter);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister() {
        if (mContext != null) {
            mContext.unregisterReceiver(this);
        }
    }
}
