package com.meldelix.sdk.mobileads.atsintegration.envelopemediation;

import androidx.annotation.NonNull;

/**
 * Hands the identity envelope (RampID) to one ad network's bidstream.
 */
public interface ATSEnvelopeMediationAdapter {
    @NonNull
    String getNetworkName();

    /** Passes the envelope on; false when the network could not take it. */
    boolean setEnvelope(@NonNull String envelope);

    /** Withdraws the envelope that the network was given. */
    void reset();
}
