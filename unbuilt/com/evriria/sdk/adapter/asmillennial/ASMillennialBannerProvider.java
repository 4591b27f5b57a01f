/*
 * Adapts the Millennial inline banner SDK to the EvriRia banner-provider lifecycle through a
 * single shared instance that getInstance creates or reconfigures under a lock.
 * initializePartnerAd posts SDK setup to the main thread, and loadPartnerAd then builds an inline
 * ad in viewGroup and requests it. Each outcome is recorded in two boolean flags and read back
 * through hasPartnerAdLoaded and hasPartnerAdFailedToLoad. Errors set the flags at once, the
 * listener sets them later, and configureRequest clears them before each request. Because setup is
 * posted rather than run inline, a load that comes right after initialization may find the SDK
 * uninitialized and fail.
 */
package com.evriria.sdk.adapter.asmillennial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomBannerProvider;
import com.evriria.sdk.adapter.Provider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.millennialmedia.AppInfo;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMSDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Properties;

import org.json.JSONException;

public class ASMillennialBannerProvider extends AbstractCustomBannerProvider
{
    /**
     * Holds the class's simple name and is the tag for every log call here. The static initializer
     * sets it only when its check passes.
     */
    private static String LOG_TAG;

    /**
     * Both flags false means a request is still pending. At most one of them is normally set per
     * request.
     */
    private boolean hasAdLoaded;
    private boolean hasAdFailedToLoad;
    /**
     * The single shared provider. It is read and assigned only while holding monitor, in
     * getInstance.
     */
    private static ASMillennialBannerProvider instance;
    /**
     * The current partner ad. It is null before the first load and again after cleanup.
     */
    private InlineAd inlineAd;
    private static Object monitor = new Object();
    
    
    /**
     * Private, so instances come only from getInstance. The name and 6000L are passed to the base
     * constructor unchanged.
     */
    private ASMillennialBannerProvider()
    {
        super("Millennial", 6000L);
        hasAdLoaded = false;
        hasAdFailedToLoad = false;
        inlineAd = null;
    }

    public static Provider getInstance(Properties initialConfig) throws JSONException
    {
        // Make sure the partner SDK is present before creating an instance.
        checkDependency("com.millennialmedia.InlineAd");
        // The lock makes check-then-create atomic, so two concurrent first calls cannot build two
        // providers. Later calls reuse the instance and reinitialize it with the new config.
        synchronized(monitor)
        {
            if (instance == null)
            {
                instance = new ASMillennialBannerProvider();
                instance.initNewInstance(initialConfig);
            }
            else
            {
                instance.initExistingInstance(initialConfig);
            }
            
            return instance;
        }
    }
    
    @Override
    protected void configureRequest(Properties reqConfig) 
    {
        // The flags are cleared after the base setup, so a new request starts pending. A failure
        // left from the last request would otherwise be reported at once.
        super.configureRequest(reqConfig);
        hasAdLoaded = false;
        hasAdFailedToLoad = false;
    }

    /* Partner Specific Methods */

    @Override
    protected void initializePartnerAd() throws JSONException 
    {
        // The cast to Activity below needs this check. If it fails, the code only warns, the SDK
        // stays uninitialized, and loadPartnerAd will then fail.
        if(!(getContext() instanceof Activity))
        {
            EvriRiaLog.w(LOG_TAG, "Cannot initialize Millennial Media/ AOL SDK. The Millennial Media/ AOL SDK requires that the context be a activity");
        }
        else
        {
            
            new Handler(Looper.getMainLooper()).post(new Runnable() 
            {
                @Override
                public void run() 
                {
                    // The runnable runs later on the main thread, so the initialized check is
                    // repeated there. This keeps repeated calls from initializing twice.
                    if(!MMSDK.isInitialized())
                    {
                        try 
                        {
                            MMSDK.initialize(((Activity)getContext()).getApplication());
                        
                        } catch (Exception e) 
                        {
                            // The failure is only logged. It shows up when loadPartnerAd finds the
                            // SDK uninitialized.
                            EvriRiaLog.w(LOG_TAG, "SDK failed to initialize");
                        }
                    }  
                }
            });
        }
    }
    

    @Override
    protected void loadPartnerAd() 
    {
        /* Loading requires an initialized SDK */
        if(!MMSDK.isInitialized())
        {
            // This sets the failure flag directly, because no ad or listener exists yet to report
            // it.
            EvriRiaLog.w(LOG_TAG, "Millennial/ AOL was not initialize. Unable to continue with load. Failing adapter.");
            hasAdFailedToLoad = true;
            return;
        }
        
        /* Extract the placement id & site id (if any) from properties */
        String placementId = null;
        String siteId = null;
        
        // placementId is looked up with true and siteId with false. A JSONException from either
        // lookup fails the load before any ad is created.
        try
        {
            placementId = getProperty("placementId", true);
            siteId = getProperty("siteId", false);
        }
        catch (JSONException e)
        {
            EvriRiaLog.w(LOG_TAG,"Error getting Millennial Media placement ID: " + e.getMessage());
            hasAdFailedToLoad = true;
            return;
        }
        
        // The site ID is applied through app info only when it is non-empty. An exception while
        // setting it aborts the load.
        if(!TextUtils.isEmpty(siteId))
        {
            EvriRiaLog.v(LOG_TAG, "Setting site ID in app info for Millennial Media");
            AppInfo appInfo = new AppInfo().setSiteId(siteId);
            try
            {
                MMSDK.setAppInfo(appInfo);
            }
            catch(Exception e)
            {   
                EvriRiaLog.d(LOG_TAG,"Exception loading partner ad: " + e.getMessage());
                hasAdFailedToLoad = true;
                return;
            }
        }
        
        try 
        {
            // The ad is created in the inherited viewGroup. If creation, setup or the request
            // throws, the catch block below marks the load failed.
            inlineAd = InlineAd.createInstance(placementId, viewGroup);
            // The request outcome arrives later through this listener, which only sets the flags.
            // Clicks and collapses are forwarded as EvriRia events, and the other callbacks are
            // ignored.
            inlineAd.setListener(new InlineAd.InlineListener()
            {

                public void onRequestSucceeded(InlineAd ad) 
                {
                    hasAdLoaded=true;
                    
                }

                public void onRequestFailed(InlineAd ad, InlineAd.InlineErrorStatus errStatus) 
                {
                    EvriRiaLog.d(LOG_TAG,"Partner ad failed to load: " + errStatus.getDescription());
                    hasAdFailedToLoad=true;
                }

                public void onClicked(InlineAd ad) 
                {
                    onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
                }

                public void onResize(InlineAd ad, int width, int height) {}

                public void onResized(InlineAd ad, int width, int height,
                        boolean toOriginalSize) {}

                public void onExpanded(InlineAd ad) {}
                
                public void onCollapsed(InlineAd ad) 
                {
                    onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
                }

                public void onAdLeftApplication(InlineAd ad) {} 
            });
            
            // The adSize string must match exactly, and SMART_BANNER is the default. For example,
            // null, "banner" or "SKYSCRAPER" all leave SMART_BANNER.
            InlineAd.AdSize sz = InlineAd.AdSize.SMART_BANNER;
            String adSize = getProperty("adSize", false);
            if(adSize != null)
            {
                if("BANNER".equals(adSize))
                {
                    sz = InlineAd.AdSize.BANNER;
                }
                else if("FULL_BANNER".equals(adSize))
                {
                    sz = InlineAd.AdSize.FULL_BANNER;
                }
                else if("LARGE_BANNER".equals(adSize))
                {
                    sz = InlineAd.AdSize.LARGE_BANNER;
                }
                else if("LEADERBOARD".equals(adSize))
                {
                    sz = InlineAd.AdSize.LEADERBOARD;
                }
                else if("MEDIUM_RECTANGLE".equals(adSize))
                {
                    sz = InlineAd.AdSize.MEDIUM_RECTANGLE;
                }
                else if("SMART_BANNER".equals(adSize))
                {
                    sz = InlineAd.AdSize.SMART_BANNER;
                }
            }
            
            String orientation = getProperty("supportedOrientations", false);
            // With no configured value, both portrait and landscape are allowed.
            if(orientation == null)
            {
                orientation = "portrait,landscape";
            }
            
            // Size and orientations are fixed in the metadata before the request is sent.
            InlineAd.InlineAdMetadata metadata = new InlineAd.InlineAdMetadata().setAdSize(sz).setSupportedOrientations(orientation);
            inlineAd.setRefreshInterval(0);
            inlineAd.request(metadata);
        } 
        catch (Exception e) 
        {
            // Any exception here means the listener may never fire, so failure is set directly so
            // the outcome is not left pending.
            EvriRiaLog.w(LOG_TAG,"Error loading partner ad: " + e.getMessage());
            hasAdFailedToLoad = true;
        }    
    }

    @Override
    protected boolean hasPartnerAdLoaded() 
    {
        // Set only by onRequestSucceeded. It stays false during a pending request.
        return hasAdLoaded;
    }

    @Override
    protected boolean hasPartnerAdFailedToLoad() 
    {
        // Set by early exits, the catch blocks or onRequestFailed.
        return hasAdFailedToLoad;
    }

    @Override
    public boolean hasPartnerAdLoadFailedDueToConnectionError() 
    {
        // Failures are never reported as connection errors.
        return false;
    }

    @Override
    protected void terminatePartnerAd() 
    {
        // Termination is just cleanup, so the inline ad is aborted and dropped.
        cleanup();
    }
    
    private void cleanup()
    {
        // The null check makes repeated cleanup calls harmless, because a second call finds
        // nothing to abort.
        if(inlineAd != null)
        {
            // Abort reports its result through this listener. A failed abort is only logged.
            inlineAd.abort(new InlineAd.InlineAbortListener()
            {
                @Override
                public void onAbortFailed(InlineAd ilad)
                {
                    EvriRiaLog.i(LOG_TAG, "Failed to abort inlineAd");
                }

                @Override
                public void onAborted(InlineAd ilad) 
                {
                    // There's nothing for us to do
                }
                
            });
            // The field is cleared without waiting for the abort callback, so the next load
            // creates a fresh ad.
            inlineAd = null;
        }
    }
    
    /**
     * LOG_TAG and instance are assigned only by the method called inside this branch, and stay
     * null when DexBridge.isSDKEnabled returns false. monitor, which getInstance synchronizes on,
     * is also set at its declaration.
     */
    static 
    {
        // This logs each run of the static initializer, before the enabled check.
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/adapter/asmillennial/ASMillennialBannerProvider;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.evriria.sdk"))
        {
            // The measurement brackets only the field setup below.
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.evriria.sdk",
                    "Lcom/evriria/sdk/adapter/asmillennial/ASMillennialBannerProvider;-><clinit>()V");
            safedk_ASMillennialBannerProvider_clinit_d0bf26d3ae2d70c64fe5b8f5099fa9b5();
            stats.stopMeasure("Lcom/evriria/sdk/adapter/asmillennial/ASMillennialBannerProvider;-><clinit>()V");
        }
    }

    /**
     * Runs only from the static block. It sets the log tag, clears instance and gives monitor a
     * new lock object. Class initialization finishes before getInstance can run, so no caller
     * holds the old lock.
     */
    static void safedk_ASMillennialBannerProvider_clinit_d0bf26d3ae2d70c64fe5b8f5099fa9b5()
    {
        LOG_TAG = ASMillennialBannerProvider.class.getSimpleName();
        instance = null;
        monitor = new Object();
    }
}
