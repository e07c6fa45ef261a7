/*
 * Read-only entry for a share, with the snake-case thing and owner keys mapped through
 * SerializedName. id is a primitive int and reads 0 when absent.
 */
package com.lanmenex.smartlife.sdk.share.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 待接受/已收到的分享
 */
public class WCloudStayShare {
    private int id;
    @SerializedName("thing_id")
    private String thingId;
    @SerializedName("thing_name")
    private String thingName;
    @SerializedName("owner_nick")
    private String ownerNick;

    public int getId() {
        return id;
    }

    public String getThingId() {
        return thingId;
    }

    public String getThingName() {
        return thingName;
    }

    public String getOwnerNick() {
        return ownerNick;
    }
}
