package com.talsarex.ble.nrf.utils;

/**
 * Nordic's hex formatting helpers (parse(byte[]) …) under the app's package.
 */
public class ParserUtils extends no.nordicsemi.android.ble.utils.ParserUtils {
}
