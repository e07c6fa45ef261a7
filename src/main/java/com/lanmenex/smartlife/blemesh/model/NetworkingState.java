/*
 * Provisioning and binding stages, each with a success and a failure outcome.
 */
package com.lanmenex.smartlife.blemesh.model;

/**
 * 配网过程中设备所处的阶段
 */
public enum NetworkingState {
    IDLE,
    PROVISIONING,
    PROVISION_SUCCESS,
    PROVISION_FAIL,
    BINDING,
    BIND_SUCCESS,
    BIND_FAIL
}
