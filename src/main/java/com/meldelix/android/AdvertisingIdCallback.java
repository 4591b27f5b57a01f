package com.meldelix.android;

/**
 * Receives the result of AdvertisingIdFetcher.requestAdvertisingId on the main thread.
 */
public interface AdvertisingIdCallback {
    void onResult(String advertisingId, boolean limitAdTracking);
}
