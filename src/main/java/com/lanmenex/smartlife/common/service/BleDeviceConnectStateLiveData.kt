/*
 * Carries Bluetooth connection changes to observers as a LiveData value that pairs a device id
 * with its connected flag, and can be posted from any thread.
 */
package com.lanmenex.smartlife.common.service

import androidx.lifecycle.MutableLiveData

class BleDeviceConnectStateLiveData : MutableLiveData<BleDeviceConnectStateLiveData.ConnectState>() {

    fun updateConnectState(deviceId: String, isConnect: Boolean) {
        postValue(ConnectState(deviceId, isConnect))
    }

    data class ConnectState(val deviceId: String, val isConnect: Boolean)
}
