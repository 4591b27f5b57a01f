package com.meldelix.sdk.mobileads.prebid;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldelix.sdk.mobileads.prebid.PrebidConstants.BidderType;
import com.meldelix.sdk.mobileads.prebid.PrebiddingController.FetchDemandCallback;

/**
 * This interface defines a contract for demand partners to play nicely with the
 * Prebidding mechanism. It outlines the necessary methods for SDK initialization,
 * demand fetching, and providing versioning information.
 */
public interface PrebiddingDemandPartner {
    /**
     * Callback for initialization results. Implement this interface to handle
     * the success or failure of the SDK initialization.
     */
    interface InitializationCallback {
        /** Notification that the SDK was successfully initialized */
        void onSuccess();

        /** Notification that the SDK failed to initialize, with details of the error */
        void onFailure(@NonNull PrebidResult.PrebidDemandPartnerError error);
    }

    /**
     * Initialize the SDK for the demand partner. This is where you set up any necessary
     * configurations or authentication for your service.
     *
     * @param callback Use this to notify whether the initialization was successful or not.
     * @param context The Android Context, which is often required for SDK setup (like context.getApplicationContext()).
     */
    void initialize(@NonNull InitializationCallback callback, @NonNull Context context);

    /**
     * Retrieves the {@link BidderType} associated with the demand partner.
     * This method allows the Prebidding infrastructure to identify the partner's specific bidder type.
     *
     * @return The {@link BidderType} associated with this partner, indicating how bids should be processed.
     */
    BidderType getBidderType();

    /**
     * Will be called during a bid request to get the details for the bid.
     *
     * @param context Holds all the details about the current ad slot, user, and configuration.
     * @param callback Use this to pass along the bidding price or any error information back to the infrastructure.
     */
    void fetchDemand(@NonNull DemandPartnerContext<?, ?> context, @NonNull FetchDemandCallback callback);

    /**
     * Retrieve the version number of your SDK. This is useful for debugging and ensuring compatibility
     * with the ecosystem.
     *
     * @return The SDK version, e.g., "1.0.0".
     */
    String getSDKVersion();

    /**
     * Extracts the bidder name from the given result object.
     *
     * <p>This method should be implemented by each demand partner to provide their own logic for
     * retrieving the bidder name from their specific result object.
     *
     * @param result The result object from which to extract the bidder name
     * @return The extracted bidder name, or null if it cannot be extracted
     */
    default String extractBidderNameFromResult(@NonNull Object result) {
        // By default no bidder name is recorded. PrebiddingManager and PrebidContext both skip
        // setBidderNameForBidder on null, so getBidderNameForBidder then returns null. An override
        // should return null or a non-empty string, since empty names are dropped. It is called on
        // fresh results and again on cached results from earlier contexts, so it may see the same
        // object more than once.
        return null;
    }
}
