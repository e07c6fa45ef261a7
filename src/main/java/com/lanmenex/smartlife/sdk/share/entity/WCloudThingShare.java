/*
 * Request body for sharing. The short constructor leaves thing_id and username null, and the long
 * one delegates to it before setting both.
 */
package com.lanmenex.smartlife.sdk.share.entity;

/**
 * 分享请求体（/api/v1/thing_share）
 */
public class WCloudThingShare {
    private String share_nickname;
    private int role;
    private String thing_id;
    private String username;

    public WCloudThingShare(String share_nickname, int role) {
        this.share_nickname = share_nickname;
        this.role = role;
    }

    public WCloudThingShare(String share_nickname, int role, String thing_id, String username) {
        this(share_nickname, role);
        this.thing_id = thing_id;
        this.username = username;
    }
}
