/*
 * Runs the GATT side of a Bluetooth Mesh link to one device: it finds the provisioning, proxy,
 * online-status and OTA characteristics, and falls back to a shared flex service when a dedicated
 * provisioning or proxy service is absent. init then negotiates the MTU and subscribes to
 * notifications, and every notification is handed to BleMultipleManager as mesh data. sendMeshData
 * splits outgoing mesh PDUs by the current MTU and routes each piece to the provisioning or proxy
 * input characteristic. Every request is queued on a Handler bound to the shared manager's
 * HandlerThread. deviceDisconnected clears the cached characteristics so the next discovery looks
 * them up again.
 */
package com.talsarex.ble.gatt.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.talsarex.ble.gatt.GattWriteCallback;
import com.talsarex.ble.gatt.OtaGattWriteCallback;
import com.talsarex.ble.mesh.base.core.ble.GattRequest;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;
import com.talsarex.ble.utils.BleConfig;
import com.talsarex.ble.utils.MeshLogger;

import java.util.UUID;

/**
 * Write handles for one connection. The generic writeData variants do nothing here, so traffic
 * goes only through the send methods below.
 */
public class MeshGattManager extends BaseBleManager {

    /**
     * Set by isRequiredSupported and reset to null on disconnect; every send method checks its
     * characteristic for null before queueing a write.
     */
    private BluetoothGattCharacteristic provisionInCharacteristic;
    private BluetoothGattCharacteristic provisionOutCharacteristic;
    private BluetoothGattCharacteristic proxyInCharacteristic;
    private BluetoothGattCharacteristic proxyOutCharacteristic;
    private BluetoothGattCharacteristic otaInCharacteristic;
    private BluetoothGattCharacteristic onlineOutCharacteristic;
    private final Handler handler;
    /**
     * 517 is the largest ATT MTU BLE allows, and 23 is the default that applies before any
     * exchange.
     */
    private static final int MTU_SIZE_MAX = 517;
    private static final int MTU_SIZE_DEFAULT = 23;

    /**
     * Client configuration descriptors of the provisioning and proxy output characteristics,
     * written by writeCCCForPv and writeCCCForPx.
     */
    private BluetoothGattDescriptor provisionDesCharacteristic;
    private BluetoothGattDescriptor proxyDesCharacteristic;

    public MeshGattManager(Context context, ProductDevice mDevice, BleMultipleManager mManager) {
        super(context, mDevice, mManager);
        HandlerThread handlerThread = mManager.getHandlerThread();
        // Every request and notification callback below runs on this handler, so they are
        // serialized on the manager's HandlerThread rather than the Bluetooth binder thread.
        handler = new Handler(handlerThread.getLooper());
        // The inherited pause that sendPvRequest queues after each provisioning write.
        sleepTime = 200L;
    }

    @Override
    public boolean isRequiredSupported(@NonNull BluetoothGatt gatt) {
        BluetoothGattService mProvisionService = gatt.getService(BleConfig.SERVICE_PROVISION);
        // The null check keeps the first characteristic found if discovery runs again before a
        // disconnect clears the fields.
        if (mProvisionService != null && provisionInCharacteristic == null) {
            provisionInCharacteristic = mProvisionService.getCharacteristic(BleConfig.CHARACTERISTIC_PB_IN);//向蓝牙发数据
            provisionOutCharacteristic = mProvisionService.getCharacteristic(BleConfig.CHARACTERISTIC_PB_OUT);
            provisionDesCharacteristic = provisionOutCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }

        BluetoothGattService mProxyService = gatt.getService(BleConfig.SERVICE_PROXY);
        if (mProxyService != null && proxyInCharacteristic == null) {
            proxyInCharacteristic = mProxyService.getCharacteristic(BleConfig.CHARACTERISTIC_PROXY_IN);
            proxyOutCharacteristic = mProxyService.getCharacteristic(BleConfig.CHARACTERISTIC_PROXY_OUT);
            proxyDesCharacteristic = proxyOutCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }


        BluetoothGattService mOnlineStatusService = gatt.getService(BleConfig.SERVICE_ONLINE_STATUS);
        if (mOnlineStatusService != null && onlineOutCharacteristic == null) {
            onlineOutCharacteristic = mOnlineStatusService.getCharacteristic(BleConfig.CHARACTERISTIC_ONLINE_STATUS);
        }

        BluetoothGattService mFlexService = gatt.getService(BleConfig.SERVICE_MESH_FLEX);
        // The flex service stands in for proxy only when the dedicated proxy service is absent.
        // Because this runs after the proxy block, a found proxy service always wins.
        if (
            // PROXY无 PROXY使用Flex
                mProxyService == null && mFlexService != null && proxyInCharacteristic == null) {
            proxyInCharacteristic = mFlexService.getCharacteristic(BleConfig.CHARACTERISTIC_PROXY_IN);
            proxyOutCharacteristic = mFlexService.getCharacteristic(BleConfig.CHARACTERISTIC_PROXY_OUT);
            proxyDesCharacteristic = proxyOutCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }

        // PROVISION无 PROVISION使用Flex
        if ((mProvisionService == null && mFlexService != null && provisionInCharacteristic == null)) {
            provisionInCharacteristic = mFlexService.getCharacteristic(BleConfig.CHARACTERISTIC_PB_IN);
            provisionOutCharacteristic = mFlexService.getCharacteristic(BleConfig.CHARACTERISTIC_PB_OUT);
            provisionDesCharacteristic = provisionOutCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }


        BluetoothGattService mOTAService = gatt.getService(BleConfig.SERVICE_UUID_OTA);
        if (mOTAService != null && otaInCharacteristic == null) {
            otaInCharacteristic = mOTAService.getCharacteristic(BleConfig.CHARACTERISTIC_UUID_OTA);
        }

        return true;
    }



    @Override
    public void deviceDisconnected(@NonNull final BleManager manager) {
        // Reset before the next connection so getMaximumPacketSize gives 20 bytes until a new MTU
        // exchange finishes.
        overrideMtu(MTU_SIZE_DEFAULT);
        provisionInCharacteristic = null;
        provisionOutCharacteristic = null;
        proxyInCharacteristic = null;
        proxyOutCharacteristic = null;
        otaInCharacteristic = null;
        onlineOutCharacteristic = null;
        provisionDesCharacteristic = null;
        proxyDesCharacteristic = null;
    }

    @Override
    public void deviceReady(@NonNull final BleManager manager) {
    }



    @Override
    public void init() {
        // Queued first, so the MTU exchange runs before the notification setup below. The callback
        // stores the negotiated value that sendMeshData later uses to size its packets.
        requestMtu(MTU_SIZE_MAX).with((device, mtu) -> {
            this.mtu = mtu;
            MeshLogger.e("" + mtu);
        }).enqueue();

        if (onlineOutCharacteristic != null) {
            setNotificationCallback(onlineOutCharacteristic).setHandler(handler)
                    .with((device, data) -> {
                        // Reads the field again at notification time, because a disconnect may
                        // have set it to null in the meantime.
                        BluetoothGattCharacteristic characteristic = onlineOutCharacteristic;
                        if (characteristic != null) {
                            notifyData(characteristic.getUuid(), data.getValue());
                        }
                    });
            enableNotifications(onlineOutCharacteristic).setHandler(handler).enqueue();
        } else {
            MeshLogger.e("onlineOutCharacteristic is null ");
        }

        if (provisionOutCharacteristic != null) {
            setNotificationCallback(provisionOutCharacteristic).setHandler(handler).with((device, data) -> {
                BluetoothGattCharacteristic characteristic = provisionOutCharacteristic;
                if (characteristic != null) {
                    notifyData(characteristic.getUuid(), data.getValue());
                }
            });
            // Once provisioning notifications are on, both descriptors are written, the proxy one
            // included, so a device that serves both roles through one setup is covered.
            enableNotifications(provisionOutCharacteristic).setHandler(handler).done(device -> {
                writeCCCForPx();
                writeCCCForPv();
            }).enqueue();
        }

        if (proxyOutCharacteristic != null) {
            setNotificationCallback(proxyOutCharacteristic).setHandler(handler).with((device, data) -> {
                BluetoothGattCharacteristic characteristic = proxyOutCharacteristic;
                if (characteristic != null) {
                    notifyData(characteristic.getUuid(), data.getValue());
                }
            });
            enableNotifications(proxyOutCharacteristic).setHandler(handler).done(device -> writeCCCForPx()).enqueue();
        }

    }

    /**
     * Posts to the handler instead of calling directly, so the shared manager gets the UUID and
     * payload on its own thread after the current callback returns.
     */
    void notifyData(@NonNull UUID uuid, @NonNull byte[] data) {
        if (handler != null) {
            handler.post(() -> BleMultipleManager.getInstance().notifyMeshData(mDevice, uuid, data));
        }
    }

    @Override
    public void writeDataWithCallBack(@NonNull byte[] data, @NonNull GattWriteCallback writeCallback) {
        //NOP
    }

    @Override
    public void writeDataWithCallBack(@NonNull byte[] data, @NonNull UUID serviceUuid, @NonNull UUID charUuid, @NonNull GattWriteCallback writeCallback) {
        //NOP
    }

    @Override
    public void writeDataWithMinSize(@NonNull byte[] data, @NonNull GattWriteCallback writeCallback) {
        //NOP
    }

    @Override
    public void writeData(@NonNull byte[] data) {
    }

    /**
     * Subtracts the 3-byte ATT write header, for example 23 gives 20 and 517 gives 514.
     */
    public int getMaximumPacketSize() {
        return getMtu() - 3;
    }

    public void writeCCCForPx() {
        MeshLogger.e("write ccc in proxy service");
        BluetoothGattDescriptor descriptor = proxyDesCharacteristic;
        if (descriptor != null && proxyOutCharacteristic != null) {
            writeDescriptor(descriptor, new byte[]{}).setHandler(handler).enqueue();
        } else {
            MeshLogger.e("UUID not find");
        }
    }

    public void writeCCCForPv() {
        MeshLogger.e("write ccc in provision service");
        BluetoothGattDescriptor descriptor = provisionDesCharacteristic;
        if (descriptor != null && provisionOutCharacteristic != null) {
            writeDescriptor(descriptor, new byte[]{}).setHandler(handler).enqueue();
        } else {
            MeshLogger.e("UUID not find");
        }
    }

    public void enableOnlineStatus() {
        MeshLogger.e("enableOnlineStatus");
        if (onlineOutCharacteristic != null) {
            onlineOutCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            // A single 0x01 byte written without response turns on online-status reporting;
            // nothing happens if the device lacks that service.
            writeCharacteristic(onlineOutCharacteristic, new byte[]{0x01}).setHandler(handler).enqueue();
        } else {
            MeshLogger.e("enableOnlineStatus is uuid null");
        }
    }


    /**
     * Writes are silently dropped when no provisioning characteristic was found.
     */
    public void sendPvRequest(byte[] data){
        if (provisionInCharacteristic != null) {
            // 自动分包
            writeCharacteristic(provisionInCharacteristic,data).setHandler(handler).split()
                    .fail((device, status) -> MeshLogger.e(""))
                    .done(device -> MeshLogger.e("sendPvRequest success"))
                    .then(device -> sleep(sleepTime).setHandler(handler).enqueue())
                    .enqueue();
        }
    }


    /**
     * Despite its name, split does not fragment anything here; it only chooses a 50 ms pause after
     * a successful write, or none.
     */
    public void sendProxyRequest(byte[] data,boolean split){
        MeshLogger.e("信息发过来了: 是否延时" + split);
        if (proxyInCharacteristic != null) {
            writeCharacteristic(proxyInCharacteristic, data).setHandler(handler)
                    .fail((device, status) -> MeshLogger.e(""))
                    .done(device -> MeshLogger.e("sendProxyRequest success"))
                    .then(device -> sleep(split ? 50L : 0L).setHandler(handler).enqueue())
                    .enqueue();
        }else {
            MeshLogger.e("sendProxyRequest：uuid is null");
        }
    }

    /**
     * Success or failure comes back through writeCallback with the same GattRequest, so the caller
     * can match replies. When the OTA characteristic is missing, the callback is never called.
     */
    public void sendOTAData(GattRequest gattRequest, final OtaGattWriteCallback writeCallback) {
        if (otaInCharacteristic != null) {
            writeCharacteristic(otaInCharacteristic, gattRequest.data).setHandler(handler)
                    .done(device -> writeCallback.writeCallBack(mDevice, gattRequest, true))
                    .fail((device, status) -> writeCallback.writeCallBack(mDevice, gattRequest, false))
                    .enqueue();
        } else {
            MeshLogger.e("sendOTAData uuid is null");
        }
    }


    /**
     * pduType 3 is routed to the provisioning input, and every other type to proxy input. Each
     * outgoing packet carries one header byte holding the type, with the SAR bits in the top two
     * bits.
     */
    public void sendMeshData(byte pduType, byte[] data, boolean split) {
        int mtuSize = getMaximumPacketSize();
        int length = data.length;
        boolean provision = false;
        // PDU type 3 goes over the provisioning characteristic
        if (pduType == 3) {
            provision = true;
        }
        // Fragments only when the payload plus its header byte would not fit. With MTU 23 the
        // packet limit is 20, so up to 19 payload bytes go in one unsegmented packet.
        if (length > mtuSize - 1) {
            // per spec, remove 1 byte of SAR from MTU size.
            mtuSize -= 1;
            // Worked example: MTU 23 and 50 bytes give mtuSize 19 and ceil(50/19) = 3 packets, of
            // 20, 20 and 13 bytes.
            final int packetCount = (int) Math.ceil((double) data.length / mtuSize);
            for (int i = 0; i < packetCount; i++) {
                final byte[] pdu;
                if (i != packetCount - 1) {
                    byte type;
                    if (i == 0) {
                        // 0x40 marks the first segment and 0x80 a continuation; they are ORed into
                        // the type.
                        type = (byte) (pduType | 0x40);
                    } else {
                        type = (byte) (pduType | 0x80);
                    }
                    pdu = new byte[mtuSize + 1];
                    pdu[0] = type;
                    System.arraycopy(data, i * mtuSize, pdu, 1, mtuSize);
                } else {
                    // 0xC0 marks the last segment, which holds whatever bytes remain, so it may be
                    // shorter than the others.
                    byte type = (byte) (pduType | 0xC0);
                    pdu = new byte[data.length - i * mtuSize + 1];
                    pdu[0] = type;
                    System.arraycopy(data, i * mtuSize, pdu, 1, data.length - i * mtuSize);
                }
                // Each segment is queued at once in order. Pacing between segments comes only from
                // the sleep that each send method queues after a successful write.
                if (provision) {
                    sendPvRequest(pdu);
                } else {
                    sendProxyRequest(pdu,split);
                }

            }
        } else {
            // Unsegmented case: the type byte goes out unchanged with SAR bits 00, followed by the
            // whole payload.
            byte[] pdu = new byte[data.length + 1];
            pdu[0] = pduType;
            System.arraycopy(data, 0, pdu, 1, data.length);
            if (provision) {
                sendPvRequest(pdu);
            } else {
                sendProxyRequest(pdu,split);
            }
        }
    }

}
