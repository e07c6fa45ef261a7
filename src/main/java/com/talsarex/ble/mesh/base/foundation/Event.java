/*
 * Base for engine events. It carries a sender object and a type value of generic type T, which
 * EventBus uses as the key to find listeners. Both are set once in the constructor.
 */
package com.talsarex.ble.mesh.base.foundation;

/**
 * An event of the mesh engine; listeners are registered by its type.
 */
public abstract class Event<T> {
    protected Object sender;
    protected T type;

    public Event(Object sender, T type) {
        this.sender = sender;
        this.type = type;
    }

    public Object getSender() {
        return sender;
    }

    public T getType() {
        return type;
    }
}
