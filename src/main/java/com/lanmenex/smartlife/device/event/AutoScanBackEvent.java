/*
 * Empty event type with no fields, so an instance carries no data beyond its class.
 */
package com.lanmenex.smartlife.device.event;

public class AutoScanBackEvent {
}
