/*
 * Thin bridge from HouseRepository to the WCloudHouseManager SDK. Each method gets the manager
 * through initialize() and forwards its arguments and callback, so results arrive only through the
 * WCloudHttpCallback. Integer house ids become decimal strings before the call, since the SDK
 * methods used here take string ids. No state is kept between calls.
 */
package com.lanmenex.smartlife.data.repository.house.source;

import android.app.Application;

import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.family.WCloudHouseManager;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.List;

/**
 * 家庭的云端操作
 */
public class HouseDataSourceImpl {

    public HouseDataSourceImpl(Application application) {
    }

    public void fetchHouseList(WCloudHttpCallback<List<WCloudHouseInfo>> callback) {
        WCloudHouseManager.initialize().fetchHouseList(callback);
    }

    public void getHouseStatistic(WCloudHttpCallback<WCloudHouseInfo> callback, String... houseIds) {
        // The varargs are forwarded as an array; calling with no ids passes an empty one.
        WCloudHouseManager.initialize().fetchHouseStatistic(callback, houseIds);
    }

    public void createFamily(String name, List<String> rooms, WCloudHttpCallback<WCloudHouseInfo> callback) {
        WCloudHouseManager.initialize().createNewHouse(name, "", rooms, callback);
    }

    public void deleteHouse(int houseId, WCloudHttpCallback<Object> callback) {
        // String concatenation gives the decimal form, so 25 becomes "25".
        WCloudHouseManager.initialize().deleteHouse(houseId + "", callback);
    }

    public void modifyHouseName(int houseId, String name, WCloudHttpCallback<WCloudHouseInfo> callback) {
        // The SDK takes the new name before the house id, the reverse of this method's parameter
        // order.
        WCloudHouseManager.initialize().modifyHouseName(name, houseId + "", callback);
    }

    public void modifyHouseAddress(int houseId, String address, WCloudHttpCallback<WCloudHouseInfo> callback) {
        WCloudHouseManager.initialize().modifyHouseAddr(address, houseId + "", callback);
    }

    public void fetchDeviceOTAListInfo(String houseId, WCloudHttpCallback<List<WCloudDeviceFirmwareInfo>> callback) {
        WCloudHouseManager.initialize().fetchDeviceOTAListInfo(houseId, callback);
    }
}
