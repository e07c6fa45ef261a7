/*
 * Gson model of one device group, returned by the create, list and detail calls in the group
 * manager. Members come in one of two forms, per the setter docs. Plain groups use device_list, an
 * array of strings. Mesh groups use devices, a list of WCloudGroupDevice. Both setters are named
 * setDeviceList and differ only by parameter type. The JSON value under extend is kept as an
 * untyped Object.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WCloudGroupInfo {

    @SerializedName("product_key")
    private String productKey;
    @SerializedName("product_icon")
    private String productIcon;
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("create_time")
    private long createTime;
    private List<WCloudGroupDevice> devices;
    @SerializedName("device_list")
    private String[] deviceList;
    private String label;
    @SerializedName("mesh_mac")
    private String meshMac;
    /**
     * Larger values sort later, per getSort; the key is "sort".
     */
    private long sort;
    @SerializedName("power_switch")
    private int powerSwitch;
    @SerializedName("extend")
    private Object extendField;

    /**
     * 分组参考产品线（用作默认产品线）
     *
     * @return 返回产品线
     */
    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    /**
     * 组图片 icon 图标
     *
     * @return 返回图片 key
     */
    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<WCloudGroupDevice> getDevices() {
        return devices;
    }

    public String[] getDeviceList() {
        return deviceList;
    }

    /**
     * 普通组使用此字段返回设备列表
     *
     * @param deviceList 设备列表
     */
    public void setDeviceList(String[] deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * Mesh 组使用此字段返回设备列表
     *
     * @param devices 设备列表
     */
    public void setDeviceList(List<WCloudGroupDevice> devices) {
        // This overload writes the devices field, not deviceList. Calling setDeviceList(null)
        // without a cast does not compile, because neither overload is more specific.
        this.devices = devices;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMeshMac() {
        return meshMac;
    }

    /**
     * 获取分组的排列顺序，越大越靠后
     *
     * @return 返回排序字段
     */
    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setMeshMac(String meshMac) {
        this.meshMac = meshMac;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    /**
     * Accepts only a String, while Gson can fill the field with any JSON type.
     */
    public void setExtendField(String extendField) {
        this.extendField = extendField;
    }

    /**
     * After Gson parsing, a JSON object or array under extend comes back as Gson's generic map or
     * list types, so callers must check the type before casting.
     */
    public Object getExtendField() {
        return extendField;
    }

    @Override
    public String toString() {
        // Leaves out devices, deviceList, sort and extendField.
        return "WCloudGroupInfo{" +
                "productKey='" + productKey + '\'' +
                ", productIcon='" + productIcon + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", createTime=" + createTime +
                ", label='" + label + '\'' +
                ", meshMac='" + meshMac + '\'' +
                ", powerSwitch=" + powerSwitch +
                '}';
    }

}
