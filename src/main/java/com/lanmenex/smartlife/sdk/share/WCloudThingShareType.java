/*
 * Constant-only interface holding one string share type, "house".
 */
package com.lanmenex.smartlife.sdk.share;

public interface WCloudThingShareType {
    String HOUSE_SHARE_TYPE = "house";
}
