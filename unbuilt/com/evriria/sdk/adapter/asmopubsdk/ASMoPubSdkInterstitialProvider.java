/*
 * Wraps a MoPub interstitial in the EvriRia interstitial provider contract. All callers share one
 * instance from getInstance, which builds or reconfigures it under a lock. initializePartnerAd
 * only checks that the context is an Activity. loadPartnerAd reads the ad unit, builds the
 * MoPubInterstitial and attaches a listener that sets the failure flag and forwards impression,
 * click and dismiss events. Load state is reported through hasPartnerAdLoaded, which asks the
 * interstitial's isReady, and hasPartnerAdFailedToLoad. showPartnerAd and terminatePartnerAd then
 * act on the same interstitial field.
 */
package com.evriria.sdk.adapter.asmopubsdk;

import android.app.Activity;
import android.content.Context;

import com.PinkiePie;
import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Properties;

import org.json.JSONException;

/**
 * This class handles all of the operations concerning the creation of
 * MoPubInterstitial and MoPubInterstitialListener objects for the purpose of
 * displaying interstitial ads.
 */
public class ASMoPubSdkInterstitialProvider extends AbstractCustomInterstitialProvider {

	private static String LOG_TAG = null;
	private static ASMoPubSdkInterstitialProvider instance;
	private static Object monitor = new Object();
	private String adUnitId = null;
	private MoPubInterstitial moPubInterstitial = null;
	/**
	 * Written by loadPartnerAd and by the listener's failure callback, and read by
	 * hasPartnerAdFailedToLoad.
	 */
	private boolean adFailed = false;
	private boolean adLoadedFailedDueToConectionError = false;

	// Static state is only set up when the SDK is enabled
	static {
		Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/asmopubsdk/ASMoPubSdkInterstitialProvider;-><clinit>()V");
		// When this check fails LOG_TAG stays null; monitor is set at its declaration, so
		// getInstance can still lock.
		if (DexBridge.isSDKEnabled("com.evriria.sdk")) {
			StartTimeStats stats = StartTimeStats.getInstance();
			stats.startMeasure("com.evriria.sdk",
					"Lcom/evriria/sdk/adapter/asmopubsdk/ASMoPubSdkInterstitialProvider;-><clinit>()V");
			safedk_ASMoPubSdkInterstitialProvider_clinit_9b7b09b804e1d0999dd0d5c5133fa74c();
			stats.stopMeasure("Lcom/evriria/sdk/adapter/asmopubsdk/ASMoPubSdkInterstitialProvider;-><clinit>()V");
		}
	}

	static void safedk_ASMoPubSdkInterstitialProvider_clinit_9b7b09b804e1d0999dd0d5c5133fa74c() {
		LOG_TAG = ASMoPubSdkInterstitialProvider.class.getName();
		monitor = new Object();
		instance = null;
	}
	
	/**
	 * Private constructor, part of singleton pattern
	 */
	private ASMoPubSdkInterstitialProvider() {
		super("MoPubSdk", 6000L);
	}
	
	/**
	 * Standard singleton pattern getInstance
	 * 
	 * @throws JSONException
	 */
	public static ASMoPubSdkInterstitialProvider getInstance(Properties config) throws JSONException {
		
		// The dependency check runs before the lock, so it happens before any instance is created
		// or reconfigured.
		checkDependency("com.mopub.mobileads.MoPubInterstitial");
				
		synchronized (monitor) {
			// The first call constructs the provider and runs initNewInstance. Later calls reuse
			// the same object and pass their config to initExistingInstance.
			if (instance == null) {
				instance = new ASMoPubSdkInterstitialProvider();
				instance.initNewInstance(config);
			} else {
				instance.initExistingInstance(config);
			}
		}
		return instance;
	}
	
	@Override
	protected void initializePartnerAd() throws JSONException {
		Context context = getContext();
        // An Activity is required because loadPartnerAd casts getContext() to Activity and hands
        // it to the MoPubInterstitial constructor.
        if (!(context instanceof Activity)) {
        	throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
        }
	}

	@Override
	protected boolean hasPartnerAdInitialized() {
		// Counts as initialized once loadPartnerAd has built an interstitial. terminatePartnerAd
		// sets the field back to null, which makes this false again.
		return (moPubInterstitial != null);
	}

	@Override
	protected boolean hasPartnerAdFailedToInitialize() {
		// Always false: setup problems surface through adFailed in hasPartnerAdFailedToLoad
		// instead.
		return false;
	}
	
	@Override
	protected void loadPartnerAd() {
		// Reset at the start of each load so a failure from an earlier request does not mark this
		// one as failed.
		adFailed = false;
		
		Activity currentActivity = (Activity) getContext();
		
		// get the MoPub Ad Unit
		try {
			adUnitId = getProperty("MoPubAdUnit", true);
		} catch (JSONException e) {
			EvriRiaLog.w(LOG_TAG, "Error getting MoPub Ad Unit: " + e.getMessage());
			adFailed = true;
			return;
		}
		
		// initialize the ad
		try {
			moPubInterstitial = new MoPubInterstitial(currentActivity, adUnitId);	
		} 
		catch (Throwable t) {
			EvriRiaLog.w(LOG_TAG, "Error creating MoPubInterstitial object: " + t.getMessage() + ".  Failing over.");
			adFailed = true;
			return;
		}
		
		moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				// Nothing is recorded here; hasPartnerAdLoaded reads isReady directly rather than
				// keeping a loaded flag.
				EvriRiaLog.v(LOG_TAG, "Partner ad loaded");
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial,
					MoPubErrorCode errorCode) {
				EvriRiaLog.v(LOG_TAG, "Partner ad failed to load: " + errorCode.toString());
				adFailed = true;
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
				EvriRiaLog.v(LOG_TAG, "Partner ad shown");
				onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {
				EvriRiaLog.v(LOG_TAG, "Partner ad clicked");
				onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
			}

			@Override
			public void onInterstitialDismissed(
					MoPubInterstitial interstitial) {
				EvriRiaLog.v(LOG_TAG, "Partner ad dismissed");
				onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
			}
			
		});
		
		if (moPubInterstitial != null) {
			PinkiePie.DianePie();
		}
	}

	@Override
	protected boolean hasPartnerAdLoaded() {
		// Returns false when no interstitial exists, for example before the first load or after
		// terminatePartnerAd.
		return (moPubInterstitial == null ? false : moPubInterstitial.isReady());
	}

	@Override
	protected boolean hasPartnerAdFailedToLoad() {
		return adFailed;
	}	

	@Override
	protected void showPartnerAd() {
		// Does nothing unless an interstitial exists and reports itself ready.
		if (moPubInterstitial != null && moPubInterstitial.isReady()) {
			PinkiePie.DianePieNull();
		}
	}

	@Override
	public boolean hasPartnerAdLoadFailedDueToConnectionError() {
		return adLoadedFailedDueToConectionError;
	}	
	
	@Override
	protected void terminatePartnerAd() {
		if (moPubInterstitial != null)
		{
			// Destroy first, then clear the field, so a second terminate does nothing and
			// hasPartnerAdInitialized returns false.
			moPubInterstitial.destroy();
			moPubInterstitial = null;
		}
	}
}
