package com.meldelix.sdk.mobileads.prebid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldelix.sdk.mobileads.prebid.PrebidConstants.BidderType;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Represents the result of a Prebid transaction, including the results and any errors encountered during the process.
 */
public class PrebidResult {
    private static final String LOG_TAG = PrebidResult.class.getSimpleName();

    /**
     * Maps keyed by bidder type. They are written from executor threads while the latch task reads
     * them.
     */
    private final Map<BidderType, Object> mResults;
    private final Map<BidderType, PrebidError> mErrors;
    private final Map<BidderType, String> mBidderNames;

    /**
     * Constructs a new PrebidResult with empty results and errors.
     */
    public PrebidResult() {
        this(null, null);
    }

    /**
     * Constructs a new PrebidResult with the provided results and errors.
     *
     * @param results A map of BidderType to Prebid results. Can be null for an empty map.
     * @param errors A map of BidderType to Prebid errors. Can be null for an empty map.
     */
    PrebidResult(Map<BidderType, Object> results, Map<BidderType, PrebidError> errors) {
        // Maps passed in are stored as given, not copied. ConcurrentHashMap rejects null keys and
        // values, which is why the add methods guard against nulls.
        this.mResults = results == null ? new ConcurrentHashMap<>() : results;
        this.mErrors = errors == null ? new ConcurrentHashMap<>() : errors;
        // Bidder names always start empty, even when results are passed in.
        this.mBidderNames = new ConcurrentHashMap<>();
    }

    /**
     * Adds a result for a specific bidder.
     *
     * @param bidderType The BidderType for which the result is being added
     * @param result The Prebid result to add
     */
    public void addResultForBidder(BidderType bidderType, @NonNull Object result) {
        // @NonNull is not enforced at runtime. A null is logged and dropped, because the default
        // map would throw on a null value.
        if (result == null) {
            AdLog.w(LOG_TAG, "Received a null result");
            return;
        }
        // A null bidder type is silently ignored.
        if (bidderType != null) {
            mResults.put(bidderType, result);
        }
    }

    /**
     * Adds an error for a specific bidder.
     *
     * @param bidderType The BidderType for which the error is being added
     * @param error The Prebid error to add
     */
    public void addErrorForBidder(BidderType bidderType, @NonNull PrebidError error) {
        if (error == null) {
            AdLog.w(LOG_TAG, "Received a null error");
            return;
        }
        // As with results, a null bidder type drops the error without logging.
        if (bidderType != null) {
            mErrors.put(bidderType, error);
        }
    }

    /**
     * Retrieves the error for a specific bidder.
     *
     * @param bidderType The BidderType for which to retrieve the error
     * @return The Prebid error for the specified bidder, or null if no error exists
     */
    public PrebidError getErrorForBidder(BidderType bidderType) {
        // With the default ConcurrentHashMap, a null bidderType throws NullPointerException
        // instead of returning null.
        return mErrors.get(bidderType);
    }

    /**
     * Retrieves the result for a specific bidder.
     *
     * @param bidderType The BidderType for which to retrieve the result
     * @return The Prebid result for the specified bidder, or null if no result exists
     */
    public Object getResultForBidder(BidderType bidderType) {
        return mResults.get(bidderType);
    }

    /**
     * Checks if there are any errors present in the PrebidResult.
     *
     * @return True if there is at least one error, false otherwise
     */
    public boolean hasErrors() {
        // A bidder can appear in both the error and result maps; this checks only the errors.
        return !mErrors.isEmpty();
    }

    /**
     * Checks if there are any results present in the PrebidResult.
     *
     * @return True if there is at least one result, false otherwise
     */
    public boolean hasResults() {
        return !mResults.isEmpty();
    }

    /** The bidder name should be set through the implementation of
     * {@link PrebiddingDemandPartner#extractBidderNameFromResult(Object)}
     * @param bidderType the type of bidder
     * @param bidderName the name of the bidder
     */
    public void setBidderNameForBidder(@NonNull final BidderType bidderType,
                                @NonNull final String bidderName) {
        // Empty names are ignored as well, so getBidderNameForBidder never returns an empty
        // string.
        if (bidderType == null || bidderName == null || bidderName.isEmpty()) {
            return;
        }
        mBidderNames.put(bidderType, bidderName);
    }

    /**
     * Retrieves the bidder name for a specific bidder.
     *
     * <p>The bidder name is the human-readable name of the demand partner that won the bidding process.
     * Unlike the {@link BidderType}, which is used for network reporting.
     *
     * @param bidderType The {@link BidderType} for which to retrieve the bidder name
     * @return The bidder name for the specified bidder type, or null if no winning bidder name exists
     */
    @Nullable
    public String getBidderNameForBidder(BidderType bidderType) {
        return mBidderNames.get(bidderType);
    }

    /**
     * Retrieves the bidder name for a specific network name string.
     *
     * <p>The bidder name is the human-readable name of the demand partner that won the bidding process.
     * Unlike the {@link BidderType}, which is used for network reporting.
     *
     * @param networkName The network name to look for
     * @return The bidder name for the specified network name, or null if no winning bidder name exists
     */
    @Nullable
    public String getBidderNameForReportingNetwork(@Nullable final String networkName) {
        if (networkName == null) {
            return null;
        }

        BidderType[] bidderTypes = BidderType.values();
        // Scans in enum declaration order and stops at the first bidder type whose network name
        // matches. It returns that type's name even if it is null, without trying later types.
        for (BidderType bidderType : bidderTypes) {
            if (networkName.equals(bidderType.getNetworkName())) {
                return getBidderNameForBidder(bidderType);
            }
        }

        return null;
    }

    /**
     * Abstract class representing an error in the Prebid request.
     */
    public static abstract class PrebidError {
        /**
         * Retrieves the error message.
         *
         * @return The error message as a String
         */
        public abstract String getErrorMessage();

        /**
         * Indicates whether the error is from the demand partner.
         *
         * @return True if the error is from the demand partner, false otherwise
         */
        public abstract boolean isDemandPartnerError();
    }

    /**
     * Represents an error from the demand partner in the Prebid request.
     */
    public static class PrebidDemandPartnerError extends PrebidError {
        private final Object errorObject;

        /**
         * Constructs a new PrebidDemandPartnerError with the specified error object.
         *
         * @param errorObject The error object from the demand partner
         */
        public PrebidDemandPartnerError(Object errorObject) {
            this.errorObject = errorObject;
        }

        /**
         * Retrieves the error object from the demand partner.
         *
         * @return The error object
         */
        public Object getErrorObject() {
            return errorObject;
        }

        @Override
        public String getErrorMessage() {
            // A null error object falls back to a fixed message.
            if (errorObject != null) {
                return errorObject.toString();
            }
            return "Unknown demand partner error";
        }

        @Override
        public boolean isDemandPartnerError() {
            return true;
        }
    }

    /**
     * Represents a generic error from the Prebidder.
     */
    public static class PrebidderError extends PrebidError {
        private final String message;

        /**
         * Constructs a new PrebidderError with the specified error message.
         *
         * @param message The error message to convey
         */
        public PrebidderError(String message) {
            this.message = message;
        }

        /**
         * Retrieves the error message.
         *
         * @return The error message as a String
         */
        @Nullable
        public String getMessage() {
            return message;
        }

        @Override
        public String getErrorMessage() {
            if (message != null) {
                return message;
            }

            return "Unknown prebid error";
        }

        @NonNull
        @Override
        public String toString() {
            // Unlike getErrorMessage, this has no fallback: a null message prints
            // "PrebidderError:null".
            return "PrebidderError:" + message;
        }

        @Override
        public boolean isDemandPartnerError() {
            return false;
        }
    }
}
