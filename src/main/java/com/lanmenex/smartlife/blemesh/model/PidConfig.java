/*
 * Product-type codes with a panel flag. isMeshPanel checks whether a meshType string names a
 * switch panel.
 */
package com.lanmenex.smartlife.blemesh.model;

/**
 * 按产品类型 (meshType) 区分的设备
 */
public enum PidConfig {
    MESH_ZDK_RADAR("0106", false),
    MESH_ZDK_ALERT("0107", false),
    MESH_PANEL_ONE("0201", true),
    MESH_PANEL_TWO("0202", true),
    MESH_PANEL_THREE("0203", true);

    public final String devPid;
    /** 开关面板, 每一路一个元素 */
    private final boolean panel;

    PidConfig(String devPid, boolean panel) {
        this.devPid = devPid;
        this.panel = panel;
    }

    public static boolean isMeshPanel(String meshType) {
        for (PidConfig config : values()) {
            // Radar and alert codes never match because their flag is false; a null meshType gives
            // false.
            if (config.panel && config.devPid.equals(meshType)) {
                return true;
            }
        }
        return false;
    }
}
