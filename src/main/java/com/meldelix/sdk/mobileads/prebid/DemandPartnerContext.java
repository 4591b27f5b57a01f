package com.meldelix.sdk.mobileads.prebid;

import androidx.annotation.NonNull;

import com.meldelix.sdk.mobileads.AdReportService;

/**
 * What a demand partner needs to know about the ad request it bids for.
 *
 * @param <A> the mediator's ad object of the request
 * @param <W> the SDK's wrapper around that ad
 */
public class DemandPartnerContext<A, W> {
    private final String mAdUnitId;
    private final AdReportService mReportService;
    private final String mAdSlotName;
    private final String mImpressionId;
    private final String mLineItemId;
    private final MediatorType mMediatorType;

    public DemandPartnerContext(String adUnitId, @NonNull AdReportService reportService, String adSlotName,
                                String impressionId, String lineItemId, @NonNull MediatorType mediatorType) {
        mAdUnitId = adUnitId;
        mReportService = reportService;
        mAdSlotName = adSlotName;
        mImpressionId = impressionId;
        mLineItemId = lineItemId;
        mMediatorType = mediatorType;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    @NonNull
    public AdReportService getReportService() {
        return mReportService;
    }

    public String getAdSlotName() {
        return mAdSlotName;
    }

    public String getImpressionId() {
        return mImpressionId;
    }

    public String getLineItemId() {
        return mLineItemId;
    }

    @NonNull
    public MediatorType getMediatorType() {
        return mMediatorType;
    }
}
