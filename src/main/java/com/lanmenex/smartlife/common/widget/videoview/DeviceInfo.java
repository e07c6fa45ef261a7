/*
 * Serializable record of one device: product and class, identity, images, permission and sharing,
 * online and sleep state, power switch, network details, room, scene and template. Every field
 * except switchStatus carries a SetValue key equal to its own name, and each has a plain getter
 * and setter with no checks or conversion. switchStatus has no key and starts at "0", so it holds
 * app-side state until setSwitchStatus changes it. toString prints most fields but leaves out
 * product_name, class_name, device_sleep, power_switch and the three network fields.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import com.galsania.net.SetValue;

import java.io.Serializable;

/**
 * Being Serializable, every non-transient field type, including ReqAction in tmp_status, must
 * itself be serializable, or writing an instance with a non-null value throws
 * NotSerializableException.
 */
public class DeviceInfo implements Serializable {

    //产品名称
    @SetValue(value = "product_name")
    private String product_name;
    @SetValue(value = "class_name")
    private String class_name;
    @SetValue(value = "serial_number")
    private String serial_number;
    @SetValue(value = "device_id")
    private String device_id;//设备ID
    @SetValue(value = "device_name")
    private String device_name;//设备名称
    @SetValue(value = "device_type")
    private String device_type;//设备类型
    @SetValue(value = "class_id")
    private String class_id;//设备分类
    @SetValue(value = "image")
    private String image;//设备image
    @SetValue(value = "icon")
    private String icon;//设备icon
    /**
     * permission and share are ints and stay 0 when no value is set, while online, device_sleep
     * and power_switch are strings and stay null.
     */
    @SetValue(value = "permission")
    private int permission;//权限
    @SetValue(value = "share")
    private int share;//是否是分享设备
    @SetValue(value = "online")
    private String online;//是否在线
    @SetValue(value = "device_sleep")
    private String device_sleep;//灰度状态
    @SetValue(value = "group_name")
    private String group_name;//所属类型
    @SetValue(value = "template")
    private String template;//关联模板

    @SetValue(value = "power_switch")
    private String power_switch;//开关 0关1开

    //网络状态
    @SetValue(value = "network_photo")
    private String network_photo;//设备网络状态
    @SetValue(value = "network_str")
    private String network_str;//设备网络连接方式
    @SetValue(value = "network")
    private String network;//设备网络连接方式


    /**
     * product_id and classify_id are ints, while class_id above is a String, so comparing them
     * needs a conversion.
     */
    @SetValue(value = "product_id")
    private int product_id;
    @SetValue(value = "template_url")
    private String template_url;//关联模板
    @SetValue(value = "classify_id")
    private int classify_id;

    //扩展
    @SetValue(value = "roomId")
    private int roomId;//房间id
    /**
     * This key uses the underscore form while the room id key just above uses camel case; each
     * must match its source key exactly.
     */
    @SetValue(value = "room_name")
    private String room_name;//房间名

    //标记
    private String switchStatus = "0";//0关1开

    /**
     * Scene fields share the SetValue keys of their own names like the rest.
     */
    @SetValue(value = "scene_id")
    private int scene_id;
    @SetValue(value = "scene_name")
    private String scene_name;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getDevice_sleep() {
        return device_sleep;
    }

    public void setDevice_sleep(String device_sleep) {
        this.device_sleep = device_sleep;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    /**
     * 扩展
     */

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoom_name() {
        return room_name;
    }

    /**
     * The parameter is named roomName but it writes room_name; there is no other effect.
     */
    public void setRoom_name(String roomName) {
        this.room_name = roomName;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }


    /**
     * Defaults to "0" and has no SetValue key, so only code calling setSwitchStatus changes it.
     */
    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * Returns tmp_status, which is declared below the accessors; Java methods may refer to fields
     * declared later in the class.
     */
    public ReqAction getTmp_status() {
        return tmp_status;
    }

    public void setTmp_status(ReqAction tmp_status) {
        this.tmp_status = tmp_status;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getPower_switch() {
        return power_switch;
    }

    public void setPower_switch(String power_switch) {
        this.power_switch = power_switch;
    }

    public String getNetwork_photo() {
        return network_photo;
    }

    public void setNetwork_photo(String network_photo) {
        this.network_photo = network_photo;
    }

    public String getNetwork_str() {
        return network_str;
    }

    public void setNetwork_str(String network_str) {
        this.network_str = network_str;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Declared after the accessors but annotated like the fields above; its position in the class
     * changes nothing.
     */
    @SetValue(value = "tmp_status")
    private ReqAction tmp_status;

    @Override
    public String toString() {
        // Built fresh on each call; null string fields print as null inside the quotes.
        return "DeviceInfo{" +
                "device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_type='" + device_type + '\'' +
                ", image='" + image + '\'' +
                ", permission=" + permission +
                ", share=" + share +
                ", online='" + online + '\'' +
                ", group_name='" + group_name + '\'' +
                ", icon='" + icon + '\'' +
                ", template='" + template + '\'' +
                ", product_id=" + product_id +
                ", classify_id=" + classify_id +
                ", roomId=" + roomId +
                ", room_name='" + room_name + '\'' +
                ", scene_id=" + scene_id +
                ", scene_name='" + scene_name + '\'' +
                ", template_url='" + template_url + '\'' +
                ", tmp_status=" + tmp_status +
                ", class_id='" + class_id + '\'' +
                ", serial_number='" + serial_number + '\'' +
                ", switchStatus='" + switchStatus + '\'' +
                '}';
    }

    /**
     * Fixed at 1 so serialized instances stay readable after compatible class changes; changing it
     * makes earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
}
