package com.evriria.sdk;

import java.util.List;

/**
 * A listener of the SDK itself, which also receives the internal events.
 */
public interface EvriRiaInternalEventListener extends EvriRiaEventListener {
    void onEvriRiaInternalEvent(EvriRiaEvent event, List<Object> args);
}
