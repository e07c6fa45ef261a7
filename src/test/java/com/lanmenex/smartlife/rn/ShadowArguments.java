/*
 * Robolectric swaps in these bodies for the static createMap and createArray of React Native's
 * Arguments in any test that lists this shadow. Each call then returns a new pure-Java JavaOnlyMap
 * or JavaOnlyArray that the app's events can carry.
 */
package com.lanmenex.smartlife.rn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** React Native's Arguments make native maps (libreactnativejni); on this JVM they make RN's own JavaOnly ones. */
@Implements(Arguments.class)
public class ShadowArguments {
    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
