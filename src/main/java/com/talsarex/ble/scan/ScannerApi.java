/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.talsarex.ble.scan;

public interface ScannerApi {
}
