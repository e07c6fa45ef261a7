/*
 * Two feature switches: one fixed false, one mutable at runtime.
 */
package com.lanmenex.smartlife.blemesh.model;

public abstract class AppSettings {
    public static final boolean DRAFT_FEATURES_ENABLE = false;
    public static boolean ONLINE_STATUS_ENABLE = false;
}
