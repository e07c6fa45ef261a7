/*
 * Returns the short, non-daylight display name of the current default time zone, in the default
 * locale.
 */
package com.talsarex.ble.mesh.base.util;

import java.util.TimeZone;

public class Strings {

    /**
     * The short name of the default time zone, e.g. "GMT+08:00".
     */
    public static String getShortTimeZoneId() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }
}
