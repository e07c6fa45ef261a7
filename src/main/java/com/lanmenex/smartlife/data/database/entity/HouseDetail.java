package com.lanmenex.smartlife.data.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import java.io.Serializable;

/**
 * 家庭表；role: 1 所有者, 2 管理员, 3 普通成员；label "default" 为账号的默认家庭
 */
@Entity(tableName = "house")
public class HouseDetail implements Serializable {
    /**
     * Local key that convert never sets, so a fresh object keeps 0 and Room assigns a new value on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    /**
     * Cloud house id; the house_id column is the join key that HouseInfo matches against devices,
     * members and rooms.
     */
    @ColumnInfo(name = "house_id")
    private int houseId;
    @ColumnInfo(name = "user_id")
    private String userId;
    @ColumnInfo(name = "owner_id")
    private String ownerId;
    private String address;
    private String label;
    @ColumnInfo(name = "room_num")
    private int roomNum;
    @ColumnInfo(name = "net_key")
    private String netKey;
    @ColumnInfo(name = "app_key")
    private String appKey;
    private String role;

    /**
     * Copies every cloud field except id, so converting into an object loaded from the database
     * keeps its row key, and a later update targets the same row.
     */
    public HouseDetail convert(WCloudHouseInfo info) {
        houseId = info.getHouseId();
        name = info.getName();
        userId = info.getUserId();
        ownerId = info.getOwnerId();
        address = info.getAddress();
        label = info.getLabel();
        roomNum = info.getRoomNum();
        netKey = info.getNetKey();
        appKey = info.getAppKey();
        role = info.getRole();
        return this;
    }

    /**
     * Fills only houseId, name and roomNum; all other fields keep whatever they held. roomNum is
     * the size of the room list, so three rooms give 3, and it stays unchanged when the list is
     * null.
     */
    public HouseDetail convert(WCloudRoomInfoList roomInfoList) {
        houseId = roomInfoList.getHouseId();
        name = roomInfoList.getName();
        if (roomInfoList.getRoomList() != null) {
            roomNum = roomInfoList.getRoomList().size();
        }
        return this;
    }

    /**
     * 所有者和管理员可管理家庭（添加设备、房间、分组、场景）
     */
    public boolean hasAuthority() {
        // The literal comes first, so a null role yields false; role "3" also yields false.
        return "1".equals(role) || "2".equals(role);
    }

    /**
     * Returns the same netKey field as getNetKey.
     */
    public String getNetKeys() {
        return netKey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public String getNetKey() {
        return netKey;
    }

    public void setNetKey(String netKey) {
        this.netKey = netKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
