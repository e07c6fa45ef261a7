/*
 * Serializable holder for one scene action: a device, one of its properties and a target value,
 * plus optional nested device, task and expand objects. The field names are snake_case to match
 * the keys of the scene data. Every accessor just reads or writes its field, with no checks or
 * conversion. WCloudSceneCreateInfo carries a list of these as its action list.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;

import java.io.Serializable;

/**
 * Two of the nested field types, WCloudSceneDeviceInfo and WCloudSceneTaskInfo, are declared
 * Serializable as well.
 */
public class WCloudSceneAction implements Serializable {
    /**
     * device_id : 1238901204
     * name : test_name
     * product_key : test
     * property_name : test_property_name
     * property_name_label : test_property_name_label
     * property_type : 0
     * property_value : test_name
     * type : 1
     */

    private String device_id;
    private String name;
    private String product_key;
    private String property_name;
    private String property_name_label;
    /**
     * Primitive int, so an unset value reads as 0, which is also the sample value in the comment
     * above. An absent value and 0 cannot be told apart.
     */
    private int property_type;
    private String property_value;
    /**
     * Also an int that defaults to 0 when unset; the sample above shows 1.
     */
    private int type;

    /**
     * The nested objects below stay null until set, so readers must null-check them.
     */
    private WCloudSceneDeviceInfo device_info;
    private String execution_task_id;
    private WCloudSceneTaskInfo scene_task_info;
    private String user_id;
    /**
     * Reuses the Expand type nested in the product feature info class rather than a scene-specific
     * type.
     */
    private WCloudDeviceFeatureInfo.Expand expand;
    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getProperty_name() {
        return property_name;
    }

    public String getProperty_name_label() {
        return property_name_label;
    }

    public void setProperty_name_label(String property_name_label) {
        this.property_name_label = property_name_label;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public int getProperty_type() {
        return property_type;
    }

    public void setProperty_type(int property_type) {
        this.property_type = property_type;
    }

    public String getProperty_value() {
        return property_value;
    }

    public void setProperty_value(String property_value) {
        this.property_value = property_value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WCloudSceneDeviceInfo getDevice_info() {
        return device_info;
    }

    public void setDevice_info(WCloudSceneDeviceInfo device_info) {
        this.device_info = device_info;
    }

    public String getExecution_task_id() {
        return execution_task_id;
    }

    public void setExecution_task_id(String execution_task_id) {
        this.execution_task_id = execution_task_id;
    }

    public WCloudSceneTaskInfo getScene_task_info() {
        return scene_task_info;
    }

    public void setScene_task_info(WCloudSceneTaskInfo scene_task_info) {
        this.scene_task_info = scene_task_info;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

        public WCloudDeviceFeatureInfo.Expand getExpand() {
        return expand;
    }

    public void setExpand(WCloudDeviceFeatureInfo.Expand expand) {
        this.expand = expand;
    }

}
