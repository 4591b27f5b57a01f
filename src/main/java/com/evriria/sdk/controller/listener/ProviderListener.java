package com.evriria.sdk.controller.listener;

/**
 * The ad provider that opened an interstitial screen, told how the showing went.
 */
public interface ProviderListener {
    void onPlayPauseListenerCreated(PlayPauseListener listener);

    void onProviderFinished();

    void onProviderFailShow();

    void removeOnPlayPauseListener();
}
