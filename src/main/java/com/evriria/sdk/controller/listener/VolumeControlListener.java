package com.evriria.sdk.controller.listener;

/**
 * Told when the user mutes or unmutes the ad.
 */
public interface VolumeControlListener {
    void onMuted();

    void onUnmuted();
}
