/*
 * Models one Bluetooth product device: its MAC address, type codes, credentials, scan result,
 * connection flags and manager, and carries it between Android components as a Parcelable. The
 * static predicates classify a device by its type string or its otherType code, and each returns
 * false for a null device. Identity rests on the MAC address alone: equals and hashCode compare
 * only macAddress, and setBluetoothDevice or the BluetoothDevice constructor fill it from the
 * device. The Parcel constructor and writeToParcel must list fields in the same order, and
 * subclasses append their own fields after these.
 */
package com.talsarex.ble.mode;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talsarex.ble.gatt.manager.BaseBleManager;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import java.util.Objects;

public class ProductDevice implements Parcelable, Cloneable {

    private String mDeviceType;
    private String macAddress;
    private String mDeviceId;
    private String productKey;
    private String retryTimes;
    private String token;
    private String version;
    private String otherType;
    private Integer  productVersion = 0;
    private BaseBleManager bleManager;

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    private ScanResult scanResult;

    /**
     * True for any device whose type is not exactly "local_ble", including a null type, so for a
     * non-null device it is the exact opposite of isLocalBleProduct.
     */
    public static boolean isMeshProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return !TextUtils.equals("local_ble", productDevice.getDeviceType());
    }
    public static boolean isLocalBleProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return TextUtils.equals("local_ble", productDevice.getDeviceType());
    }

    /**
     * Tests only the otherType code and ignores deviceType; the ZDK branch of
     * ProductScanDevice.getOtherWebProductKey is one place that sets that code.
     */
    public static boolean isLocalSingleBleProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return TextUtils.equals("2", productDevice.getOtherType());
    }


    public static boolean isHFBleProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return TextUtils.equals("0", productDevice.getOtherType());
    }


    public static boolean isBKBleProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return TextUtils.equals("1", productDevice.getOtherType());
    }


    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * Mesh devices derive their id from the MAC with colons stripped, so "AA:BB:CC:DD:EE:FF" gives
     * "AABBCCDDEEFF" and any value from setDeviceId is ignored; other devices return the stored
     * id.
     */
    public String getDeviceId() {
        if (isMeshProduct(this)) {
            return macAddress.replace(":", "");
        }
        return mDeviceId;
    }

    public void setBleManager(BaseBleManager bleManager) {
        this.bleManager = bleManager;
    }

    public BaseBleManager getBleManager() {
        return bleManager;
    }
    //this device ble connect info
    private int bleStatus = Integer.MIN_VALUE;

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setActionConnect(boolean actionConnect) {
        this.actionConnect = actionConnect;
    }

    public boolean isActionConnect() {
        return actionConnect;
    }

    //选中连接设备
    private boolean actionConnect;


    /**
     * Returns connectGrade, an int despite the boolean-style name; setProvision writes the same
     * field.
     */
    public int isProvision() {
        return this.connectGrade;
    }

    public void setProvision(int provision) {
        this.connectGrade = provision;
    }

    public static final int GRADE_CLOSE = 0x03;
    /**
     * Stored by setProvision and read by isProvision; it is parcelled, unlike bleStatus and
     * reason.
     */
    private int connectGrade;

    private BluetoothDevice bluetoothDevice;
    /**
     * Also overwrites macAddress with the device's address, which changes what equals and hashCode
     * see, so avoid calling it on a device already held in a hash set or used as a map key.
     */
    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
        macAddress = bluetoothDevice.getAddress();
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }



    public ProductDevice() {
    }

    /**
     * Takes the MAC from the Bluetooth device, so the device must not be null; the scan result may
     * be.
     */
    public ProductDevice(BluetoothDevice device, ScanResult scanResult) {
        this.bluetoothDevice = device;
        this.macAddress = device.getAddress();
        this.scanResult = scanResult;
    }


    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public String getDeviceType() {
        return mDeviceType;
    }


    /**
     * The first argument is stored as the MAC address, not as the device id.
     */
    public ProductDevice(String id, String deviceType) {
        this.macAddress = id;
        this.mDeviceType = deviceType;
    }

    public ProductDevice(String deviceId, String address, String deviceType) {
        this.macAddress = address;
        this.mDeviceId = deviceId;
        this.mDeviceType = deviceType;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductVersion(Integer productVersion) {
        this.productVersion = productVersion;
    }

    public Integer getProductVersion() {
        return productVersion;
    }

    public String getOtherType() {
        return otherType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(String retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    /**
     * True when either the MAC address or the device type is null or empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(mDeviceType);
    }

    /**
     * Starts at Integer.MIN_VALUE, as does bleStatus, and keeps it until a setter runs; neither
     * field is parcelled.
     */
    private int reason = Integer.MIN_VALUE;
    public int getReason() {
        return this.reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getBleStatus() {
        return this.bleStatus;
    }

    public void setBleStatus(int reason) {
        this.bleStatus = reason;
    }

    private String message;
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one list must be
     * mirrored in the other, or every later field is read from the wrong slot.
     */
    protected ProductDevice(Parcel in) {
        retryTimes = in.readString();
        productKey = in.readString();
        macAddress = in.readString();
        mDeviceType = in.readString();
        token = in.readString();
        retryTimes = in.readString();
        version = in.readString();
        productVersion = in.readInt();
        otherType = in.readString();
        mDeviceId = in.readString();
        connectGrade = in.readInt();
        actionConnect = in.readByte() != 0;
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }



    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ProductDevice))
            return false;
        ProductDevice that = (ProductDevice) o;


        // Only the MAC address decides equality, so two objects with different types, ids or
        // subclasses but the same MAC are equal, and two with null MACs are equal too.
        return Objects.equals(macAddress, that.macAddress);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(macAddress);
    }

    @Override
    public ProductDevice clone() throws CloneNotSupportedException {
        return (ProductDevice) super.clone();
    }

    public static final Creator<ProductDevice> CREATOR = new Creator<ProductDevice>() {
        @Override
        public ProductDevice createFromParcel(Parcel in) {
            return new ProductDevice(in);
        }

        @Override
        public ProductDevice[] newArray(int size) {
            return new ProductDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retryTimes);
        dest.writeString(productKey);
        dest.writeString(macAddress);
        dest.writeString(mDeviceType);
        dest.writeString(token);
        dest.writeString(retryTimes);
        dest.writeString(version);
        dest.writeInt(productVersion);
        dest.writeString(otherType);
        dest.writeString(mDeviceId);
        dest.writeInt(connectGrade);
        dest.writeByte((byte) (actionConnect ? 1 : 0));
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeParcelable(scanResult, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
