package com.evriria.sdk.view.vastplayer;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.controller.listener.PlayPauseListener;

/**
 * Receives what the VPAID player reports.
 */
public interface VpaidPlayerListener {
    void onPlayPauseListenerCreated(PlayPauseListener listener);

    void onStop();

    void onComplete();

    void onFailure();

    void onEvriRiaEvent(EvriRiaEvent event);

    /** Playback position; skipOffsetMS is null when the ad cannot be skipped. */
    void onTime(int currentPositionMS, int totalDurationMS, Integer skipOffsetMS);
}
