/*
 * Login tokens plus the user id and a Date stamp. expirePeriod is a String, so the day count must
 * be parsed. For example, "7" with updateAt at noon means expiry at noon seven days later,
 * updateAt + 7 × 86400000 ms. updateAt alone has a setter.
 */
package com.lanmenex.smartlife.sdk.login;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 登录授权信息，有效期 expirePeriod 以天计，从 updateAt（本地记录）算起
 */
public class WCloudAuthorization {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expire_period")
    private String expirePeriod;
    private String uid;
    @SerializedName("username")
    private String userName;
    /**
     * Parsing into a Date depends on the date format of the Gson in use; a mismatched value fails
     * with a JsonParseException subtype.
     */
    @SerializedName("update_at")
    private Date updateAt;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpirePeriod() {
        return expirePeriod;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }
}
