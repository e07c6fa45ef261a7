package com.lanmenex.smartlife.sdk.family.entity;

/**
 * 家庭房间信息
 */
public class WCloudHouseDetail {
}
