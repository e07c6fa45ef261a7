/*
 * Keeps listeners in a map from event type to list. Adding, removing and the lookup in
 * dispatchEvent are synchronized on the bus, while listeners run outside the lock on the caller's
 * thread.
 */
package com.talsarex.ble.mesh.base.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners by event type, called on the dispatching thread in the order they were added. A
 * listener added twice for one type is kept once.
 */
public class EventBus<T> {
    private final Map<T, List<EventListener<T>>> listeners = new HashMap<>();

    public synchronized void addEventListener(T eventType, EventListener<T> listener) {
        List<EventListener<T>> list = listeners.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventType, list);
        }
        // contains uses equals, so an equal listener counts as the same one.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** removes the listener from every type */
    public synchronized void removeEventListener(EventListener<T> listener) {
        // Lists emptied this way stay in the map.
        for (List<EventListener<T>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public synchronized void removeEventListener(T eventType, EventListener<T> listener) {
        List<EventListener<T>> list = listeners.get(eventType);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized void removeEventListeners() {
        listeners.clear();
    }

    public void dispatchEvent(Event<T> event) {
        List<EventListener<T>> targets;
        synchronized (this) {
            List<EventListener<T>> list = listeners.get(event.getType());
            if (list == null) {
                // Events whose type has no list are dropped silently.
                return;
            }
            // a copy, so listeners may add or remove listeners while being called
            targets = new ArrayList<>(list);
        }
        for (EventListener<T> listener : targets) {
            // An exception from a listener ends the loop, so later listeners do not get the event.
            listener.performed(event);
        }
    }
}
