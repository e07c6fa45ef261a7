/*
 * A single-method callback that takes every engine event, with no filtering by type.
 */
package com.talsarex.ble.mesh.base.foundation;

/**
 * Receives every event of the mesh engine.
 */
public interface EventHandler<T> {
    void onEventHandle(Event<T> event);
}
