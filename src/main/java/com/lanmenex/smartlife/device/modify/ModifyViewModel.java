/*
 * Runs the modify-room, modify-name and create-room actions behind the modify screens, in two
 * forms: one acting on the device loaded by deviceId, and one acting on a BatchModifyDevice row of
 * a list. Every network action posts loading true, calls ModifyModel, forwards errors to the error
 * event and posts loading false on completion. Single-device results go to the finish LiveData or
 * navigate to index 1; batch results update the row object and post its adapter position to
 * updateListItem.
 */
package com.lanmenex.smartlife.device.modify;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;

import java.util.List;

public class ModifyViewModel extends BaseFragmentsViewModel<ModifyModel> {

    private MutableLiveData<WCloudDeviceBasicInfo> mFinishLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> updateListItem = new MutableLiveData<>();
    /**
     * Set only by getDeviceDetail; the single-device actions return early until it has been called
     * and its value has loaded.
     */
    private LiveData<DeviceDetail> mDetailLiveData;
    public String deviceId;
    public ConfigurationParams mParams;

    public void setParams(ConfigurationParams params) {
        this.mParams = params;
    }

    public ConfigurationParams getParam() {
        return mParams;
    }

    public ModifyViewModel(@NonNull Application application, ModifyModel model) {
        super(application, model);
    }

    public LiveData<DeviceDetail> getDeviceDetail() {
        // Each call asks the model for a new LiveData and replaces the stored one, so the instance
        // returned last is the one the single-device actions read.
        return mDetailLiveData = mModel.getDeviceDetail(deviceId);
    }

    public LiveData<WCloudDeviceBasicInfo> getFinishLiveData() {
        return mFinishLiveData;
    }

    public LiveData<List<RoomDetail>> getRoomList() {
        return mModel.getRoomList();
    }

    public LiveData<Integer> getUpdateListItem() {
        return updateListItem;
    }

    public void modifyDeviceRoom(RoomDetail roomDetail) {
        if (mDetailLiveData == null || mDetailLiveData.getValue() == null) {
            return;
        }
        getShowLoadingViewEvent().postValue(true);
        // On success it moves to fragment index 1; the response itself is not used.
        mModel.modifyDeviceRoom(mDetailLiveData.getValue(), roomDetail, state -> state.onSuccess(ignored -> {
            navigate(1);
        }).onError(getShowErrorViewEvent()::postValue).onComplete(ignored -> getShowLoadingViewEvent().postValue(false)));
    }

    public void modifyDeviceName(String name) {
        if (mDetailLiveData == null || mDetailLiveData.getValue() == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            // An empty name is rejected locally with code -2 and the common input hint, and no
            // request is sent.
            this.getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.common_input_20_hint)));
            return;
        }

        // An unchanged name skips the request but still posts an empty info object, so observers
        // get the same finish signal as after a real rename.
        if (TextUtils.equals(name, mDetailLiveData.getValue().getName())) {
            mFinishLiveData.postValue(new WCloudDeviceBasicInfo());
            return;
        }

        getShowLoadingViewEvent().postValue(true);
        mModel.modifyDeviceName(mDetailLiveData.getValue(), name, state -> state.onSuccess(mFinishLiveData::postValue).onError(getShowErrorViewEvent()::postValue).onComplete(ignored -> getShowLoadingViewEvent().postValue(false)));
    }

    public void createNewRoom(String roomName) {
        getShowLoadingViewEvent().postValue(true);
        // Nothing is posted on success; only errors and the end of loading are reported.
        mModel.createNewRoom(mModel.getHouseId(), roomName, state -> state
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(ignored -> getShowLoadingViewEvent().postValue(false)));
    }

    public void modifyDeviceName(BatchModifyDevice batchModifyDevice, String name, int position) {

        if (TextUtils.isEmpty(name)) {
            this.getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.common_input_20_hint)));
            return;
        }
        if (TextUtils.equals(name, batchModifyDevice.getName())) {
            mFinishLiveData.postValue(new WCloudDeviceBasicInfo());
            return;
        }
        // updateListItem is cleared to null before the request and gets the row's position only on
        // success.
        updateListItem.postValue(null);
        // Built from the row with only id and type set, which is all this path fills in before the
        // rename.
        DeviceDetail deviceDetail = new DeviceDetail();
        deviceDetail.setDeviceId(batchModifyDevice.getDeviceId());
        deviceDetail.setDeviceType(batchModifyDevice.getDeviceType());
        getShowLoadingViewEvent().postValue(true);
        mModel.modifyDeviceName(deviceDetail, name, state -> state.onSuccess(wCloudDeviceBasicInfo -> {
            // On success the row keeps the new name and its position is posted so that row can be
            // redrawn.
            batchModifyDevice.setName(name);
            updateListItem.postValue(position);
        }).onError(getShowErrorViewEvent()::postValue).onComplete(ignored -> getShowLoadingViewEvent().postValue(false)));
    }

    public void modifyDeviceRoom(BatchModifyDevice batchModifyDevice, RoomDetail roomDetail, int adapterPosition) {
        DeviceDetail deviceDetail = new DeviceDetail();
        deviceDetail.setDeviceId(batchModifyDevice.getDeviceId());
        deviceDetail.setDeviceType(batchModifyDevice.getDeviceType());

        updateListItem.postValue(null);
        getShowLoadingViewEvent().postValue(true);
        // A room id of 0 or less is sent as no room
        mModel.modifyDeviceRoom(deviceDetail, roomDetail.getRoomId() > 0 ? roomDetail : null, state -> state.onSuccess(
                ignored -> {
                    // The row takes the chosen room's name and id even when null was sent; for
                    // example, a room with id 0 is stored as id 0 with its name.
                    batchModifyDevice.setRoomName(roomDetail.getName());
                    batchModifyDevice.setRoomId(roomDetail.getRoomId());
                    updateListItem.postValue(adapterPosition);
                })
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(ignored -> getShowLoadingViewEvent().postValue(false)));
    }
}
