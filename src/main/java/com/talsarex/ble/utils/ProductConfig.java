/*
 * Holds product-level string constants: BleConfig's channel keys, a mesh CID string, local-link
 * variant codes and name prefixes.
 */
package com.talsarex.ble.utils;

public interface ProductConfig {
    String LOCAL_BLE = "local_ble";
    String MESH_PROXY = "mesh_proxy";//Mesh代理通道
    String MESH_PROVISION = "mesh_provision";//Mesh配网通道
    String MESH_ZDK_CID = "290A";//ZDK的自定义CID

    String LOCAL_BLE_HF = "0";
    String LOCAL_BLE_BK = "1";
    String LOCAL_BLE_TWO = "2";
    String BLE_NAME_AZ = "AZ-";
    String BLE_NAME = "ZDK";
}
