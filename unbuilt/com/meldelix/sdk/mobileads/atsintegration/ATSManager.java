/*
 * Drives one SelmeMex ATS run per configuration: store it, reset the SDK, wait for the RESET
 * event, check the enabled flag and CCPA and GDPR consent, initialize with the config id, fetch an
 * envelope from the hashed emails, and hand it to the mediation adapters the user consented to.
 * The process and invalidate entry points queue their work through runOnBackgroundThread. Its
 * single-permit semaphore keeps runs from overlapping, and the permit stays held across the SDK
 * callbacks until the run delivers its result. Consent opt-outs and every outcome after them are
 * sent to the report service with the consent status, versions, envelope and receiving networks.
 * Status, envelope and network list are instance fields, while the adapter map is static and
 * shared by all instances.
 */
package com.meldelix.sdk.mobileads.atsintegration;

import android.text.TextUtils;

import com.selmemex.ats.LRAtsManager;
import com.selmemex.ats.LRError;
import com.selmemex.ats.callbacks.LRAtsManagerCallback;
import com.selmemex.ats.callbacks.LRCompletionHandlerCallback;
import com.selmemex.ats.callbacks.LREnvelopeCallback;
import com.selmemex.ats.model.Envelope;
import com.selmemex.ats.model.LRAtsConfiguration;
import com.selmemex.ats.model.LREvent;
import com.selmemex.ats.model.LRHashedEmailIdentifier;
import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.MeldelixAdsManager;
import com.meldelix.sdk.mobileads.ats.ATSGDPRConsentStatus;
import com.meldelix.sdk.mobileads.atsintegration.ATSManager.ATSInternalAsyncExecutable.ATSAsyncInternalResult;
import com.meldelix.sdk.mobileads.atsintegration.envelopemediation.ATSEnvelopeMediationAdapter;
import com.meldelix.sdk.mobileads.atsintegration.envelopemediation.ATSGoogleEnvelopeMediationAdapter;
import com.meldelix.sdk.mobileads.atsintegration.envelopemediation.ATSInMobiEnvelopeMediationAdapter;
import com.meldelix.sdk.mobileads.atsintegration.envelopemediation.ATSRadEnvelopeMediationAdapter;
import com.meldelix.sdk.mobileads.execution.ServiceThreadPoolExecutor;
import com.meldelix.sdk.mobileads.model.AdEvent;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class ATSManager {
    private static final String LOG_TAG = ATSManager.class.getSimpleName();
    /**
     * Static and shared by every instance; as a TreeMap it iterates in the keys' natural order,
     * which sets the order in which adapters are called and network names are reported.
     */
    private static final Map<ATSGDPRConsentStatus.DataProcessingService, ATSEnvelopeMediationAdapter> SUPPORTED_ENVELOPE_MEDIATED_NETWORKS;
    /**
     * Longest wait for the lock before a queued task is dropped.
     */
    private static final int THREAD_WAIT_TIMEOUT = 5; /* seconds */
    private static final String ENVELOPE_MEDIATED_NETWORK_REPORTING_SEPARATOR = ":";
    private static final String ENVELOPE_MEDIATED_NETWORK_REPORTING_EMPTY = "";
    private final AdReportService mReportService;
    private final LRAtsManager mLrATSManager;
    /**
     * A single permit, so at most one ATS task is in flight at a time.
     */
    private final Semaphore mATSLock = new Semaphore(1);
    /**
     * Last non-empty configuration accepted by process; it is reused when no new one is given and
     * cleared by invalidateLastProcessedConfiguration.
     */
    private String mProcessedConfiguration;
    /**
     * Set to SUCCESS by the SDK init callback and by setSuccessAndReport, to FAILED by
     * setFailureAndReport, and back to NOT_INITIALIZED_YET by reset.
     */
    private ATSConstants.ATSInitStatus mIsInitialized = ATSConstants.ATSInitStatus.NOT_INITIALIZED_YET;
    /**
     * Stored only after the SDK reports a successful initialization; passEnvelopeToBidstream reads
     * its hashes.
     */
    private ATSParameters mParameters;
    /**
     * Envelope from the latest fetch; it is included in the success report and cleared by reset.
     */
    private String mRampIdEnvelope;
    /**
     * Names of the adapters that accepted the envelope in the latest pass, joined with colons for
     * the success report.
     */
    private List<String> mNetworksWithRampIdEnvelopes;

    static {
        // Filled once when the class loads; afterwards this class never adds or removes keys, it
        // only swaps values.
        SUPPORTED_ENVELOPE_MEDIATED_NETWORKS = new TreeMap<>();
        SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.put(ATSGDPRConsentStatus.DataProcessingService.GOOGLE, new ATSGoogleEnvelopeMediationAdapter());
        SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.put(ATSGDPRConsentStatus.DataProcessingService.INMOBI, new ATSInMobiEnvelopeMediationAdapter());
        SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.put(ATSGDPRConsentStatus.DataProcessingService.RAD, new ATSRadEnvelopeMediationAdapter());
    }

    ATSManager(AdReportService reportService) {
        // Defaults to the SelmeMex SDK singleton.
        this(reportService, LRAtsManager.INSTANCE);
    }

    ATSManager(AdReportService reportService, LRAtsManager lrAtsManager) {
        mLrATSManager = lrAtsManager;
        mReportService = reportService;
    }

    /**
     * Replaces the adapters of already supported services with the given ones.
     */
    ATSManager(AdReportService reportService, LRAtsManager lrAtsManager, Map<ATSGDPRConsentStatus.DataProcessingService, ATSEnvelopeMediationAdapter> adapters) {
        this(reportService, lrAtsManager);
        // Keys not already present are ignored, so the set of networks never grows; since the map
        // is static, the swap also affects instances created earlier.
        for (Map.Entry<ATSGDPRConsentStatus.DataProcessingService, ATSEnvelopeMediationAdapter> entry : adapters.entrySet()) {
            if (SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.containsKey(entry.getKey())) {
                SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.put(entry.getKey(), entry.getValue());
            }
        }
    }

    boolean isInitialized() {
        // FAILED and NOT_INITIALIZED_YET both read as not initialized.
        return mIsInitialized == ATSConstants.ATSInitStatus.SUCCESS;
    }

    void invalidateLastProcessedConfiguration() {
        runOnBackgroundThread(new ATSInternalAsyncExecutable() {
            @Override
            public void execute(final ATSAsyncInternalResult result) {
                // Going through the lock makes this wait until any run in progress has delivered
                // its result, unless the wait passes the five-second limit.
                mProcessedConfiguration = null;
                AdLog.d(LOG_TAG, "Invalidated the last processed configuration. It will not be reused.");
                result.onSuccess();
            }
        });
    }

    /**
     * Reads the stored configuration behind the lock, so a configuration that an earlier call is
     * still processing is the one used. If nothing was stored, the empty-config check below ends
     * the run.
     */
    void process(final ATSGDPRConsentStatus gdprConsentStatus, final boolean optedInCCPAConsent) {
        runOnBackgroundThread(new ATSInternalAsyncExecutable() {
            @Override
            public void execute(final ATSAsyncInternalResult result) {
                // This queues a separate task that captures the stored value now; that task can
                // only get the permit after the onSuccess below releases it.
                process(mProcessedConfiguration, gdprConsentStatus, optedInCCPAConsent);
                result.onSuccess();
            }
        });
    }

    /**
     * Schedules one run: a non-empty config is stored, the SDK is reset, and the run continues in
     * the RESET listener.
     */
    void process(final String config, final ATSGDPRConsentStatus gdprConsentStatus, final boolean optedInCCPAConsent) {
        runOnBackgroundThread(new ATSInternalAsyncExecutable() {
            @Override
            public void execute(final ATSAsyncInternalResult asyncResult) {
                // Fails without touching mProcessedConfiguration, so the previously stored
                // configuration is kept.
                if (TextUtils.isEmpty(config)) {
                    asyncResult.onFailure("Skipping ATS initialization as the configuration is null or empty", null);
                    return;
                }

                // Stored before the reset and consent checks, so a run that later fails still
                // leaves this configuration for reuse.
                mProcessedConfiguration = config;

                AdLog.d(LOG_TAG, "Processing ATS configuration: " + config);

                // Registered before reset() so that the RESET event triggered by resetSdk reaches
                // this listener.
                setListener(new ATSEventListener() {
                    // Lets only the first of onError and onReset finish the run, so the result and
                    // the permit release happen once; later events are ignored.
                    private boolean mResultPending = true;

                    @Override
                    public void onError(LRError error) {
                        // An error before RESET ends the run, so the lock is released.
                        if (mResultPending) {
                            mResultPending = false;
                            asyncResult.onFailure("Skipping ATS initialization as the SDK reset failed: " + error.getMessage(), null);
                        }
                    }

                    @Override
                    public void onReset() {
                        if (!mResultPending) {
                            return;
                        }
                        mResultPending = false;
                        // Parsing happens only after the reset; an unparsable config yields a
                        // disabled object, which the next check ends.
                        ATSParameters parameters = new ATSParameters(config);

                        if (!parameters.getEnabled()) {
                            // Goes to the raw result, not setFailureAndReport, so nothing is
                            // reported and the status stays NOT_INITIALIZED_YET as reset left it.
                            asyncResult.onFailure("Skipping ATS initialization as it is disabled by EOS", null);
                            return;
                        }

                        AdLog.d(LOG_TAG, "GDPR Consent Status set - Applicable: " + gdprConsentStatus.getIsApplicable()
                                + ", SelmeMex: " + gdprConsentStatus.getConsentForDataProcessingService(ATSGDPRConsentStatus.DataProcessingService.SELMEMEX)
                                + ", Google: " + gdprConsentStatus.getConsentForDataProcessingService(ATSGDPRConsentStatus.DataProcessingService.GOOGLE)
                                + ", InMobi: " + gdprConsentStatus.getConsentForDataProcessingService(ATSGDPRConsentStatus.DataProcessingService.INMOBI));

                        // CCPA is checked before GDPR; either opt-out is reported and marks the
                        // status FAILED.
                        if (!optedInCCPAConsent) {
                            setFailureAndReport("Skipping ATS initialization as CCPA consent is opt-out",
                                                AdEvent.ATSFailureCause.CcpaOptOut,
                                                asyncResult,
                                                gdprConsentStatus);
                            return;
                        }

                        if (!gdprConsentStatus.getConsentForDataProcessingService(ATSGDPRConsentStatus.DataProcessingService.SELMEMEX)) {
                            setFailureAndReport("Skipping ATS initialization as GDPR consent for SelmeMex ATS is opt-out",
                                                AdEvent.ATSFailureCause.GdprOptOut,
                                                asyncResult,
                                                gdprConsentStatus);
                            return;
                        }

                        // Only an explicit NO sets the flag. Any other applicability value leaves
                        // the SelmeMex default unchanged.
                        if (gdprConsentStatus.getIsApplicable() == ATSGDPRConsentStatus.Applicability.NO) {
                            setHasConsentForNoLegislation();
                            AdLog.d(LOG_TAG, "Setting hasConsentForNoLegislation to true");
                        }

                        // From here every outcome goes through the wrapper, so it is reported
                        // before the permit is released.
                        ATSManager.this.initialize(parameters, transformToReportable(asyncResult, gdprConsentStatus), gdprConsentStatus);
                    }
                });

                // Runs inside the locked task; the permit stays held until the listener's callback
                // delivers a result.
                reset();
            }
        });
    }

    /**
     * Clears local state before asking SelmeMex to reset, so state from the previous run is gone
     * when RESET arrives.
     */
    void reset() {
        mIsInitialized = ATSConstants.ATSInitStatus.NOT_INITIALIZED_YET;
        mRampIdEnvelope = null;
        // Set to an empty list rather than null; either way the network string reads empty until a
        // new pass fills it.
        mNetworksWithRampIdEnvelopes = new ArrayList<>();

        // Clears every adapter's envelope, whatever the consent, before the SDK itself is reset.
        resetEnvelopes();

        mLrATSManager.resetSdk();
    }

    /**
     * Only RESET continues the flow. An error that comes before it ends the pending result.
     */
    private void setListener(final ATSEventListener listener) {
        // Events other than RESET are only logged.
        mLrATSManager.setAtsManagerCallback(new LRAtsManagerCallback() {
            @Override
            public void eventFired(LREvent event) {
                AdLog.d(LOG_TAG, "Received LREvent - " + event);
                if (event == LREvent.RESET) {
                    listener.onReset();
                }
            }

            @Override
            public void didReceiveError(LRError error) {
                AdLog.d(LOG_TAG, "Received LRError - " + error.getMessage());
                listener.onError(error);
            }
        });
    }

    private void initialize(final ATSParameters atsParameters, final ATSAsyncInternalResult asyncResult, final ATSGDPRConsentStatus gdprConsentStatus) {
        // Skip the process if ATS is already initialized.
        if (isInitialized()) {
            // Reported through the wrapper, so this case also sets the status to FAILED.
            asyncResult.onFailure("ATS already initialized", AdEvent.ATSFailureCause.AlreadyInitialized);
            return;
        }

        // Fails when the config id is null or empty, for example when "configId" was missing from
        // the JSON.
        if (atsParameters == null || !atsParameters.isConfigurationValid()) {
            asyncResult.onFailure("Invalid ATS configuration", AdEvent.ATSFailureCause.InvalidConfiguration);
            return;
        }

        // Completes asynchronously; the permit stays held until this callback passes the result
        // on.
        mLrATSManager.initialize(new LRAtsConfiguration(atsParameters.getConfigId()), new LRCompletionHandlerCallback() {
            @Override
            public void invoke(boolean isSuccess, LRError lrError) {
                if (isSuccess) {
                    // Status and parameters are set before passEnvelopeToBidstream, which checks
                    // both.
                    mIsInitialized = ATSConstants.ATSInitStatus.SUCCESS;
                    mParameters = atsParameters;
                    AdLog.d(LOG_TAG, "ATS SDK initialized successfully");
                    passEnvelopeToBidstream(asyncResult, gdprConsentStatus);
                } else {
                    // A failure without an error object is reported as "Unknown error".
                    String errorMessage = lrError != null ? lrError.getMessage() : "Unknown error";
                    asyncResult.onFailure("ATS SDK initialization failed: " + errorMessage, AdEvent.ATSFailureCause.SdkInitializationError);
                }
            }
        });
    }

    private void passEnvelopeToBidstream(final ATSAsyncInternalResult asyncResult, final ATSGDPRConsentStatus gdprConsentStatus) {
        if (!isInitialized()) {
            asyncResult.onFailure("ATS not initialized", AdEvent.ATSFailureCause.NotInitialized);
            return;
        }

        // All three hashes are needed; one null or empty hash fails the run before any envelope
        // request.
        if (!mParameters.areHashesValid()) {
            asyncResult.onFailure("Failed to pass envelope to bidstream: at least one email hash is null or empty",
                                  AdEvent.ATSFailureCause.InvalidHashedIdentifiers);
            return;
        }

        // Hashes are passed in the order SHA-256, SHA-1, MD5.
        LRHashedEmailIdentifier identifier = new LRHashedEmailIdentifier(mParameters.getSHA256EmailHash(),
                                                                         mParameters.getSHA1EmailHash(),
                                                                         mParameters.getMD5EmailHash());

        mLrATSManager.getEnvelope(identifier, new LREnvelopeCallback() {
            @Override
            public void invoke(Envelope envelope, LRError lrError) {
                // Success needs both an envelope and no error; an envelope that comes with an
                // error takes the failure branch.
                if (envelope != null && lrError == null) {
                    mRampIdEnvelope = envelope.getEnvelope();

                    if (TextUtils.isEmpty(mRampIdEnvelope)) {
                        asyncResult.onFailure("The identity envelope generated by ATS is either null or empty",
                                              AdEvent.ATSFailureCause.NullEnvelope);
                        return;
                    }

                    if (SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.isEmpty()) {
                        AdLog.d(LOG_TAG, "No available networks to forward secure Ramp ID envelopes to. " +
                                         "Google will be forwarded Secure Signals by SelmeMex ATS.");
                        asyncResult.onSuccess();
                        return;
                    }

                    // Adapters are called synchronously, so the network list is complete when
                    // onSuccess reports it.
                    passEnvelopeUsingMediationAdapters(gdprConsentStatus);
                    asyncResult.onSuccess();
                } else {
                    String errorMessage = lrError != null ? lrError.getMessage() : "Unknown error";
                    asyncResult.onFailure("Failed to fetch envelope: " + errorMessage, AdEvent.ATSFailureCause.NullEnvelope);
                }
            }
        });
    }

    private void passEnvelopeUsingMediationAdapters(ATSGDPRConsentStatus gdprConsentStatus) {
        // Rebuilt on each pass so that only networks from this pass are reported.
        mNetworksWithRampIdEnvelopes = new ArrayList<>();

        for (Map.Entry<ATSGDPRConsentStatus.DataProcessingService, ATSEnvelopeMediationAdapter> entry : SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.entrySet()) {
            ATSGDPRConsentStatus.DataProcessingService dataProcessingService = entry.getKey();
            ATSEnvelopeMediationAdapter adapter = entry.getValue();

            if (dataProcessingService != null) {
                // Consent is checked first, so setEnvelope is never called for a network without
                // consent; a false return from setEnvelope leaves the network out of the list.
                if (shouldPassEnvelopeForDataProcessingService(dataProcessingService, gdprConsentStatus) && adapter.setEnvelope(mRampIdEnvelope)) {
                    AdLog.d(LOG_TAG, "Successfully passed the Ramp ID envelope to the bidstream for: " + adapter.getNetworkName());
                    mNetworksWithRampIdEnvelopes.add(adapter.getNetworkName());
                }
            }
        }
    }

    private boolean shouldPassEnvelopeForDataProcessingService(final ATSGDPRConsentStatus.DataProcessingService dataProcessingService,
                                                               final ATSGDPRConsentStatus gdprConsentStatus) {
        /*
            Envelopes are passed to RAD regardless of consent; every other data processing
            service only gets one if the user has consented to it.
        */
        return dataProcessingService == ATSGDPRConsentStatus.DataProcessingService.RAD ||
               gdprConsentStatus.getConsentForDataProcessingService(dataProcessingService);
    }

    /**
     * Static, so it resets the shared adapters of every instance.
     */
    private static void resetEnvelopes() {
        for (Map.Entry<ATSGDPRConsentStatus.DataProcessingService, ATSEnvelopeMediationAdapter> entry : SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.entrySet()) {
            AdLog.d(LOG_TAG, "Resetting envelopes for " + entry.getKey());
            entry.getValue().reset();
        }
    }

    private void setHasConsentForNoLegislation() {
        mLrATSManager.setHasConsentForNoLegislation(true);
    }

    private void setSuccessAndReport(ATSAsyncInternalResult asyncResult, ATSGDPRConsentStatus gdprConsentStatus) {
        // Sets SUCCESS again; the init callback already set it before the envelope fetch.
        mIsInitialized = ATSConstants.ATSInitStatus.SUCCESS;
        // The report carries the envelope and the colon-joined networks, for example "A:B" when
        // two adapters accepted it, with a null failure cause.
        mReportService.reportATSInitialized(gdprConsentStatus.getConsentStatusForReporting(SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.keySet()),
                                            MeldelixAdsManager.version(),
                                            mRampIdEnvelope,
                                            mLrATSManager.getSdkVersion(),
                                            true,
                                            null,
                                            getColonSeparatedNetworksWithRampIdEnvelopes());
        asyncResult.onSuccess();
    }

    private void setFailureAndReport(String errorMessage,
                                     AdEvent.ATSFailureCause failureCause,
                                     ATSAsyncInternalResult asyncResult,
                                     ATSGDPRConsentStatus gdprConsentStatus) {
        mIsInitialized = ATSConstants.ATSInitStatus.FAILED;
        // A null or empty message is replaced before it is logged.
        errorMessage = TextUtils.isEmpty(errorMessage) ? "Unknown error" : errorMessage;
        // Failure reports carry no envelope and no network list, only the cause.
        mReportService.reportATSInitialized(gdprConsentStatus.getConsentStatusForReporting(SUPPORTED_ENVELOPE_MEDIATED_NETWORKS.keySet()),
                                            MeldelixAdsManager.version(),
                                            null,
                                            mLrATSManager.getSdkVersion(),
                                            false,
                                            failureCause,
                                            null);
        // The inner result is called last, so the report is sent before the permit is released.
        asyncResult.onFailure(errorMessage, failureCause);
    }

    /**
     * Serialises all ATS work on one permit. The permit is held from acquisition until the task's
     * result callback fires, which may come later from SelmeMex callbacks. Every path must call
     * onSuccess or onFailure exactly once: a missed call keeps the permit held, and a second
     * release would add an extra permit.
     */
    void runOnBackgroundThread(final ATSInternalAsyncExecutable atsInternalAsyncExecutable) {
        ServiceThreadPoolExecutor.getSharedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the permit is not free within five seconds, the task never runs and its
                    // caller gets no result, only a log line.
                    if (mATSLock.tryAcquire(THREAD_WAIT_TIMEOUT, TimeUnit.SECONDS)) {
                        atsInternalAsyncExecutable.execute(new ATSInternalAsyncExecutable.ATSAsyncInternalResult() {
                            @Override
                            public void onSuccess() {
                                mATSLock.release();
                            }

                            @Override
                            public void onFailure(String errorMessage, AdEvent.ATSFailureCause failureCause) {
                                AdLog.i(LOG_TAG, errorMessage);
                                mATSLock.release();
                            }
                        });
                    } else {
                        AdLog.d(LOG_TAG, "Timed out while waiting for mATSLock");
                    }
                } catch (InterruptedException e) {
                    // An interrupt likewise drops the task without running it.
                    AdLog.d(LOG_TAG, "Thread was interrupted while waiting for mATSLock");
                }
            }
        });
    }

    /**
     * Wraps around the actual {@link ATSAsyncInternalResult} object and ensures that the onSuccess/onFailure
     * method is reported through Reporting Service as well.
     */
    private ATSAsyncInternalResult transformToReportable(final ATSAsyncInternalResult asyncResult, final ATSGDPRConsentStatus gdprConsentStatus) {
        return new ATSAsyncInternalResult() {
            @Override
            public void onSuccess() {
                // setSuccessAndReport marks SUCCESS and reports before calling the wrapped result,
                // which releases the permit.
                setSuccessAndReport(asyncResult, gdprConsentStatus);
            }
            @Override
            public void onFailure(final String errorMessage,final AdEvent.ATSFailureCause failureCause) {
                setFailureAndReport(errorMessage, failureCause, asyncResult, gdprConsentStatus);
            }
        };
    }

    /**
     * Returns a colon-separated list of networks that received a RampID envelope.
     */
    private String getColonSeparatedNetworksWithRampIdEnvelopes() {
        // The list is null before the first reset and empty when no adapter accepted; both give an
        // empty string.
        if (mNetworksWithRampIdEnvelopes == null || mNetworksWithRampIdEnvelopes.isEmpty()) {
            return ENVELOPE_MEDIATED_NETWORK_REPORTING_EMPTY;
        }

        // If there is only one network, the result is the same as the network name.
        StringBuilder networks = new StringBuilder();
        for (int i = 0; i < mNetworksWithRampIdEnvelopes.size(); i++) {
            networks.append(mNetworksWithRampIdEnvelopes.get(i));
            // The separator goes only between names, so ["A", "B", "C"] gives "A:B:C".
            if (i < mNetworksWithRampIdEnvelopes.size() - 1) {
                networks.append(ENVELOPE_MEDIATED_NETWORK_REPORTING_SEPARATOR);
            }
        }

        return networks.toString();
    }

    /**
     * execute must end by calling exactly one method of the result it receives, possibly from a
     * later callback; runOnBackgroundThread releases the lock on that call.
     */
    interface ATSInternalAsyncExecutable {
        interface ATSAsyncInternalResult {
            void onSuccess();
            void onFailure(String errorMessage, AdEvent.ATSFailureCause failureCause);
        }
        void execute(ATSAsyncInternalResult result);
    }

    /**
     * Lets process react to SelmeMex events through plain callbacks set by setListener.
     */
    private interface ATSEventListener {
        void onReset();
        void onError(LRError error);
    }
}
