/*
 * Room entity for one scene, filled in two steps: basicInfoConvert copies the list-level fields
 * from a WCloudSceneInfo, and convert copies the detail, turning the action and condition lists
 * into JSON strings. Both return this and never touch id, so they can be applied in either order
 * to one object. Fields that both set (taskId, sceneName, type, enable, actionNum, background and
 * houseId) end with the later call's values. Boxed number fields map to nullable columns, so
 * missing cloud values are stored as NULL, not 0.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;

import java.io.Serializable;

/**
 * 场景表，条件和动作以 JSON 文本保存；type 2、4 为手动场景
 */
@Entity(tableName = "scene", indices = {@Index(value = {"task_id"}, unique = true)})
public class SceneDetail implements Serializable {
    // Local key that neither convert sets; it is 0 on a new object, and Room generates it on
    // insert.
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "user_id")
    private String userId;
    @ColumnInfo(name = "scene_name")
    private String sceneName;
    @ColumnInfo(name = "action_num")
    private Integer actionNum;
    // Covered by the unique index: a second insert with the same taskId conflicts, and the DAO's
    // conflict strategy decides whether that fails or replaces. SQLite lets several rows hold NULL
    // here.
    @ColumnInfo(name = "task_id")
    private String taskId;
    private Integer type;
    @ColumnInfo(name = "has_action")
    private Integer hasAction;
    private String guide;
    private String background;
    private Integer order;
    private Integer enable;
    @ColumnInfo(name = "create_time")
    private Long createTime;
    @ColumnInfo(name = "update_time")
    private Long updateTime;
    @ColumnInfo(name = "house_id")
    private String houseId;
    @ColumnInfo(name = "action_list")
    private String actionList;
    @ColumnInfo(name = "condition_list")
    private String conditionList;

    // Leaves hasAction, order, userId, guide, createTime and updateTime untouched, so they survive
    // when the detail is applied to an object already filled from the scene list.
    public SceneDetail convert(WCloudSceneDetailInfo info) {
        taskId = info.getTask_id();
        houseId = info.getHouse_id();
        sceneName = info.getScene_name();
        type = info.getType();
        enable = info.getEnable();
        actionNum = info.getAction_num();
        background = info.getBackground();
        // The null check stores NULL when the cloud sends no list, instead of handing null to
        // GsonUtils; an empty list is still serialized to JSON text.
        actionList = info.getAction_list() == null ? null : GsonUtils.toJson(info.getAction_list());
        conditionList = info.getCondition_list() == null ? null : GsonUtils.toJson(info.getCondition_list());
        return this;
    }

    // Does not touch actionList or conditionList, so applying it to an object loaded from the
    // database keeps the stored JSON.
    public SceneDetail basicInfoConvert(WCloudSceneInfo info) {
        taskId = info.getTask_id();
        sceneName = info.getScene_name();
        type = info.getType();
        enable = info.getEnable();
        hasAction = info.getHas_action();
        actionNum = info.getAction_num();
        order = info.getOrder();
        userId = info.getUser_id();
        houseId = info.getHouse_id();
        guide = info.getGuide();
        background = info.getBackground();
        createTime = info.getCreate_time();
        updateTime = info.getUpdate_time();
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public Integer getActionNum() {
        return actionNum;
    }

    public void setActionNum(Integer actionNum) {
        this.actionNum = actionNum;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getHasAction() {
        return hasAction;
    }

    public void setHasAction(Integer hasAction) {
        this.hasAction = hasAction;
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

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getActionList() {
        return actionList;
    }

    public void setActionList(String actionList) {
        this.actionList = actionList;
    }

    public String getConditionList() {
        return conditionList;
    }

    public void setConditionList(String conditionList) {
        this.conditionList = conditionList;
    }
}
