package com.evriria.sdk;

import java.util.List;

/**
 * Receives the events of the ads shown for one controller.
 */
public interface EvriRiaEventListener {
    void onEvriRiaEvent(EvriRiaEvent event, List<Object> args);
}
