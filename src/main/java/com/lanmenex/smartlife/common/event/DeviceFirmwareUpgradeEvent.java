/*
 * Empty event type that carries no data beyond its class.
 */
package com.lanmenex.smartlife.common.event;

public class DeviceFirmwareUpgradeEvent {
}
