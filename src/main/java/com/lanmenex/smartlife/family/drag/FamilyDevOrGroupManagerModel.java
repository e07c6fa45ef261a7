/*
 * Forwards the view model's requests to device, room and group repositories, each built over the
 * app's shared AppDatabase instance. Reads return LiveData or a DeviceDetail directly. Writes take
 * an OnViewStateCallback, so their results arrive later through ViewState. Most write calls fill
 * in the current house from the inherited getHouseId(); the two ordered-list queries and
 * modifyDeviceName take the house id from elsewhere.
 */
package com.lanmenex.smartlife.family.drag;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudThingSort;

import java.util.List;

public class FamilyDevOrGroupManagerModel extends BaseModel {

	private final DeviceRepository mDeviceRepository;
	private final HouseRepository mHouseRepository;
	private final RoomRepository mRoomRepository;
	private final GroupRepository mGroupRepository;
	private final UserRepository mUserRepository;

	/**
	 * Each repository gets its own data source, and all but the group repository also get
	 * AppDatabase.getInstance(application) directly; the group repository reaches the database
	 * only through its data source.
	 */
	public FamilyDevOrGroupManagerModel(@NonNull Application application) {
		super(application);
		mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
		mGroupRepository = new GroupRepository(new GroupDataSourceImpl(AppDatabase.getInstance(application)));
		mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
		mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), AppDatabase.getInstance(application));
		mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
	}

	/**
	 * The ordered device list comes from the room repository, keyed by the caller's house id
	 * rather than getHouseId().
	 */
	public LiveData<List<DeviceDetail>> getDeviceListOrder(int houseId) {
		return mRoomRepository.getDeviceListOrder(houseId);
	}

	public DeviceDetail getDevice(String deviceId) {
		return mDeviceRepository.getDeviceById(deviceId);
	}

	public LiveData<List<DeviceDetail>> getGroupListOrder(int houseId) {
		return mRoomRepository.getGroupListOrder(houseId);
	}

	/**
	 * Unlike the two ordered-list queries, this uses the model's current house id.
	 */
	public LiveData<List<RoomDetail>> getCurHouseAllRooms() {
		return mRoomRepository.loadAllRoomOrderByHouseId(getHouseId());
	}

	/**
	 * Unbinds every listed device under the current house; results are typed as DeviceDetail, and
	 * the view model matches each one against the last entry of its list.
	 */
	public void deleteDeviceOrGroup(List<DeviceDetail> deleteDevList, OnViewStateCallback<DeviceDetail> callback) {
		mDeviceRepository.unbindDevice(deleteDevList, getHouseId(), callback);
	}

	/**
	 * addr is the group's numeric address, which the view model parses from the group's device id.
	 */
	public void updateGroupName(int addr, String name, OnViewStateCallback<Object> callback) {
		mGroupRepository.updateGroupName(getHouseId(), addr, name, callback);
	}

	/**
	 * Package-private and without a callback; the view model calls it once a device has been
	 * removed over Bluetooth or mesh.
	 */
	void deleteDevFromRoom(DeviceDetail userDeviceDetail) {
		mDeviceRepository.deleteDeviceFromRoom(userDeviceDetail);
	}

	void updateDevFromRoom(DeviceDetail deviceDetail) {
		mDeviceRepository.updateDevice(deviceDetail);
	}

	public void modifyDeviceRoom(List<DeviceDetail> deviceList, RoomDetail roomDetail,
	                             OnViewStateCallback<Object> callback) {
		mDeviceRepository.modifyDeviceRoom(deviceList, getHouseId(), roomDetail, callback);
	}

	/**
	 * The repository takes the house id as a string, hence String.valueOf.
	 */
	public void sortThing(List<WCloudThingSort> list, String deviceType, OnViewStateCallback<Object> callback) {
		mRoomRepository.sortThing(String.valueOf(getHouseId()), deviceType, list, callback);
	}

	/**
	 * The house id comes from the device itself rather than from getHouseId().
	 */
	public void modifyDeviceName(DeviceDetail deviceDetail, String deviceName, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
		mDeviceRepository.modifyDeviceName(deviceDetail, deviceDetail.getHouseId(), deviceName, callback);
	}
}
