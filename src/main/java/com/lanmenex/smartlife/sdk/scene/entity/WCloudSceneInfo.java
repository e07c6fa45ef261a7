/*
 * Scene list entry with a public getter and setter for every field, so instances can be built or
 * changed in code as well as deserialized.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

/**
 * 场景列表项；type 1 自动 2 手动 3/4 推荐
 */
public class WCloudSceneInfo {
    private String task_id;
    private String scene_name;
    /**
     * Numeric fields are boxed, so a key missing from the JSON stays null instead of reading as 0.
     * Callers must null-check before unboxing, for example before comparing type with == against
     * an int constant.
     */
    private Integer type;
    private Integer enable;
    private Integer has_action;
    private Integer action_num;
    private Integer order;
    private String user_id;
    private String house_id;
    private String guide;
    private String background;
    /**
     * Times are Long values in whatever unit the server sends; nothing here converts them.
     */
    private Long create_time;
    private Long update_time;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getHas_action() {
        return has_action;
    }

    public void setHas_action(Integer has_action) {
        this.has_action = has_action;
    }

    public Integer getAction_num() {
        return action_num;
    }

    public void setAction_num(Integer action_num) {
        this.action_num = action_num;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }
}
