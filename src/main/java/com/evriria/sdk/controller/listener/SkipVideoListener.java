package com.evriria.sdk.controller.listener;

/**
 * Told when the user skips the ad.
 */
public interface SkipVideoListener {
    void onSkip();
}
