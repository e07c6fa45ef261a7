/*
 * Adds a settable task_id to all fields inherited from WCloudSceneCreateInfo.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

/**
 * 场景详情：创建参数加 task_id
 */
public class WCloudSceneDetailInfo extends WCloudSceneCreateInfo {
    private String task_id;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
