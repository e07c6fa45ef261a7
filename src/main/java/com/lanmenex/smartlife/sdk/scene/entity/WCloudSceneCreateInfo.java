/*
 * Request body for creating a scene: the scene settings plus the action and condition lists that
 * make it up. Unlike the action and condition classes it holds, it does not implement
 * Serializable.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import java.util.List;

public class WCloudSceneCreateInfo {

    private String background;
    private String scene_name;
    private int type;
    private String house_id;
    /**
     * enable is an int flag and reads as 0 when never set.
     */
    private int enable;
    private int action_num;//计划任务中执行次数
    private int execution_type;//计划任务中执行类型

    private List<WCloudSceneAction> action_list;
    private List<WCloudSceneCondtion> condition_list;

    /**
     * These accessor names are camelCase, unlike every other accessor here, while the field keeps
     * the snake_case name execution_type.
     */
    public void setExecutionType(int execution_type) {
        this.execution_type = execution_type;
    }

    public int getExecutionType() {
        return this.execution_type;
    }

    public int getAction_num() {
        return action_num;
    }

    public void setAction_num(int action_num) {
        this.action_num = action_num;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }




    public List<WCloudSceneAction> getAction_list() {
        return action_list;
    }

    /**
     * Stores the caller's list reference as-is, so later changes to that list show up here; null
     * until set.
     */
    public void setAction_list(List<WCloudSceneAction> action_list) {
        this.action_list = action_list;
    }

    public List<WCloudSceneCondtion> getCondition_list() {
        return condition_list;
    }

    /**
     * Same for conditions: the list is kept by reference, not copied.
     */
    public void setCondition_list(List<WCloudSceneCondtion> condition_list) {
        this.condition_list = condition_list;
    }
}
