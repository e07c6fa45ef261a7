/*
 * Room entity for one room of a house, filled from either of two cloud room types by convert
 * overloads that copy the same four fields. roomId is the cloud id that DeviceWithRoomDetail and
 * RoomAndDeviceList use to join devices, and houseId links rooms to HouseInfo. Both overloads
 * return this for chaining.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import java.io.Serializable;

/**
 * 房间表
 */
@Entity(tableName = "room")
public class RoomDetail implements Serializable {
    /**
     * Local key that neither convert writes; 0 on a new object lets Room generate it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "room_id")
    private int roomId;
    @ColumnInfo(name = "house_id")
    private int houseId;
    @ColumnInfo(name = "user_id")
    private String userId;
    @ColumnInfo(name = "owner_id")
    private String ownerId;
    private String name;
    private String label;
    @ColumnInfo(name = "order_num")
    private int orderNum;

    /**
     * Copies roomId, name, houseId and orderNum only; userId, ownerId and label keep their earlier
     * values, so on a new object they stay null.
     */
    public RoomDetail convert(WCloudRoomInfoList.WCloudRoomInfo info) {
        roomId = info.getId();
        name = info.getName();
        houseId = info.getHouseId();
        orderNum = info.getOrderNum();
        return this;
    }

    /**
     * Same four fields as the other overload, taken from the standalone room info type instead of
     * the nested one.
     */
    public RoomDetail convert(WCloudRoomInfo info) {
        roomId = info.getId();
        name = info.getName();
        houseId = info.getHouseId();
        orderNum = info.getOrderNum();
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
