/*
 * Room result for one house row plus every device, member and room whose house_id equals the
 * house's cloud houseId; each list comes from its own query and is empty when nothing matches.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * 家庭及其设备、成员、房间（按 house_id 关联）
 */
public class HouseInfo {
    @Embedded
    public HouseDetail houseDetail;

    @Relation(parentColumn = "house_id", entityColumn = "house_id")
    public List<DeviceDetail> deviceDetailList;

    @Relation(parentColumn = "house_id", entityColumn = "house_id")
    public List<MemberDetail> memberDetails;

    @Relation(parentColumn = "house_id", entityColumn = "house_id")
    public List<RoomDetail> roomDetails;
}
