/*
 * Carries the settings for one device-pairing attempt as a mutable bean that Android can pass
 * between components through a Parcel: Wi-Fi name and password, product key, name and icon, a
 * numeric prototype and a pairing-type code. Callers usually build it from product key, name and
 * icon, then fill in the Wi-Fi, prototype and type fields through setters. writeToParcel and the
 * Parcel constructor must handle the seven fields in the same order, because Parcel values are
 * read back by position, not by name.
 */
package com.lanmenex.smartlife.device.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigurationParams implements Parcelable {
    private String wifiName;
    private String wifiPassword;
    private String productKey;
    private String productName;
    private String icon;
    private int prototype;
    private String paringType;

    /**
     * These are the known values for paringType. The field is a plain String, so setParingType
     * accepts any value, including ones not listed here.
     */
    public final static String PARING_TYPE_AP = "AP";
    public final static String PARING_TYPE_BLE = "BLE";
    public final static String PARING_TYPE_LOCAL_BLE = "LBLE";
    public final static String PARING_TYPE_EZ = "EZ";
    public final static String PARING_TYPE_SC = "SC";
    public final static String PARING_TYPE_ZB = "ZB";
    public final static String PARING_TYPE_ZBN = "ZBN";
    public final static String PARING_TYPE_TKMESH = "TKMESH";
    public final static String PARING_TYPE_HBLE = "HBLE";
    public final static String PARING_TYPE_NO = "NO";

    public ConfigurationParams() {
    }

    /**
     * Leaves wifiName, wifiPassword and paringType null and prototype 0 until the setters fill
     * them.
     */
    public ConfigurationParams(String productKey, String productName, String icon){
        this.productKey = productKey;
        this.productName = productName;
        this.icon = icon;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, one int, then
     * one string. A new field must be added at the same position in both methods, or every later
     * value is read into the wrong field.
     */
    protected ConfigurationParams(Parcel in) {
        wifiName = in.readString();
        wifiPassword = in.readString();
        productKey = in.readString();
        productName = in.readString();
        icon = in.readString();
        prototype = in.readInt();
        paringType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wifiName);
        dest.writeString(wifiPassword);
        dest.writeString(productKey);
        dest.writeString(productName);
        dest.writeString(icon);
        dest.writeInt(prototype);
        dest.writeString(paringType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example when one is read back from
     * an Intent extra or a Bundle.
     */
    public static final Creator<ConfigurationParams> CREATOR = new Creator<ConfigurationParams>() {
        @Override
        public ConfigurationParams createFromParcel(Parcel in) {
            return new ConfigurationParams(in);
        }

        @Override
        public ConfigurationParams[] newArray(int size) {
            return new ConfigurationParams[size];
        }
    };

    public String getProductName() {
        return productName;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public int getPrototype() {
        return prototype;
    }

    public void setPrototype(int prototype) {
        this.prototype = prototype;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getParingType() {
        return paringType;
    }

    public void setParingType(String paringType) {
        this.paringType = paringType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
