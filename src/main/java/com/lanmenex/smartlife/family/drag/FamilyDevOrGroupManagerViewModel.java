/*
 * Drives a screen that batch-deletes, renames, moves and reorders a house's devices or groups.
 * loadData attaches the ordered device or group list to dataList. Each action shows loading, calls
 * the model, and reports through sortOrder, modifyResult, deleteResult or the base error event.
 * Batch delete first unbinds in the cloud, then sorts each returned device by kind in
 * dealDeleteDevice. When the result for the last list entry arrives, collected mesh devices go to
 * BleMeshWorker and collected mesh messages go to BleOrderWorker, whose listeners post
 * deleteResult.
 */
package com.lanmenex.smartlife.family.drag;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.lanmenex.smartlife.blemesh.BleMeshGroupManager;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.BleMeshWorker;
import com.lanmenex.smartlife.blemesh.BleOrderWorker;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.sdk.family.entity.WCloudThingSort;
import com.lanmenex.ui.utils.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyDevOrGroupManagerViewModel extends BaseViewModel<FamilyDevOrGroupManagerModel> {

	/**
	 * Accepted values of loadType; loadData treats any value other than TYPE_DEVICE as a group
	 * load.
	 */
	public final static String TYPE_DEVICE = "device";
	public final static String TYPE_GROUP = "group";

	/**
	 * Relays whichever list loadData attached, exposed through getAllMemberList().
	 */
	private MediatorLiveData<List<DeviceDetail>> dataList = new MediatorLiveData<>();
	private LiveData<List<DeviceDetail>> mList;
	private MutableLiveData<ViewState<Object>> sortOrder = new MutableLiveData<>();
	private MutableLiveData<Boolean> modifyResult = new MutableLiveData<>();
	private MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
	/**
	 * Stays null when BleMeshManager had no MeshInfo at construction time.
	 */
	private BleMeshGroupManager bleMeshGroupManager;
	/**
	 * meshMessages and groupAddresses are filled by deleteMeshGroup and consumed in the finishing
	 * step of dealDeleteDevice; meshDeletList collects mesh devices for BleMeshWorker.
	 */
	private List<MeshMessage> meshMessages = new ArrayList<>();
	private List<Integer> groupAddresses = new ArrayList<>();
	private List<DeviceDetail> meshDeletList = new ArrayList<>();
	private boolean hasDeleteSuccess;
	private boolean isHaveNewVersion;

	public FamilyDevOrGroupManagerViewModel(@NonNull Application application, @NonNull FamilyDevOrGroupManagerModel model) {
		super(application, model);
		MeshInfo meshInfo = BleMeshManager.getInstance().getMeshInfo();
		if (meshInfo != null) {
			bleMeshGroupManager = BleMeshGroupManager.Companion.with(meshInfo, application);
		}
	}

	/**
	 * A null loadType throws on equals.
	 */
	public void loadData(String loadType) {
		if (loadType.equals(TYPE_DEVICE)) {
			mList = mModel.getDeviceListOrder(mModel.getHouseId());
		} else {
			mList = mModel.getGroupListOrder(mModel.getHouseId());
		}
		// postValue hands the list to dataList on the main thread, whatever thread the source
		// emits on.
		dataList.addSource(mList, deviceDetails -> dataList.postValue(deviceDetails));
	}

	public DeviceDetail getStartDevice(String startDeviceId) {
		return mModel.getDevice(startDeviceId);
	}

	public MutableLiveData<List<DeviceDetail>> getAllMemberList() {
		return dataList;
	}

	public MutableLiveData<ViewState<Object>> getSortOrder() {
		return sortOrder;
	}

	public MutableLiveData<Boolean> getModifyResult() {
		return modifyResult;
	}

	public MutableLiveData<Boolean> getDeleteResult() {
		return deleteResult;
	}

	void deleteDevOrGroupDetail(List<DeviceDetail> dragList) {
		meshDeletList.clear();
		// meshDeletList is cleared before these checks, so an empty list or no network returns
		// silently with the mesh list already emptied.
		if (dragList == null || dragList.size() == 0) return;
		if (!NetworkUtils.isConnected()) return;
		getShowLoadingViewEvent().postValue(true);
		hasDeleteSuccess = false;
		isHaveNewVersion = false;
		meshMessages.clear();
		groupAddresses.clear();
		// The flag is raised here and lowered only in onCleared.
		SPUtils.get().putBoolean("bulk_delete_devices", true);
		DeviceDetail connDevice = BleMeshManager.Companion.getInstance().getDirectNode();
		if (connDevice != null) {
			LogUtils.e("直连的地址：" + connDevice.getDeviceId());
			// indexOf relies on DeviceDetail.equals. For [A, B(direct), C], index 1 is swapped
			// with index 2, giving [A, C, B], so the directly connected node is handled last.
			int connIndex = dragList.indexOf(connDevice);
			if (connIndex != -1 && connIndex != dragList.size() - 1) {
				Collections.swap(dragList, connIndex, dragList.size() - 1);
				LogUtils.e("交换了位置，扔到了最后");
			}
		}
		// The copy fixes the final entry, whose result decides when the batch finishes.
		LinkedList<DeviceDetail> mList = new LinkedList<>(dragList);
		mModel.deleteDeviceOrGroup(dragList, new OnViewStateCallback<DeviceDetail>() {
			@Override
			public void onCallback(@NonNull ViewState<DeviceDetail> viewState) {
				viewState.onSuccess(deviceDetail -> {
					if (!hasDeleteSuccess) {
						hasDeleteSuccess = true;
					}
					dealDeleteDevice(deviceDetail, deviceDetail.getDeviceId().equals(mList.getLast().getDeviceId()));
				}).onError(deviceDetailError -> {
					// On failure the error message is compared with the last device id, so the
					// finishing step still runs when the last unbind fails.
					dealDeleteDevice(null, deviceDetailError.message.equals(mList.getLast().getDeviceId()));
				});
			}
		});
	}

	void modifyGroupName(DeviceDetail groupDetail, String groupName) {
		if (TextUtils.isEmpty(groupName)) {
			// An empty name posts error code -2 with the input hint.
			getShowErrorViewEvent().postValue(ViewState.ofError(-2, ResUtils.getString(R.string.common_input_20_hint)));
			return;
		}
		if (TextUtils.equals(groupName, groupDetail.getName())) {
			modifyResult.postValue(true);
		}
		getShowLoadingViewEvent().postValue(true);
		int addr = 0;
		try {
			// The group's device id is parsed as a decimal address, e.g. "32769" gives 32769; a
			// non-numeric id leaves addr at 0.
			addr = Integer.parseInt(groupDetail.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mModel.updateGroupName(addr, groupName, viewState -> viewState.onSuccess(o -> {
			modifyResult.postValue(true);
		}).onError(viewStateError -> {
			getShowErrorViewEvent().postValue(viewStateError);
		}).onComplete(unused -> {
			getShowLoadingViewEvent().postValue(false);
		}));
	}

	public void modifyDeviceName(DeviceDetail deviceDetail, String deviceName) {
		// A null device or an empty name returns without any event.
		if (deviceDetail == null) return;
		if (TextUtils.isEmpty(deviceName)) {
			return;
		}
		if (TextUtils.isEmpty(deviceName)) {
			getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.common_input_20_hint)));
			return;
		}
		// An unchanged name reports success without a request.
		if (TextUtils.equals(deviceName, deviceDetail.getName())) {
			modifyResult.postValue(true);
			return;
		}
		getShowLoadingViewEvent().postValue(true);
		// Errors go straight to the error event, and loading is hidden in onComplete whichever way
		// the call ends.
		mModel.modifyDeviceName(deviceDetail, deviceName, viewState -> viewState.onSuccess(wCloudDeviceBasicInfo -> modifyResult.postValue(true))
				.onError(this.getShowErrorViewEvent()::postValue)
				.onComplete(viewState1 -> getShowLoadingViewEvent().postValue(false)));
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		// Lowers the bulk-delete preference flag that deleteDevOrGroupDetail raised.
		SPUtils.get().putBoolean("bulk_delete_devices", false);
	}

	/**
	 * deviceDetail is null when the unbind failed; then only the finishing step can run, and only
	 * if isLast. Mesh products are queued only while MeshInfo exists, and contains keeps
	 * duplicates out. Single-Bluetooth devices and "zdk_group" groups with a MAC are removed at
	 * once and dropped from their room. Types that match none of these are left untouched locally.
	 */
	void dealDeleteDevice(DeviceDetail deviceDetail, boolean isLast) {
		if (deviceDetail != null) {
			if (Product.isBleMeshProduct(deviceDetail.getDeviceType())
					&& BleMeshManager.Companion.getInstance().getMeshInfo() != null) {//移除Mesh设备
				if (!meshDeletList.contains(deviceDetail)) {
					meshDeletList.add(deviceDetail);
				}
			} else if (Product.isSingleBleProduct(deviceDetail.getDeviceType())) {
				deleteSingleBleDev(deviceDetail);
				mModel.deleteDevFromRoom(deviceDetail);
			} else if ("zdk_group".equalsIgnoreCase(deviceDetail.getDeviceType())
					&& !TextUtils.isEmpty(deviceDetail.getMac())) {
				deleteMeshGroup(deviceDetail);
				mModel.deleteDevFromRoom(deviceDetail);
			}
		}
		if (isLast) {
			if (groupAddresses.size() > 0) {
				// Adds messages for the collected group addresses to meshMessages before deciding
				// whether any Bluetooth work remains.
				bleMeshGroupManager.buildSubGroupMessage(groupAddresses, meshMessages);
			}
			// With nothing queued, success and a refresh event are posted at once.
			if (meshDeletList.isEmpty() && meshMessages.isEmpty()) {
				deleteResult.postValue(true);
				EventBus.getDefault().post(new WebsocketRefreshEvent());
			} else {
				if (meshDeletList.size() > 0) {
					// reset removes each mesh device from its room as the worker processes it;
					// cancel reports the batch as finished.
					BleMeshWorker.Companion.getInstance().setResetListener(new BleMeshWorker.NumberResetListener() {
						@Override
						public void cancel() {
							deleteResult.postValue(true);
							EventBus.getDefault().post(new WebsocketRefreshEvent());
						}

						@Override
						public void reset(@NonNull DeviceDetail deviceDetail, boolean isBatch) {
							mModel.deleteDevFromRoom(deviceDetail);
						}
					});
					BleMeshWorker.Companion.getInstance().queuingRemoveDevices(meshDeletList);
				}
				if (meshMessages.size() > 0) {
					// When the order worker finishes, it posts success and a refresh event.
					BleOrderWorker.Companion.getInstance().setResetListener(() -> {
						deleteResult.postValue(true);
						EventBus.getDefault().post(new WebsocketRefreshEvent());
					});
					BleOrderWorker.Companion.getInstance().queuingRemoveDevices(meshMessages);
				}
			}
		}
	}

	public void modifyDeviceRoom(List<DeviceDetail> mSelectList, RoomDetail mRoom) {
		if (mSelectList == null || mSelectList.size() == 0) return;
		// Collects the devices not already in the target room; if none remain, success is posted
		// at once.
		List<DeviceDetail> updateList = new ArrayList<>();
		for (DeviceDetail detail : mSelectList) {
			if (detail.getRoomId() != mRoom.getRoomId()) {
				updateList.add(detail);
			}
		}
		if (updateList.size() == 0) {
			modifyResult.postValue(true);
		}
		getShowLoadingViewEvent().postValue(true);
		// The model receives the full selection, not updateList.
		mModel.modifyDeviceRoom(mSelectList, mRoom, viewState -> viewState.onSuccess(o -> {
			modifyResult.postValue(true);
		}).onError(viewStateError -> {
			getShowErrorViewEvent().postValue(viewStateError);
		}).onComplete(unused -> {
			getShowLoadingViewEvent().postValue(false);
		}));
	}

	public LiveData<List<RoomDetail>> getCurHouseAllRooms() {
		return mModel.getCurHouseAllRooms();
	}

	void deleteMeshDev(DeviceDetail delDevice) {
		// Delegates mesh removal to BleMeshManager.
		BleMeshManager.Companion.getInstance().removeDev(delDevice);
	}

	void deleteSingleBleDev(DeviceDetail delDevice) {
		// Removal is keyed by device id together with the device's master flag.
		BleDeviceConnector.getInstance().removeDevice(delDevice.getDeviceId(), delDevice.isMaster());
	}

	void deleteMeshGroup(DeviceDetail groupDevice) {
		try {
			// The MAC is read as a hex group address, e.g. "C001" gives 49153. Each
			// comma-separated entry of nodeJson adds remove messages and group addresses. Any
			// exception skips the group silently, but the caller still drops it from its room.
			int addr = Integer.parseInt(groupDevice.getMac(), 16);
			if (!TextUtils.isEmpty(groupDevice.getNodeJson())) {
				String[] ss = groupDevice.getNodeJson().split(",");
				for (int i = 0; i < ss.length; i++) {
					bleMeshGroupManager.sendRemoveMessage(ss[i], addr, 1, meshMessages, groupAddresses);
				}
			}
		} catch (Exception e) {
		}
	}

	void sortDevOrGroupDetail(List<DeviceDetail> dragList, String deviceType) {
		if (dragList == null || dragList.size() == 0) return;
		List<WCloudThingSort> list = new ArrayList<>();
		for (int i = 0; i < dragList.size(); i++) {
			// Priorities descend with list position: three items get 3, 2 and 1, so the first item
			// ranks highest.
			list.add(new WCloudThingSort(dragList.size() - i, dragList.get(i).getDeviceId()));
		}
		getShowLoadingViewEvent().postValue(true);
		mModel.sortThing(list, deviceType, new OnViewStateCallback<Object>() {
			@Override
			public void onCallback(@NonNull ViewState<Object> viewState) {
				// Both success and error hide loading, and the whole ViewState goes to sortOrder
				// for the view to inspect.
				getShowLoadingViewEvent().postValue(false);
				sortOrder.postValue(viewState);
			}
		});
	}
}
