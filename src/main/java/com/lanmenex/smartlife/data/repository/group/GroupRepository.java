/*
 * Routes every device-group operation from the view layer to GroupDataSourceImpl, which does the
 * cloud work, and hands results back as ViewState values. Most methods pass their arguments
 * straight through and let createCallback from BaseRepository adapt the SDK's WCloudHttpCallback
 * into the caller's OnViewStateCallback. The share-code fetch builds its adapter by hand so it can
 * hand back only the code string. The JSON command variant skips the ViewState layer and gives the
 * caller the raw SDK callback. The only state kept is the data source, so the methods may be
 * called in any order.
 */
package com.lanmenex.smartlife.data.repository.group;

import android.app.Application;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.entity.CloudBleDev;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;

import java.util.List;

/**
 * 设备分组数据仓库
 */
public class GroupRepository extends BaseRepository {

    /**
     * Sole collaborator, set once in the constructor; every method below delegates to it.
     */
    private final GroupDataSourceImpl mDataSource;

    public GroupRepository(GroupDataSourceImpl dataSource) {
        mDataSource = dataSource;
    }

    public GroupRepository(Application application, GroupDataSourceImpl dataSource) {
        this(dataSource);
    }

    public void createGroup(int houseId, String groupName, String productKey, List<WCloudDevice> devices,
                            OnViewStateCallback<WCloudGroupInfo> callback) {
        mDataSource.createGroup(houseId, groupName, productKey, devices, createCallback(callback));
    }

    public void createMeshGroup(int houseId, String groupName, String productKey, String meshGroupAddress,
                                String meshType, CloudBleDev extend, List<WCloudDevice> devices,
                                OnViewStateCallback<WCloudGroupInfo> callback) {
        // Mesh groups also carry the mesh group address, the mesh type and the CloudBleDev extend
        // object, but report the same WCloudGroupInfo as a plain group.
        mDataSource.createMeshGroup(houseId, groupName, productKey, meshGroupAddress, meshType, extend, devices,
                createCallback(callback));
    }

    public void fetchDeviceInGroups(int houseId, String deviceId, OnViewStateCallback<List<WCloudGroupInfo>> callback) {
        mDataSource.fetchDeviceInGroups(houseId, deviceId, createCallback(callback));
    }

    public void updateGroupName(int houseId, int groupId, String groupName, OnViewStateCallback<Object> callback) {
        mDataSource.updateGroupName(houseId, groupId, groupName, createCallback(callback));
    }

    public void fetchGroupDevices(int houseId, int groupId, OnViewStateCallback<WCloudGroupInfo> callback) {
        mDataSource.fetchGroupDevices(houseId, groupId, createCallback(callback));
    }

    public void deleteGroup(int houseId, int groupId, OnViewStateCallback<String> callback) {
        mDataSource.deleteGroup(houseId, groupId, createCallback(callback));
    }

    public void updateGroupDevices(int houseId, int groupId, List<WCloudGroupDevice> devices,
                                   OnViewStateCallback<Object> callback) {
        mDataSource.updateGroupDevices(houseId, groupId, devices, createCallback(callback));
    }

    public void exitGroup(int houseId, int groupId, String deviceId, OnViewStateCallback<Object> callback) {
        mDataSource.exitGroup(houseId, groupId, deviceId, createCallback(callback));
    }

    public void fetchGroupProductKeys(String productKey, OnViewStateCallback<List<String>> callback) {
        mDataSource.fetchGroupProductKeys(productKey, createCallback(callback));
    }

    public void fetchGroupShareCode(int houseId, int groupId, OnViewStateCallback<String> callback) {
        // Adapted by hand rather than through createCallback because the caller wants the share
        // code string itself, not the WCloudDeviceShareCode wrapper.
        mDataSource.fetchGroupShareCode(houseId, groupId, new WCloudHttpCallback<WCloudDeviceShareCode>() {
            @Override
            public void httpSuccessCallback(WCloudDeviceShareCode shareCode) {
                callback.onCallback(ViewState.ofSuccess(shareCode.getShareCode()));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // A failure forwards the SDK's error code and message unchanged.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void groupSendCommand(int houseId, int groupId, WCloudDeviceRegistration.CommandParams params,
                                 OnViewStateCallback<Object> callback) {
        mDataSource.groupSendCommand(houseId, groupId, params, createCallback(callback));
    }

    /**
     * RN 面板发来的 JSON 命令
     */
    public void groupSendCommand4Json(int houseId, String groupId, String json, WCloudHttpCallback<Object> callback) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric group id, so
        // such input fails before any request is made; "42" targets group 42 with the body
        // converted by jsonToMap. The callback goes to the data source as is, so the caller
        // receives SDK results rather than ViewState.
        mDataSource.groupSendCommand(houseId, Integer.parseInt(groupId), jsonToMap(json), callback);
    }
}
