/*
 * Serializable holder for one scene condition. It has the same device, property and value fields
 * as a scene action, plus a cron string, a loop flag and a match rule, but no task or expand data.
 * Accessors only read or write fields, and nothing here parses the cron or checks the rule.
 * WCloudSceneCreateInfo carries a list of these as its condition list.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import java.io.Serializable;

public class WCloudSceneCondtion implements Serializable {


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
     * The primitive ints here default to 0 when unset, matching the sample property_type of 0
     * above, so absent and 0 look the same.
     */
    private int property_type;
    private String property_value;
    private int type;

    private WCloudSceneDeviceInfo device_info;
    private String user_id;
    /**
     * Kept as raw text; this class never parses or validates the schedule.
     */
    private String cron;
    /**
     * An int, not a boolean, so any number is stored as given, and an unset value reads as 0.
     */
    private int    is_loop;
    /**
     * Plain string stored as given and null until set; no rule matching happens in this class.
     */
    private String match_rule;
    public String getMatch_rule() {
        return match_rule;
    }

    public void setMatch_rule(String match_rule) {
        this.match_rule = match_rule;
    }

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

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_name_label() {
        return property_name_label;
    }

    public void setProperty_name_label(String property_name_label) {
        this.property_name_label = property_name_label;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public int getIs_loop() {
        return is_loop;
    }

    public void setIs_loop(int is_loop) {
        this.is_loop = is_loop;
    }
}
