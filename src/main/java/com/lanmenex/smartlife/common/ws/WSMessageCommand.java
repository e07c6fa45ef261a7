/*
 * Integer command codes for push notifications about devices, houses, rooms, user info, groups and
 * thing shares. The leading digits pick the area: 35 devices, 32 houses, 33 rooms, 34 user info,
 * 36 groups and 37 thing shares. A final 0 is mostly for the acting user and a final 1 for the
 * other party. None of these codes equals the four handled by the explicit cases of the message
 * switch, so they all reach its default branch.
 */
package com.lanmenex.smartlife.common.ws;

/**
 * @description ws消息类型
 */
public class WSMessageCommand {

    /**
     * 设备相关
     */
    public final static int DEVICE_CREATE_NOTIFY_CURRENT_USER = 350010;//自己用户创建设备
    /**
     * Pairs with 350010: the same create event, sent to a user other than the creator.
     */
    public final static int DEVICE_CREATE_NOTIFY_OTHER_USER = 350011;//其他用户分享了新设备给本用户
    public final static int DEVICE_CREATE_NOTIFY_ORIGINAL_USER = 350012;//原用户同步新设备给旧用户

    /**
     * Deletion notices follow the same pattern, 0 for the acting user and 1 for the other party.
     */
    public final static int DEVICE_DELETE_NOTIFY_CURRENT_USER = 350020;//自己用户删除设备
    public final static int DEVICE_DELETE_NOTIFY_OTHER_USER = 350021;//其他用户放弃共享的设备时通知本用户

    public final static int DEVICE_MODIFY_NOTIFY_CURRENT_USER = 350030;//自己用户修改设备
    public final static int DEVICE_MODIFY_NOTIFY_OTHER_USER = 350031;//其他用户修改分享给本用户设备

    public final static int DEVICE_SHARE_NOTIFY_OWNER = 350050;//设备拥有者
    public final static int DEVICE_SHARE_NOTIFY_OTHER_USER = 350051;//共享使用者

    public final static int DEVICE_SHARE_REMOVE_NOTIFY_OWNER = 350060;//共享者:共享人取消共享，直接给共享者通知
    public final static int DEVICE_SHARE_REMOVE_NOTIFY_SHARED_USER = 350061;//被共享者:取消分享

    /**
     * Address changes use 35004x, placed after the share codes; 350041 is the other-user side.
     */
    public final static int DEVICE_ADDRESS_MODIFY_NOTIFY_CURRENT_USER = 350040;//设备地址变化
    public final static int DEVICE_ADDRESS_MODIFY_NOTIFY_OTHER_USER = 350041;

    /**
     * 房屋相关
     */
    public final static int HOUSE_CREATE = 320010;//创建房子成功消息

    /**
     * House codes skip 320011; creation has only the one 320010 code.
     */
    public final static int HOUSE_MODIFY_NOTIFY_CURRENT_USER = 320020;//自己用户修改房屋
    public final static int HOUSE_MODIFY_NOTIFY_OTHER_USER = 320021;//其他用户修改分享给本用户的房屋
    public final static int HOUSE_DELETE_NOTIFY_CURRENT_USER = 320030;//自己用户删除房屋
    public final static int HOUSE_DELETE_NOTIFY_OTHER_USER = 320031;//其他用户放弃共享的房屋时通知本用户
    public final static int HOUSE_SHARE_NOTIFY_CURRENT_USER = 320040;//分享者
    public final static int HOUSE_SHARE_NOTIFY_RECEIVER = 320041;//接收方

    public final static int HOUSE_SHARE_REMOVE_NOTIFY_CURRENT_USER = 320050;//取消共享，给共享者通知
    public final static int HOUSE_SHARE_REMOVE_NOTIFY_SHARED_USER = 320051;//被共享者:取消分享
    public final static int HOUSE_SHARED_USER_DELETE_NOTIFY_CURRENT_USER = 320060;//自己用户放弃共享的房屋时通知本用户
    /**
     * The 32006x pair covers a shared user giving up a house: 0 for that user, 1 for the owner.
     */
    public final static int HOUSE_SHARED_USER_DELETE_NOTIFY_OWNER_USER = 320061;//共享者：得到被放弃共享的通知
    public final static int HOUSE_NOTIFY_OWNER_USER = 320070;//取消共享者：得到被放弃共享的通知

    /**
     * Role changes: 320080 goes to the user whose role changed, 320081 to the other sharers.
     */
    public final static int HOUSE_ROLE_UPDATE_NOTIFY_CURRENT_USER = 320080;//当前用户角色更改的提醒
    public final static int HOUSE_ROLE_UPDATE_NOTIFY_UPDATE_USER = 320081;//其他共享者角色更改的提醒
    /**
     * 房间相关
     */
    public final static int ROOM_CREATE_NOTIFY_CURRENT_USER = 330010;//自己用户创建房间
    /**
     * Room codes use the 3300x0 and 3300x1 pairs for create, modify and delete.
     */
    public final static int ROOM_CREATE_NOTIFY_OTHER_USER = 330011;//其他用户创建房间

    public final static int ROOM_MODIFY_NOTIFY_CURRENT_USER = 330020;//自己用户修改房间
    public final static int ROOM_MODIFY_NOTIFY_OTHER_USER = 330021;//其他用户修改房间

    public final static int ROOM_DELETE_NOTIFY_CURRENT_USER = 330030;//自己用户删除房间
    public final static int ROOM_DELETE_NOTIFY_OTHER_USER = 330031;//其他用户删除房间

    /**
     * 用户信息相关
     */
    public final static int USER_INFO_MODIFY_NOTIFY_CURRENT_USER = 340010;//自己用户信息更新

    /**
     * User info has only current-user codes, with no 1-suffixed partner.
     */
    public final static int USER_PWD_MODIFY_NOTIFY_CURRENT_USER = 340020;//自己用户修改密码

    /**
     * 群组相关
     */
    public final static int GROUP_CREATE_NOTIFY_CURRENT_USER = 360010;//自己用户创建分组
    /**
     * Group pairs run from 360010 to 360081 in steps of 10; the 1-suffixed codes without a comment
     * are the other-user side.
     */
    public final static int GROUP_CREATE_NOTIFY_OTHER_USER = 360011;
    public final static int GROUP_MODIFY_NOTIFY_CURRENT_USER = 360020;//自己用户修改分组
    public final static int GROUP_MODIFY_NOTIFY_OTHER_USER = 360021;//其他用户的修改分组
    public final static int GROUP_DELETE_NOTIFY_CURRENT_USER = 360030;//删除设备分组
    public final static int GROUP_DELETE_NOTIFY_OTHER_USER = 360031;

    public final static int GROUP_DEVICE_LIST_MODIFY_NOTIFY_CURRENT_USER = 360040; //设备所在分组变更
    public final static int GROUP_DEVICE_LIST_MODIFY_NOTIFY_OTHER_USER = 360041;

    public final static int GROUP_DEVICE_QUIT_NOTIFY_CURRENT_USER = 360050; //设备踢出分组
    public final static int GROUP_DEVICE_QUIT_NOTIFY_OTHER_USER = 360051;

    /**
     * Share codes notify the sharer with 0 and the receiver with 1; 36007x does the same when the
     * share is removed.
     */
    public final static int GROUP_SHARE_NOTIFY_CURRENT_USER = 360060; //分享设备组，给共享者
    public final static int GROUP_SHARE_NOTIFY_SHARED_USER = 360061; //通知被共享者

    public final static int GROUP_SHARE_REMOVE_NOTIFY_CURRENT_USER = 360070; //分享人删除群组分享信息时，给分享者
    public final static int GROUP_SHARE_REMOVE_NOTIFY_SHARED_USER = 360071; //给被共享者

    public final static int GROUP_POWER_SWITCH_NOTIFY_CURRENT_USER = 360080;//自己用户修改群组开关状态
    public final static int GROUP_POWER_SWITCH_NOTIFY_OTHER_USER = 360081;//其他用户修改群组开关状态

    /**
     * The batch delete code has no current and other pair.
     */
    public final static int GROUP_MULTI_DELETE_NOTIFY_USER = 360090;//批量删除分组

    /**
     * 分享设备相关
     */
    public final static int CREATE_THING_SHARE_CURRENT_USER = 370010;
    /**
     * Thing share codes use 0 for the sharer and 1 for the shared user.
     */
    public final static int CREATE_THING_SHARE_CURRENT_SHARED = 370011;

    public final static int REMOVE_THING_SHARE_CURRENT_USER = 370020;//消息收得方共享者通知，取消共享是使用
    public final static int REMOVE_THING_SHARE_CURRENT_SHARED = 370021;//被共享者，取消设备分享的接收方

    /**
     * On refusal, 370030 goes to the sharer and 370031 to the user who refused.
     */
    public final static int REFUSE_THING_SHARE_CURRENT_USER = 370030;//通知共享者
    public final static int REFUSE_THING_SHARE_CURRENT_SHRED = 370031;//拒绝人

}
