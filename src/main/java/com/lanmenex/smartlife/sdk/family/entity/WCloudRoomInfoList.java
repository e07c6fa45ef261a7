/*
 * Whole layout of one house as nested lists. room_list holds rooms, each carrying its own
 * device_list of WCloudDevice, and the top-level device_list is separate from these. Because
 * WCloudDevice compares by deviceId, the same device found in two lists tests equal.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;

import java.util.List;

/**
 * 家庭房间列表，deviceList 为不在任何房间的设备
 */
public class WCloudRoomInfoList {
    @SerializedName("house_id")
    private int houseId;
    private String name;
    @SerializedName("room_list")
    private List<WCloudRoomInfo> roomList;
    @SerializedName("device_list")
    private List<WCloudDevice> deviceList;

    public int getHouseId() {
        return houseId;
    }

    public String getName() {
        return name;
    }

    public List<WCloudRoomInfo> getRoomList() {
        return roomList;
    }

    public List<WCloudDevice> getDeviceList() {
        return deviceList;
    }

    /**
     * Shadows the top-level WCloudRoomInfo of the same package: it has the same keys plus
     * device_list, and the two types are not interchangeable.
     */
    public static class WCloudRoomInfo {
        @SerializedName("room_id")
        private int id;
        private String name;
        @SerializedName("house_id")
        private int houseId;
        @SerializedName("order_num")
        private int orderNum;
        @SerializedName("device_list")
        private List<WCloudDevice> deviceList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getHouseId() {
            return houseId;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public List<WCloudDevice> getDeviceList() {
            return deviceList;
        }
    }
}
