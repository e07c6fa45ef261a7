/*
 * Room entity for the signed-in user, one row per u_id, filled from a WCloudUser by convert, which
 * copies all six fields and returns this.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanmenex.smartlife.sdk.WCloudUser;

import java.io.Serializable;

/**
 * 登录用户资料表，以 u_id 为主键
 */
@Entity(tableName = "user")
public class UserDetail implements Serializable {
    /**
     * Initialised to an empty string so a new object satisfies the non-null primary key before
     * convert runs; convert then replaces it with the cloud uid.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "u_id")
    private String uId = "";
    @ColumnInfo(name = "nickname")
    private String nickName;
    private String icon;
    @ColumnInfo(name = "account_name")
    private String accountName;
    /** 1 手机, 2 邮箱 */
    @ColumnInfo(name = "user_type", defaultValue = "0")
    private int userType;
    /**
     * The defaultValue on these two columns applies only at the SQL level, to rows written without
     * the column. An object built in Java starts at 0 either way, because int fields default to 0.
     */
    @ColumnInfo(name = "user_from", defaultValue = "0")
    private int userFrom;

    /**
     * Because u_id is the key, converting a different user yields a different row rather than
     * overwriting the current one.
     */
    public UserDetail convert(WCloudUser user) {
        uId = user.getUid();
        nickName = user.getNickName();
        icon = user.getIcon();
        accountName = user.getAccountName();
        userType = user.getUserType();
        userFrom = user.getUserFrom();
        return this;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserFrom() {
        return userFrom;
    }

    public void setUserFrom(int userFrom) {
        this.userFrom = userFrom;
    }
}
