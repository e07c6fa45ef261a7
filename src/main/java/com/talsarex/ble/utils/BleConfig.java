/*
 * Holds shared Bluetooth LE constants: channel-type keys, advertised-name markers, GATT service,
 * characteristic and descriptor UUIDs, and connection timeout and retry limits. As interface
 * fields they are implicitly public static final, so there is no state or call order.
 */
package com.talsarex.ble.utils;

import java.util.UUID;

/**
 * 蓝牙通迅要使用到的内容
 */
public interface BleConfig {
    String LOCAL_BLE = "local_ble";
    /**
     * These channel keys hold the same strings as ProductConfig's, so values from either compare
     * equal.
     */
    String MESH_PROXY = "mesh_proxy";//Mesh代理通道
    String MESH_PROVISION = "mesh_provision";//Mesh配网通道

    /**
     * 蓝牙的名称
     */
    String LOCAL_BLE_NAME = "HF";//HF
    String LOCAL_BLE_ZDK_NAME = "ZDK";//自定义名称
    String LOCAL_BLE_PROVISION_NAME = "AZ";
    String PARING_TYPE_HBLE = "HBLE";

    /**
     * These UUIDs sit on the Bluetooth base UUID; only the leading 16-bit part differs.
     */
    UUID ZDK_BLE_PROVING_SERVICE_UUID = UUID.fromString("0000290A-0000-1000-8000-00805f9b34fb");
    UUID ZDK_BLE_PROXY_SERVICE_UUID = UUID.fromString("0000290B-0000-1000-8000-00805f9b34fb");

    UUID BLE_HF_SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    UUID BLE_HF_NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    UUID BLE_HF_WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");


    UUID UUID_JIELIOTA_SERVICE = UUID.fromString("0000ae00-0000-1000-8000-00805F9B34FB");
    UUID UUID_JIELIOTA_WRITE = UUID.fromString("0000ae01-0000-1000-8000-00805F9B34FB");
    UUID UUID_JIELIOTA_NOTIFICATION = UUID.fromString("0000ae02-0000-1000-8000-00805F9B34FB");

    //OTA
    UUID SERVICE_UUID_OTA = UUID.fromString("00010203-0405-0607-0809-0A0B0C0D1912");
    /**
     * The OTA and online-status UUIDs are full 128-bit values, not built on the base UUID.
     */
    UUID CHARACTERISTIC_UUID_OTA = UUID.fromString("00010203-0405-0607-0809-0A0B0C0D2B12");

    //Mesh flex
    UUID SERVICE_MESH_FLEX = UUID.fromString("00007FDD-0000-1000-8000-00805F9B34FB");

    //Provision
    UUID SERVICE_PROVISION = UUID.fromString("00001827-0000-1000-8000-00805F9B34FB");
    /**
     * In the mesh provisioning service, the client writes to PB_IN and gets notifications from
     * PB_OUT.
     */
    UUID CHARACTERISTIC_PB_IN = UUID.fromString("00002ADB-0000-1000-8000-00805F9B34FB");
    UUID CHARACTERISTIC_PB_OUT = UUID.fromString("00002ADC-0000-1000-8000-00805F9B34FB");

    //Proxy
    UUID SERVICE_PROXY = UUID.fromString("00001828-0000-1000-8000-00805F9B34FB");
    UUID CHARACTERISTIC_PROXY_IN = UUID.fromString("00002ADD-0000-1000-8000-00805F9B34FB");
    UUID CHARACTERISTIC_PROXY_OUT = UUID.fromString("00002ADE-0000-1000-8000-00805F9B34FB");

    //ONLINE_STATUS
    UUID SERVICE_ONLINE_STATUS = UUID.fromString("00010203-0405-0607-0809-0A0B0C0D1A10");
    UUID CHARACTERISTIC_ONLINE_STATUS = UUID.fromString("00010203-0405-0607-0809-0A0B0C0D1A11");

    /**
     * This is the Client Characteristic Configuration descriptor; writing it turns on
     * notifications for a characteristic.
     */
    UUID DESCRIPTOR_CFG_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    UUID SERVICE_DEVICE_INFO = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    UUID CHARACTERISTIC_FW_VERSION = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");

    /**
     * The unit of this timeout is set by the code that uses it.
     */
    int BLE_CONNECT_TIME_OUT = 15000;
    int BLE_CONNECT_RETRY_COUNT = 3;
}
