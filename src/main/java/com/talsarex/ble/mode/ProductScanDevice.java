/*
 * Extends the product device with what a scan and the provisioning UI need: product metadata,
 * display state, error details, Wi-Fi settings, mesh address, device UUID and key. Several values
 * are derived from the scan result's advertisement: the device name at construction, the device
 * UUID from mesh service data on first request, and the product key, version and otherType from
 * manufacturer data in getOtherWebProductKey. Parcelling writes the parent's fields first and then
 * only six of its own, in one fixed order shared with the Parcel constructor.
 */
package com.talsarex.ble.mode;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.util.Arrays;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.talsarex.ble.utils.MeshLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProductScanDevice extends ProductDevice {

    private String productName;
    private String productIcon;
    private String domain;
    private String product_platform;
    private long mTimestampNanos;
    private int state = STATE_NORMAL;
    private boolean isSelected;
    private int errCode;
    private String desc;
    private String wifiName;
    private String wifiPassword;
    private String deviceName;

    private byte[] deviceUUID;
    private String deviceKey;
    private String cpsData;
    /** 1 = handed to a link controller for provisioning */
    private int provision;

    public ProductScanDevice() {
    }

    public ProductScanDevice(String deviceId, String deviceType) {
        super(deviceId, deviceType);
    }

    /**
     * Copies the advertised local name into deviceName when the scan record has one;
     * getWebProductKey and the ZDK branch of getOtherWebProductKey read that name later.
     */
    public ProductScanDevice(BluetoothDevice device, ScanResult scanResult) {
        super(device, scanResult);
        if (scanResult != null && scanResult.getScanRecord() != null) {
            deviceName = scanResult.getScanRecord().getDeviceName();
        }
    }

    /**
     * Lets the parent read its fields first, then reads these six in writeToParcel's order.
     */
    protected ProductScanDevice(Parcel in) {
        super(in);
        mTimestampNanos = in.readLong();
        productName = in.readString();
        productIcon = in.readString();
        domain = in.readString();
        product_platform = in.readString();
        deviceName = in.readString();
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public int getProvision() {
        return provision;
    }

    /**
     * Overrides ProductDevice.setProvision, so on this class the value lands in this field while
     * connectGrade, which isProvision returns, stays unchanged.
     */
    public void setProvision(int provision) {
        this.provision = provision;
    }

    public void setCpsData(String cpsData) {
        this.cpsData = cpsData;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getCpsData() {
        return cpsData;
    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getProduct_platform() {
        return product_platform;
    }

    public void setProduct_platform(String product_platform) {
        this.product_platform = product_platform;
    }

    public long getmTimestampNanos() {
        return mTimestampNanos;
    }

    public void setmTimestampNanos(long mTimestampNanos) {
        this.mTimestampNanos = mTimestampNanos;
    }

    public int getState() {
        return state;
    }

    private int meshAddress;

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setDeviceUUID(byte[] deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    /**
     * Returns the cached or explicitly set UUID first; otherwise extracts the mesh service data
     * from the raw advertisement bytes and keeps its first 16 bytes, so later calls skip the
     * parsing. It stays null when the record or its bytes are missing.
     */
    public byte[] getDeviceUUID() {

        if (deviceUUID != null) return deviceUUID;
        ScanRecord record = getScanResult().getScanRecord();
        if (deviceUUID == null && record != null && record.getBytes() != null) {
            byte[] data = MeshUtils.getMeshServiceData(record.getBytes(), true);
            deviceUUID = new byte[16];
            System.arraycopy(data, 0, deviceUUID, 0, 16);
        }
        return deviceUUID;
    }

    public void setState(int state) {
        this.state = state;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }


    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Always returns the constant "HBLE", whatever the device.
     */
    public String getParingType() {
        return "HBLE";
    }

    /**
     * For a name like "AZ-XYZ-01", splitting on "-" gives ["AZ", "XYZ", "01"], so "XYZ" is stored
     * as productKey and returned. A bare "AZ-" splits to one element, since trailing empty strings
     * are dropped, and yields null.
     */
    public String getWebProductKey() {
        if (deviceName != null && deviceName.startsWith("AZ-")) {
            String sbArray[] = deviceName.split("-");
            if (sbArray != null && sbArray.length > 1) {
                setProductKey(sbArray[1]);
                return sbArray[1];
            }
        }
        return null;
    }

    /**
     * Reads the product key from the advertisement in one of three ways: mesh devices use
     * manufacturer data under company id 0x0211, devices named ZDK in any case use id 0x0A29, and
     * any other case falls back to getWebProductKey. The key is stored via setProductKey whenever
     * one is found, but the fallback's result is not returned, so that path always returns null.
     */
    public String getOtherWebProductKey() {
        MeshLogger.e("webId: ---------");
        if (isMeshProduct(this) && getScanResult() != null) {
            ScanRecord record = getScanResult().getScanRecord();
            if (record != null) {
                MeshLogger.e("scan data:" + Arrays.bytesToHexString(record.getBytes()));
                byte[] manufactureData = record.getManufacturerSpecificData(0x0211);
                MeshLogger.e("manufacturerData data:" + Arrays.bytesToHexString(manufactureData));
                // Needs at least 20 bytes so the label byte at index 18 and the first key byte at
                // 19 exist; shorter data falls through to the null return.
                if (manufactureData != null && manufactureData.length > 19) {
                    byte labelByte = manufactureData[18];
                    // 低4位为webLable型数据长度
                    int webIdLen = labelByte & 0x0f;
                    //高4为标记
                    boolean isMarkWeb = (labelByte & 0xf0) == 0x10;
                    // Example: a label byte of 0x14 has high nibble 1, so it is marked, with a key
                    // length of 4 taken from bytes 19 to 22.
                    if (isMarkWeb) {
                        // copyOfRange pads with zero bytes if 19 plus the length runs past the end
                        // of the data; the bytes are turned into text with the platform default
                        // charset.
                        byte[] webIdKey = java.util.Arrays.copyOfRange(manufactureData, 19, 19 + webIdLen);
                        MeshLogger.e("webId: " + new String(webIdKey));
                        setProductKey(new String(webIdKey));
                        // The version byte at index 26 is read as unsigned, so 0xFF becomes 255,
                        // and only when the data reaches that far.
                        if (manufactureData.length >= 27) {
                            int productVersion = manufactureData[26] & 0xff;
                            setProductVersion(productVersion);
                        }
                        return new String(webIdKey);
                    } else {
                        return null;
                    }
                }
            }
        } else if ("ZDK".equalsIgnoreCase(deviceName) && getScanResult() != null) {
            ScanRecord record = getScanResult().getScanRecord();
            if (record != null) {
                byte[] manufactureData = record.getManufacturerSpecificData(0x0A29);
                // Needs more than 10 bytes; shorter data or a missing record gives null.
                if (manufactureData != null && manufactureData.length > 10) {
                    // Version is the high and low nibble of byte 1 followed by unsigned byte 0:
                    // bytes 0x05 and 0x12 give "1.2.5". It is stored even when the key turns out
                    // unmarked.
                    String mVersion = (manufactureData[1] >> 4) + "." + (manufactureData[1] & 0x0F) + "." + (manufactureData[0] & 0xFF);
                    Log.e("mVersion: ", mVersion);
                    setVersion(mVersion);
                    byte labelByte = manufactureData[2];
                    boolean isMarkWeb = (labelByte & 0xf0) == 0x10;
                    // 低4位为webLable型数据长度
                    int webIdLen = labelByte & 0x0f;
                    // The byte right after the key holds a mode flag in its high nibble; with a
                    // key length of 4 it sits at index 7, and a value of 0x21 means production
                    // mode with device type 1, so the byte at index 8 becomes otherType as a
                    // signed decimal string, e.g. 2 gives "2".
                    if (3 + webIdLen < manufactureData.length) {
                        byte deviceTypeByte = manufactureData[3 + webIdLen];

                        boolean supportProductionMode = (deviceTypeByte & 0xf0) == 0x20;
                        if (supportProductionMode) {
                            byte deviceType = (byte) (deviceTypeByte & 0x0f);
                            if (deviceType == 1 && 4 + webIdLen < manufactureData.length) {
                                setOtherType(String.valueOf(manufactureData[4 + webIdLen]));
                            }
                        }
                    }
                    // Unlike the mesh branch, this one sets no productVersion; otherType and
                    // version may already have changed before a null return.
                    if (isMarkWeb) {
                        byte[] webIdKey = java.util.Arrays.copyOfRange(manufactureData, 3, 3 + webIdLen);
                        setProductKey(new String(webIdKey));
                        return new String(webIdKey);
                    } else {
                        return null;
                    }
                }
            }
        } else {
            getWebProductKey();
        }
        return null;
    }

    @Override
    public String toString() {
        // productKey and token are private in the parent, so they are read through its getters.
        return "ProductScanDevice{" +
                "productKey='" + getProductKey() + '\'' +
                ", productName='" + productName + '\'' +
                ", productIcon='" + productIcon + '\'' +
                ", domain='" + domain + '\'' +
                ", product_platform='" + product_platform + '\'' +
                ", mTimestampNanos=" + mTimestampNanos +
                ", state=" + state +
                ", isSelected=" + isSelected +
                ", errCode=" + errCode +
                ", token=" + getToken() +
                ", desc='" + desc + '\'' +
                ", wifiName='" + wifiName + '\'' +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", meshAddress=" + meshAddress +
                ", deviceUUID=" + java.util.Arrays.toString(deviceUUID) +
                ", deviceKey='" + deviceKey + '\'' +
                ", cpsData='" + cpsData + '\'' +
                "} ";
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must come first because the Parcel constructor calls super(in) before
        // reading these. State, selection, error, Wi-Fi, mesh, UUID, key and CPS fields are not
        // written and come back at their initial values.
        super.writeToParcel(dest, flags);
        dest.writeLong(mTimestampNanos);
        dest.writeString(productName);
        dest.writeString(productIcon);
        dest.writeString(domain);
        dest.writeString(product_platform);
        dest.writeString(deviceName);

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Hides the parent's CREATOR so unparcelling through this class builds a ProductScanDevice and
     * reads the subclass fields.
     */
    public static final Creator<ProductScanDevice> CREATOR = new Creator<ProductScanDevice>() {
        @Override
        public ProductScanDevice createFromParcel(Parcel in) {
            return new ProductScanDevice(in);
        }

        @Override
        public ProductScanDevice[] newArray(int size) {
            return new ProductScanDevice[size];
        }
    };

    /**
     * Values for the state field, which starts at STATE_NORMAL; getState and setState pass them
     * through unchecked.
     */
    public static final int STATE_NORMAL = 0x00;
    public static final int STATE_LOADING = 0x01;
    public static final int STATE_SUCCESS = 0x02;
    public static final int STATE_FAILED = 0x03;
    public static final int STATE_WAITING = 0x04;
    public static final int STATE_RETRY = 0x05;
    public static final int STATE_FAILED_FINISH = 0x06;
}
