/*
 * Gathers device, room, group and sharing operations behind one model, passing each request to one
 * of four repositories and adding a house id where the repository needs one. Reads return LiveData
 * from the repositories. Actions such as renaming, moving, deleting, sharing and firmware checks
 * report back through an OnViewStateCallback the caller supplies. Most house ids come from the
 * inherited getHouseId(). Delete and rename instead take the house id stored on the DeviceDetail.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.DeviceWithRoomDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceLabel;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;

import java.util.List;

public class DeviceSettingModel extends BaseFamilyModel {

    private final DeviceRepository mDeviceRepository;
    private final RoomRepository mRoomRepository;
    private final GroupRepository mGroupRepository;
    private final UserRepository mUserRepository;

    public DeviceSettingModel(@NonNull Application application) {
        super(application);
        // Each repository is paired with its own data source and the AppDatabase instance. The
        // group repository gets the database only through its data source, and the user data
        // source is built without the application.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
        mGroupRepository = new GroupRepository(new GroupDataSourceImpl(AppDatabase.getInstance(application)));
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    @NonNull
    public LiveData<DeviceDetail> getDeviceById(@NonNull String thingName) {
        return mDeviceRepository.getDevice(thingName);
    }

    /**
     * The unbind targets the house recorded on the device, which need not be the one getHouseId()
     * currently returns.
     */
    public void deleteDevice(@NonNull DeviceDetail detail, @NonNull OnViewStateCallback<String> callback) {
        mDeviceRepository.unbindDevice(detail, detail.getHouseId(), callback);
    }

    public void shareDeviceByAccount(@NonNull String thingName, @NonNull String account,
                                     @NonNull OnViewStateCallback<Object> callback) {
        mDeviceRepository.shareDeviceByAccount(thingName, account, callback);
    }

    public void fetchDeviceShareCode(@NonNull String thingName,
                                     @NonNull OnViewStateCallback<String> callback) {
        // The share code request is scoped to the house returned by getHouseId().
        mDeviceRepository.fetchDeviceShareCode(getHouseId(), thingName, callback);
    }

    public void fetchDeviceGroups(@NonNull String thingName,
                                  @NonNull OnViewStateCallback<List<WCloudGroupInfo>> callback) {
        mGroupRepository.fetchDeviceInGroups(getHouseId(), thingName, callback);
    }

    public void fetchDeviceBasicInfo(@NonNull String thingName,
                                     @NonNull OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDeviceRepository.fetchDeviceBasicInfo(getHouseId(), thingName, callback);
    }

    /**
     * This method takes thingName before productKey, while fetchDeviceFirmVersion takes them the
     * other way round, so arguments must not be swapped when switching between the two.
     */
    public void checkDeviceFirmVersion(@NonNull String thingName,
                                       @NonNull String productKey,
                                       @NonNull OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDeviceRepository.checkDeviceFirmwareVersion(thingName, productKey, callback);
    }

    public void checkDeviceLabel(@NonNull String productKey, @NonNull OnViewStateCallback<List<WCloudDeviceLabel>> callback) {
        mDeviceRepository.checkDeviceLabel(productKey, callback);
    }

    public void fetchDeviceFirmVersion(@NonNull String productKey, @NonNull String thingName,
                                       @NonNull OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDeviceRepository.fetchDeviceFirmwareVersion(productKey, thingName, callback);
    }

    @NonNull
    public LiveData<List<RoomDetail>> getCurHouseAllRooms() {
        // The house id is read once, when this method is called, and handed to the repository
        // query.
        return mRoomRepository.loadAllRoomOrderByHouseId(getHouseId());
    }

    /**
     * This method is marked nullable, so callers should check the returned LiveData before
     * observing it.
     */
    @Nullable
    public LiveData<RoomDetail> getRoomById(int roomId) {
        return mRoomRepository.getRoomById(roomId);
    }

    /**
     * Unlike getDeviceById, which looks up by thing name alone, this lookup also passes the
     * current house id.
     */
    public LiveData<DeviceWithRoomDetail> getDeviceWithRoomById(String thingName) {
        return mDeviceRepository.getDeviceWithRoomDetail(thingName, getHouseId());
    }

    /**
     * Like deleteDevice, this uses the device's own house id. nickName has no nullness annotation
     * and is passed through unchanged.
     */
    public void modifyDeviceName(@NonNull DeviceDetail detail, String nickName,
                                 @NonNull OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDeviceRepository.modifyDeviceName(detail, detail.getHouseId(), nickName, callback);
    }

    /**
     * Every device in the list is moved to the given room within the current house.
     */
    public void modifyDeviceRoom(@NonNull List<DeviceDetail> list, RoomDetail detail,
                                 @NonNull OnViewStateCallback<Object> callback) {
        mDeviceRepository.modifyDeviceRoom(list, getHouseId(), detail, callback);
    }

    /**
     * Group sharing by account goes through the device repository, not the group repository, and
     * sends no house id.
     */
    public void shareGroupByAccount(int groupId, String account,
                                    @NonNull OnViewStateCallback<Object> callback) {
        mDeviceRepository.shareGroupByAccount(groupId, account, callback);
    }

    /**
     * An explicit house id is taken instead of the current one.
     */
    public void shareHouse(int houseId, String accountName, OnViewStateCallback<Object> callback) {
        mUserRepository.shareHouse(houseId, accountName, callback);
    }

    public void shareV2House(String shareType, WCloudThingShare share, OnViewStateCallback<Object> callback) {
        mUserRepository.shareV2House(shareType, share, callback);
    }

    /**
     * Group share codes go through the group repository with the current house id, unlike group
     * sharing by account.
     */
    public void fetchGroupShareCode(int groupId, OnViewStateCallback<String> callback) {
        mGroupRepository.fetchGroupShareCode(getHouseId(), groupId, callback);
    }

    /**
     * Properties for all things in thingList are requested in one call scoped to the current
     * house.
     */
    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> thingList, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        mDeviceRepository.fetchDeviceProperties(getHouseId(), thingList, callback);
    }
}
