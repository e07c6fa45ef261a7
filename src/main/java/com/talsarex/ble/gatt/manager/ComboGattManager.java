/*
 * Manages one GATT connection to a product device on top of the BleManager request queue.
 * Discovery caches the HF write/notify pair and the OTA pair. init() then negotiates the MTU and
 * enables notifications, and writes go out as queued, split characteristic writes whose result
 * goes to BleMultipleManager or a GattWriteCallback. Notification and write callbacks run on a
 * Handler bound to the shared manager's HandlerThread. For type "2" devices, notifications that
 * arrive before authentication are parsed as JSON handshake messages: a rand_code triggers an auth
 * reply built with LightPdu, and err_code 0 marks the link authenticated.
 */
package com.talsarex.ble.gatt.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsarex.ble.gatt.GattWriteCallback;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;
import com.talsarex.ble.nrf.data.MinMtuSplitter;
import com.talsarex.ble.nrf.utils.ParserUtils;
import com.talsarex.ble.protocol.maiyuan.LightPdu;
import com.talsarex.ble.utils.BleConfig;
import com.talsarex.ble.utils.MeshLogger;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class ComboGattManager extends BaseBleManager {
    /**
     * Caps for the MTU request; the constructor picks MTU_SINGLE_MAX for every device type.
     */
    private static final int MTU_SIZE_MAX = 123,
            MTU_SINGLE_MAX = 243,
            MTU_HF_MAX = 243;

    /**
     * HF service pair used for normal traffic; it is cleared on disconnect so the next discovery
     * looks it up again.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * OTA service pair; unlike the HF pair, it is not cleared on disconnect.
     */
    private BluetoothGattCharacteristic otaWriteCharacteristic;
    private BluetoothGattCharacteristic otaNotifyCharacteristic;
    /**
     * Client configuration descriptor of the HF notify characteristic, written by writeCCCForPx
     * once notifications are enabled.
     */
    private BluetoothGattDescriptor proxyDesCharacteristic;
    /**
     * Looper-bound handler on the manager's HandlerThread; notification and write callbacks set to
     * it run one at a time off the main thread.
     */
    private final Handler handler;
    /**
     * Set by setAuth, or when the handshake answers err_code 0; reset on disconnect.
     */
    private boolean isAuth = false;

    /**
     * Every otherType branch selects the same MTU cap and zero sleep time. The manager's
     * HandlerThread must already be started so that its looper exists for the Handler.
     */
    public ComboGattManager(Context context, ProductDevice device, BleMultipleManager manager) {
        super(context, device, manager);
        //mtu
        if ("0".equalsIgnoreCase(device.getOtherType())) {
            this.maxMtu = MTU_SINGLE_MAX;
            this.sleepTime = 0;
        } else if ("1".equalsIgnoreCase(device.getOtherType())) {
            this.maxMtu = MTU_SINGLE_MAX;
            this.sleepTime = 0;
        } else {
            this.maxMtu = MTU_SINGLE_MAX;
            this.sleepTime = 0;
        }
        HandlerThread handlerThread = manager.getHandlerThread();
        handler = new Handler(handlerThread.getLooper());
    }


    /**
     * Replaces the MTU cap; it only matters if called before init() enqueues the MTU request.
     * Returns this for chaining.
     */
    public ComboGattManager setMaxMtu(int mtu) {
        this.maxMtu = mtu;
        return this;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public boolean isAuth() {
        return isAuth;
    }

    @Override
    public boolean isRequiredSupported(final BluetoothGatt gatt) {
        if (writeCharacteristic != null && notifyCharacteristic != null) {
            return true;
        }
        //ota
        BluetoothGattService otaService = gatt.getService(BleConfig.UUID_JIELIOTA_SERVICE);
        if (otaService != null) {
            otaWriteCharacteristic = otaService.getCharacteristic(BleConfig.UUID_JIELIOTA_WRITE);
            otaNotifyCharacteristic = otaService.getCharacteristic(BleConfig.UUID_JIELIOTA_NOTIFICATION);
        }
        //HF
        BluetoothGattService hfService = gatt.getService(BleConfig.BLE_HF_SERVICE_UUID);
        if (hfService != null) {
            writeCharacteristic = hfService.getCharacteristic(BleConfig.BLE_HF_WRITE_CHARACTERISTIC_UUID);
            notifyCharacteristic = hfService.getCharacteristic(BleConfig.BLE_HF_NOTIFY_CHARACTERISTIC_UUID);
            proxyDesCharacteristic = notifyCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }
        return true;
    }


    @Override
    public void deviceDisconnected(BleManager manager) {
        overrideMtu(23);
        isAuth = false;
        notifyCharacteristic = null;
        writeCharacteristic = null;
    }

    @Override
    public void init() {
        // AZ-xxx-001 boards skip the MTU request while provisioning
        boolean isSL = false;
        String name = mDevice.getBluetoothDevice().getName();
        if (name != null && name.startsWith("AZ")) {
            // Example: "AZ-ABC-001" splits into three parts ending in "001", so isSL is true;
            // "AZ-ABC" has only two parts.
            String[] slSplit = name.split("-");
            if (slSplit.length == 3 && slSplit[2].equals("001")) {
                isSL = true;
            }
            LogUtils.e("BK 旧 板子");
        }
        if (mDevice.isProvision() == 1 &&
                ("1".equalsIgnoreCase(mDevice.getOtherType()) || isSL)) {
            LogUtils.e("BK 配网不申请mtu");
        } else {
            requestMtu(maxMtu).with((device, mtu) -> this.mtu = mtu).enqueue();
        }
        if (notifyCharacteristic != null) {
            setNotificationCallback(notifyCharacteristic).setHandler(handler)
                    .with((device, data) -> {
                        // Notifications that arrive before the base class marks the device ready
                        // are logged and dropped.
                        if (isDeviceReady) {
                            MeshLogger.e("notify:" + ParserUtils.parse(data.getValue()));
                            // type "2" devices must authenticate before data is forwarded
                            if ("2".equalsIgnoreCase(mDevice.getOtherType()) && !isAuth()) {
                                parseData(data.getValue());
                            } else {
                                BleMultipleManager.getInstance().notifyBleData(mDevice, data.getValue());
                            }
                        } else {
                            MeshLogger.e("notify: has not device ready");
                        }
                    });
            enableNotifications(notifyCharacteristic)
                    .done(device -> {
                        MeshLogger.e("enableNotifications success:" + device.getAddress());
                        // Once notifications are on, the CCC descriptor is written again through
                        // writeCCCForPx.
                        writeCCCForPx();
                    })
                    .fail((device, status) -> MeshLogger.e("enableNotifications fail:" + device.getAddress()))
                    .enqueue();
        }
        if (otaNotifyCharacteristic != null) {
            setNotificationCallback(otaNotifyCharacteristic).setHandler(handler)
                    .with((device, data) -> {
                        if (isDeviceReady) {
                            BleMultipleManager.getInstance().notifyBleData(mDevice, data.getValue());
                        } else {
                            MeshLogger.e("notify: has not device ready");
                        }

                    });
            enableNotifications(otaNotifyCharacteristic)
                    .done(device -> MeshLogger.e("enableNotifications success:" + device.getAddress()))
                    .fail((device, status) -> MeshLogger.e("enableNotifications fail:" + device.getAddress()))
                    .enqueue();
        }

    }

    /**
     * Writes {1, 0} (little-endian 0x0001, the notify-enable value) to the cached descriptor; logs
     * and returns if discovery found none.
     */
    public void writeCCCForPx() {
        MeshLogger.e("write ccc in proxy service");
        final BluetoothGattDescriptor d = proxyDesCharacteristic;
        if (d == null) {
            MeshLogger.e("UUID not find");
            return;
        }
        writeDescriptor(d, new byte[]{1, 0}).setHandler(handler).enqueue();
    }

    /**
     * True when the OTA notify characteristic is cached and the HF one is not.
     */
    public boolean isOnOTAStatus() {
        boolean isOnOTA = otaNotifyCharacteristic != null && notifyCharacteristic == null;
        return isOnOTA;
    }

    /**
     * Starts the handshake for type "2" devices by sending LightPdu's token request; the reply
     * arrives as a notification handled by parseData. Other types send nothing.
     */
    public void getToken() {
        if ("2".equalsIgnoreCase(mDevice.getOtherType())) {
            LightPdu pdu = new LightPdu();
            byte[] data = pdu.getToken();
            MeshLogger.e("getToken");
            writeData(data);
        }
    }

    @Override
    public void writeData(byte[] data) {
        try {
            writeCharacteristic(writeCharacteristic, data)
                    .split()
                    .setHandler(handler)
                    .done(device -> BleMultipleManager.getInstance().writeCallBack(mDevice, true))
                    .fail((device, status) -> BleMultipleManager.getInstance().writeCallBack(mDevice, false))
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeDataWithCallBack(byte[] data, GattWriteCallback gattWriteCallback) {
        try {
            if (ProductDevice.isLocalSingleBleProduct(mDevice)) {
                // Local single-BLE products switch to write-without-response. The type stays set
                // on the shared characteristic object for later writes.
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
            writeCharacteristic(writeCharacteristic, data)
                    .setHandler(handler)
                    .split()
                    .with((device, data1) -> MeshLogger.e(String.valueOf(data1)))
                    .done(device -> {
                        if (gattWriteCallback != null)
                            gattWriteCallback.writeCallBack(mDevice, true);
                    })
                    .fail((device, status) -> {
                        if (gattWriteCallback != null)
                            gattWriteCallback.writeCallBack(mDevice, false);
                    })
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeDataWithMinSize(byte[] data, GattWriteCallback gattWriteCallback) {
        try {
            if (ProductDevice.isLocalSingleBleProduct(mDevice)) {
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
            writeCharacteristic(writeCharacteristic, data)
                    .setHandler(handler)
                    .split(new MinMtuSplitter())
                    .with((device, data1) -> MeshLogger.e(String.valueOf(data1)))
                    .done(device -> {
                        if (gattWriteCallback != null)
                            gattWriteCallback.writeCallBack(mDevice, true);
                    })
                    .fail((device, status) -> {
                        if (gattWriteCallback != null)
                            gattWriteCallback.writeCallBack(mDevice, false);
                    })
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeDataWithCallBack(byte[] data, UUID serviceUUID, UUID charUUID, GattWriteCallback gattWriteCallback) {
        BluetoothGattCharacteristic characteristic = null;
        if (otaWriteCharacteristic != null && otaWriteCharacteristic.getUuid().equals(charUUID)) {
            characteristic = otaWriteCharacteristic;
        } else if (writeCharacteristic != null && writeCharacteristic.getUuid().equals(charUUID)) {
            characteristic = writeCharacteristic;
        }
        try {
            writeCharacteristic(characteristic, data)
                    .setHandler(handler)
                    .split()
                    .with((device, data1) -> MeshLogger.e(String.valueOf(data1)))
                    .done(device -> {
                        if (gattWriteCallback != null)
                            gattWriteCallback.writeCallBack(mDevice, true);
                    })
                    .fail((device, status) -> {
                        if (gattWriteCallback != null)
                            gattWriteCallback.writeCallBack(mDevice, false);
                    })
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deviceReady(BleManager manager) {

    }

    /**
     * Handles handshake frames: two leading bytes are skipped, and the rest is decoded with the
     * default charset as a JSON object of strings. Example: two prefix bytes then
     * {"rand_code":"123","token":"ab"} stores token "ab" and sends a binding auth code. Without a
     * token, the stored token is reused and a bound auth code is sent. A frame carrying rand_code
     * never reaches the err_code check.
     */
    public void parseData(byte[] data) {
        // 最少5 位
        if (data == null || data.length < 5) return;
        byte[] payload = Arrays.copyOfRange(data, 2, data.length);
        String parseData = new String(payload);
        if (parseData.isEmpty()) {
            return;
        }
        MeshLogger.e("parse data:" + new String(payload));
        try {
            Gson gson = GsonUtils.getGson("MAP_GSON");
            Map<String, String> map = gson.fromJson(parseData, new TypeToken<Map<String, String>>() {
            }.getType());
            String err_code = map.get("err_code");
            String token = map.get("token");
            String rand_code = map.get("rand_code");
            String deviceId = map.get("device_id");
            // 记录设备deviceId数据
            if (deviceId != null) {
                // device_id is saved on the device whenever present, even alongside other keys.
                mDevice.setDeviceId(deviceId);
            }
            if (rand_code != null) {
                // 记录token数据
                if (token != null) {
                    mDevice.setToken(token);
                }
                // A token in this frame marks a fresh binding; without one the device counts as
                // already bound.
                boolean isBinding = token != null;
                if (token == null) {
                    token = mDevice.getToken();
                }
                sendAuthCode(rand_code, token, isBinding);
            } else if (err_code != null) {
                // An err_code "0" authenticates and reports the device connected; any other number
                // disconnects. A non-numeric value throws into the catch below and leaves isAuth
                // unchanged.
                if (Integer.parseInt(err_code) == 0) {
                    isAuth = true;
                    BleMultipleManager.getInstance().deviceConnectState(mDevice, true, false);
                } else {
                    disconnect().enqueue();
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a failed conversion is only logged; the handshake then waits for
            // the next frame.
            MeshLogger.e(e.getMessage());
        }

    }

    /**
     * Builds the reply from the MAC without colons ("AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"),
     * rand_code as a long, the hex token as bytes and the product key. A non-numeric rand_code
     * throws into parseData's catch.
     */
    private void sendAuthCode(String randCode, String token, boolean isBinding) {
        String macAddress = mDevice.getMacAddress().replace(":", "");
        String productKey = mDevice.getProductKey();
        byte[] data = isBinding ? new LightPdu().sendBindingAuthCode(macAddress, Long.parseLong(randCode), com.talsarex.ble.mesh.base.util.Arrays.hexToBytes(token), productKey) :
                new LightPdu().sendBoundAuthCode(macAddress, Long.parseLong(randCode), com.talsarex.ble.mesh.base.util.Arrays.hexToBytes(token), productKey);
        writeData(data);
    }
}
