/*
 * Serializable holder for just a scene name, nested in a scene action through its scene task info
 * field.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import java.io.Serializable;

public class WCloudSceneTaskInfo implements Serializable {
    private String scene_name;

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }
}
