package com.lanmenex.smartlife.sdk.network.callback;

/**
 * 网络连接状态监听
 */
public interface NetworkReachabilityStatusCallback {

    /**
     * 网络连接状态改变
     * @param superNetInfoStatus 网络是否连接
     * @param isWifiEnabled wifi是否连接
     */
    void connectivityChanged(boolean superNetInfoStatus, boolean isWifiEnabled);
}
