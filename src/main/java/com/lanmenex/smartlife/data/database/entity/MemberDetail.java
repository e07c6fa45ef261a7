package com.lanmenex.smartlife.data.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 家庭成员表；role 与 stayJoin（受邀未加入）只在界面使用，不入库
 */
@Entity(tableName = "member")
public class MemberDetail implements Serializable {
    /**
     * Left at 0 on new objects, so Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "u_id")
    private String uId;
    private String nickname;
    private String mobile;
    private String icon;
    private int type;
    private String username;
    /**
     * Join key matched against HouseDetail.houseId by HouseInfo; set it before insert, or the
     * member is attached to no house.
     */
    @ColumnInfo(name = "house_id")
    private int houseId;
    @ColumnInfo(name = "share_nickname")
    private String shareNickName;
    /**
     * This field and stayJoin are not columns, so a member read from the database always has role
     * 0 and stayJoin false until a caller sets them after loading.
     */
    @Ignore
    private int role;
    @Ignore
    private boolean stayJoin;

    public boolean isStayJoin() {
        return stayJoin;
    }

    public void setStayJoin(boolean stayJoin) {
        this.stayJoin = stayJoin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getShareNickName() {
        return shareNickName;
    }

    public void setShareNickName(String shareNickName) {
        this.shareNickName = shareNickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
