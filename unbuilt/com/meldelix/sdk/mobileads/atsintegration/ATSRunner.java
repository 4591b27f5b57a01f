/*
 * Implements ATSAdapter by forwarding each call to a private ATSManager, choosing between
 * processing a new configuration and reprocessing the stored one.
 */
package com.meldelix.sdk.mobileads.atsintegration;

import android.text.TextUtils;

import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.ats.ATSAdapter;
import com.meldelix.sdk.mobileads.ats.ATSGDPRConsentStatus;

public class ATSRunner implements ATSAdapter {
    private final ATSManager mManager;

    /**
     * Each call builds a separate ATSManager with its own state, though all managers share the
     * static adapter map.
     */
    public static ATSRunner instantiate(AdReportService reportService) {
        return new ATSRunner(reportService);
    }

    private ATSRunner(AdReportService reportService) {
        mManager = new ATSManager(reportService);
    }

    @Override
    public void process(String config, ATSGDPRConsentStatus gdprConsentStatus, boolean optedInCCPAConsent) {
        // Process the new configuration if it's non-empty, otherwise reuse the last configuration.
        if (TextUtils.isEmpty(config)) {
            // The stored configuration is read later, on the manager's locked background task, not
            // at this call.
            mManager.process(gdprConsentStatus, optedInCCPAConsent);
        } else {
            mManager.process(config,
                    gdprConsentStatus,
                    optedInCCPAConsent);
        }
    }

    @Override
    public void invalidateLastProcessedConfiguration() {
        mManager.invalidateLastProcessedConfiguration();
    }
}
