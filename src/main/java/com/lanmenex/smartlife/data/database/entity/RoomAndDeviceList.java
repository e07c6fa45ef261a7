/*
 * Room result for one room row with all devices sharing its room_id; the list is empty when the
 * room has none.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * 房间及其设备（按 room_id 关联）
 */
public class RoomAndDeviceList {
    @Embedded
    public RoomDetail roomDetail;

    @Relation(parentColumn = "room_id", entityColumn = "room_id")
    public List<DeviceDetail> deviceDetailList;
}
