package com.meldelix.sdk.mobileads.prebid;

import androidx.annotation.NonNull;

/**
 * Drives one prebid transaction for PrebiddingManager: it holds the context of the ad request,
 * asks one demand partner for its bid, and processes the gathered result.
 */
public interface PrebiddingController {

    interface FetchDemandCallback {
        void onSuccess(Object result);

        void onFailure(PrebidResult.PrebidError error);
    }

    DemandPartnerContext<?, ?> getDemandPartnerContext();

    void fetchDemandForPartner(@NonNull PrebiddingDemandPartner demandPartner, @NonNull FetchDemandCallback callback);

    void processResult(@NonNull PrebidResult result);
}
