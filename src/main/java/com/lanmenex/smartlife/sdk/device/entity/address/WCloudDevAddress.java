/*
 * Holds a list of integer addresses that Gson reads from and writes to the JSON key addr_list.
 */
package com.lanmenex.smartlife.sdk.device.entity.address;

import com.google.gson.annotations.SerializedName;

public class WCloudDevAddress {
    @SerializedName("addr_list")
    private Integer[] addressList;

    public Integer[] getAddressList() {
        return addressList;
    }

    public void setAddressList(Integer[] addressList) {
        this.addressList = addressList;
    }
}
