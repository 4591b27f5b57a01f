package com.evriria.sdk.controller.listener;

/**
 * Pauses and resumes the ad's playback.
 */
public interface PlayPauseListener {
    void onPause();

    void onPlay();
}
