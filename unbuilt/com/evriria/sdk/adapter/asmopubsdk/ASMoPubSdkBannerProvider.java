package com.evriria.sdk.adapter.asmopubsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.PinkiePie;
import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomBannerProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.utils.DisplayUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Properties;

import org.json.JSONException;

/**
 * This class handles all of the operations concerning the creation of
 * MoPubView and MoPubBannerListener objects for the purpose of
 * displaying banner ads.
 */
public class ASMoPubSdkBannerProvider extends AbstractCustomBannerProvider {

	private static String LOG_TAG = null;
	private static ASMoPubSdkBannerProvider instance = null;
	private static Object monitor = new Object();
	private MoPubView moPubView = null;
	private String adUnitId = null;
	private boolean adLoaded = false;
	private boolean adFailed = false;
	private boolean adLoadedFailedDueToConectionError = false;

	// Static state is only set up when the SDK is enabled
	static {
		Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/asmopubsdk/ASMoPubSdkBannerProvider;-><clinit>()V");
		// When this check fails the other static fields are never set; monitor is set at its
		// declaration, so getInstance can still lock.
		if (DexBridge.isSDKEnabled("com.evriria.sdk")) {
			StartTimeStats stats = StartTimeStats.getInstance();
			stats.startMeasure("com.evriria.sdk",
					"Lcom/evriria/sdk/adapter/asmopubsdk/ASMoPubSdkBannerProvider;-><clinit>()V");
			safedk_ASMoPubSdkBannerProvider_clinit_db489ca727664bcf0e5768a1526a68a9();
			stats.stopMeasure("Lcom/evriria/sdk/adapter/asmopubsdk/ASMoPubSdkBannerProvider;-><clinit>()V");
		}
	}

	static void safedk_ASMoPubSdkBannerProvider_clinit_db489ca727664bcf0e5768a1526a68a9() {
		LOG_TAG = ASMoPubSdkBannerProvider.class.getName();
		instance = null;
		monitor = new Object();
	}
	
	/**
	 * Private constructor, part of singleton pattern
	 */
	private ASMoPubSdkBannerProvider() {
		super("MoPubSdk", 6000L);
	}
	
	/**
	 * Standard singleton pattern getInstance
	 * 
	 * @throws JSONException
	 */
	public static ASMoPubSdkBannerProvider getInstance(Properties config) throws JSONException {

		checkDependency("com.mopub.mobileads.MoPubView");
		
		// One provider per class; later calls reuse it and only reapply config, so per-request
		// state must be reset in configureRequest.
		synchronized (monitor) {
			if (instance == null) {
				instance = new ASMoPubSdkBannerProvider();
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
        // loadPartnerAd and cleanupAd cast getContext() to Activity to reach runOnUiThread;
        // rejecting other contexts here keeps those casts from throwing ClassCastException.
        if (!(context instanceof Activity)) {
        	throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
        }
	}

	@Override
	protected void configureRequest(Properties config) {
		super.configureRequest(config);
		// The reused singleton would otherwise report the previous request's load or failure for
		// the new one.
		adLoaded = false;
		adFailed = false;
		adLoadedFailedDueToConectionError = false;
	}
	
	@Override
	protected boolean hasPartnerAdLoaded() {
		return adLoaded;
	}

	@Override
	protected boolean hasPartnerAdFailedToLoad() {
		return adFailed;
	}

	@Override
	protected void loadPartnerAd() {
		Activity currentActivity = (Activity) getContext();
		
		// get the MoPub Ad Unit
		try {
			// On failure the load fails at once, so hasPartnerAdFailedToLoad becomes true for this
			// request.
			adUnitId = getProperty("MoPubAdUnit", true);
		} catch (JSONException e) {
			EvriRiaLog.w(LOG_TAG, "Error getting MoPub Ad Unit: " + e.getMessage());
			adFailed = true;
			return;
		}
		
		// Initializing the ad must occur on the UI thread
		// so use the runOnUIThread from the context Activity to execute 
		// the runnable that contains the ad initialization logic 
		currentActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				moPubView = new MoPubView(getContext());
				moPubView.setAdUnitId(adUnitId);
				moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {

					@Override
					public void onBannerLoaded(MoPubView banner) {
						EvriRiaLog.d(LOG_TAG, "onBannerLoaded");
						adLoaded = true;
					}

					@Override
					public void onBannerFailed(MoPubView banner,
							MoPubErrorCode errorCode) {
						EvriRiaLog.d(LOG_TAG, "onBannerFailed: " + errorCode.toString());
						// Only the three codes below count as connection errors; any other code
						// leaves that flag false.
						adFailed = true;
						// check to see if failure was due to a connection error
						if (MoPubErrorCode.NETWORK_INVALID_STATE == errorCode ||
							MoPubErrorCode.NO_CONNECTION == errorCode ||
							MoPubErrorCode.NETWORK_TIMEOUT == errorCode) 
							adLoadedFailedDueToConectionError = true;
						// adFailed stays true after the view is released, until the next
						// configureRequest.
						cleanupAd();
					}

					@Override
					public void onBannerClicked(MoPubView banner) {
						EvriRiaLog.v(LOG_TAG, "Partner's ad clicked");
						onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
					}

					@Override
					public void onBannerExpanded(MoPubView banner) {
						EvriRiaLog.v(LOG_TAG, "Partner's ad expanded");
						onUnsupportedPartnerEvent("onBannerExpanded");
					}

					@Override
					public void onBannerCollapsed(MoPubView banner) {
						EvriRiaLog.v(LOG_TAG, "Partner's ad collapsed");
						// Collapse is reported as a dismissal, while expand has no matching
						// EvriRia event.
						onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
					}
				});
				
				// add the view to the container
				int adHeightDip = 50;
				// Fixed 50 dip height, full parent width; at density 2.0 this gives 100 px.
				int adHeightPx = DisplayUtils.convertDipToPx(getContext(), adHeightDip);
				ViewGroup.LayoutParams mAdViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeightPx);
				if (moPubView != null)
					viewGroup.addView(moPubView, mAdViewParams);
				
				PinkiePie.DianePie();
			}
		});
	}

	@Override
	public boolean hasPartnerAdLoadFailedDueToConnectionError() {
		return adLoadedFailedDueToConectionError;
	}
	
	@Override
	protected void terminatePartnerAd() {		
		cleanupAd();
	}
	
	/**
	 * Clean up the MoPub Ad and let it get GC
	 */
	protected void cleanupAd() {
		// The check is repeated inside the runnable because onBannerFailed and terminatePartnerAd
		// can both queue a cleanup, and the second must not destroy a view already released.
		if (moPubView != null)  {
			Activity currentActivity = (Activity) getContext();
			currentActivity.runOnUiThread(new Runnable() {
			   	  public void run() {
			   		  if (moPubView != null) {
			   			  moPubView.destroy();
			   			  moPubView = null;
			   		  }
			   	  }
		   	});	
		}
	}	
}
