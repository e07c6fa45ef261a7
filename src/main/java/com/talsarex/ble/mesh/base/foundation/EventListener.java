/*
 * A single-method callback that EventBus calls for each event of a type it was added for.
 */
package com.talsarex.ble.mesh.base.foundation;

/**
 * Receives the events of the types it was registered for.
 */
public interface EventListener<T> {
    void performed(Event<T> event);
}
