/*
 * Posts scan or connect requests to observers as LiveData actions holding one of the three
 * constants; connect(true) posts the combined SCAN_CONNECT value.
 */
package com.lanmenex.smartlife.common.service

import androidx.lifecycle.MutableLiveData

class BleEnableActionLiveData : MutableLiveData<BleEnableActionLiveData.Action>() {

    companion object {
        const val SCAN_CONNECT = 0
        const val SCAN = 1
        const val CONNECT = 2
    }

    fun scan() {
        postValue(Action(SCAN))
    }

    fun connect(andScan: Boolean) {
        postValue(if (andScan) Action(SCAN_CONNECT) else Action(CONNECT))
    }

    data class Action(val value: Int)
}
