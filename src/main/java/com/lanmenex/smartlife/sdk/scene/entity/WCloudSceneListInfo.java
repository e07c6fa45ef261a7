/*
 * Wraps a scene list in a single field, scene_list, which stays null until set and is stored by
 * reference.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import java.util.List;

public class WCloudSceneListInfo {
    private List<WCloudSceneInfo> scene_list;

    public List<WCloudSceneInfo> getScene_list() {
        return scene_list;
    }

    public void setScene_list(List<WCloudSceneInfo> scene_list) {
        this.scene_list = scene_list;
    }
}
