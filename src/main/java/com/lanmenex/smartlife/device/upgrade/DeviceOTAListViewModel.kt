/*
 * Exposes firmware-update data to the UI as LiveData by calling the model and posting its callback
 * results. Each fetch raises the shared loading event first and lowers it when the callback
 * arrives. The device list and label results go to their own LiveData fields, and list failures go
 * to the base error event.
 */
package com.lanmenex.smartlife.device.upgrade

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.database.entity.HouseDetail
import com.lanmenex.smartlife.device.data.DeviceOTAInfo
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceLabel

class DeviceOTAListViewModel(application: Application, model: DeviceOTAListModel) :
    BaseViewModel<DeviceOTAListModel>(application, model) {

    /**
     * Receives only the unwrapped list from a successful OTA fetch; errors never reach it.
     */
    val deviceFirmwareInfoListLiveData: MutableLiveData<List<DeviceOTAInfo>> by lazy { MutableLiveData() }

    val deviceLiveLabel: MutableLiveData<ViewState<List<WCloudDeviceLabel>>> by lazy { MutableLiveData() }
    /**
     * A getter rather than a stored field, so every read asks the model again for its LiveData.
     */
    val houseDetail: LiveData<HouseDetail> get() = mModel.getHouseDetail()

    fun fetchDeviceOTAListInfo() {
        showLoadingViewEvent.postValue(true)
        mModel.fetchDeviceOTAListInfo { state ->
            state.onSuccess {
                showLoadingViewEvent.postValue(false)
                deviceFirmwareInfoListLiveData.postValue(it)
            }.onError {
                showLoadingViewEvent.postValue(false)
                // Hides the loading view before reporting the error so the two events do not
                // overlap.
                showErrorViewEvent.postValue(it)
            }
        }
    }

    fun checkDevLabel(productKey: String) {
        showLoadingViewEvent.postValue(true)
        // The ViewState is posted whole, so observers of deviceLiveLabel must handle success and
        // error themselves.
        mModel.checkDeviceLabel(productKey) {
            showLoadingViewEvent.postValue(false)
            deviceLiveLabel.postValue(it)
        }
    }
}
