/*
 * Room result that loads one device row together with the room row sharing its room_id; the room
 * is null when none matches.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

/**
 * 设备及其所在房间（按 room_id 关联）
 */
public class DeviceWithRoomDetail {
    @Embedded
    public DeviceDetail deviceDetail;

    @Relation(parentColumn = "room_id", entityColumn = "room_id")
    public RoomDetail roomDetail;
}
