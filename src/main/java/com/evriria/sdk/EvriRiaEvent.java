package com.evriria.sdk;

/**
 * Events of an EvriRia ad. Internal events go only to EvriRiaInternalEventListener.
 */
public enum EvriRiaEvent {
    AD_IMPRESSION(false),
    SHOW_TRANSACTION(false),
    AD_DISMISSED(false),
    INTERNAL_AD_FAILED_TO_RENDER(true);

    private final boolean internal;

    EvriRiaEvent(boolean internal) {
        this.internal = internal;
    }

    public boolean isInternal() {
        return internal;
    }
}
