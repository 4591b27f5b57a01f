/*
 * Keeps a static registry from controller id to that controller's event listeners and dispatches
 * events to them. register and removeListener change the registry under the class lock. fireEvent
 * copies the list under the same lock and calls the listeners outside it, so a listener may
 * register or remove listeners while it is being called. Non-internal events go to every listener
 * of the id; internal events reach only those that implement EvriRiaInternalEventListener.
 */
package com.evriria.sdk.controller.listener;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.EvriRiaInternalEventListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the event listeners of each ad controller and delivers that controller's events to them.
 */
public final class EvriRiaEventListenerLocator {
    /**
     * Lists keep registration order and hold no duplicates; removeListener drops an id once its
     * list becomes empty.
     */
    private static final Map<String, List<EvriRiaEventListener>> LISTENERS = new HashMap<>();

    private EvriRiaEventListenerLocator() {
    }

    public static synchronized void register(String controllerId, EvriRiaEventListener listener) {
        List<EvriRiaEventListener> listeners = LISTENERS.get(controllerId);
        if (listeners == null) {
            listeners = new ArrayList<>();
            LISTENERS.put(controllerId, listeners);
        }
        // A null or already registered listener is ignored, though the id still gets an entry.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(String controllerId, EvriRiaEventListener listener) {
        List<EvriRiaEventListener> listeners = LISTENERS.get(controllerId);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                LISTENERS.remove(controllerId);
            }
        }
    }

    /** Delivers the event with its arguments; internal events reach only internal listeners. */
    public static void fireEvent(String controllerId, EvriRiaEvent event, Object... args) {
        List<EvriRiaEventListener> listeners;
        synchronized (EvriRiaEventListenerLocator.class) {
            List<EvriRiaEventListener> registered = LISTENERS.get(controllerId);
            listeners = registered == null ? Collections.emptyList() : new ArrayList<>(registered);
        }
        // Every listener receives the same fixed-size list view of the arguments.
        List<Object> arguments = Arrays.asList(args);
        for (EvriRiaEventListener listener : listeners) {
            if (!event.isInternal()) {
                listener.onEvriRiaEvent(event, arguments);
            } else if (listener instanceof EvriRiaInternalEventListener) {
                ((EvriRiaInternalEventListener) listener).onEvriRiaInternalEvent(event, arguments);
            }
        }
    }
}
