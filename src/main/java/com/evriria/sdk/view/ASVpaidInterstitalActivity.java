/*
 * Plays a VPAID video ad full screen. onCreate reads a serialized VASTProviderAd from the intent's
 * "payload" bundle, then builds the view tree, registers events and starts playback in that order,
 * because playInterstitial needs the web view that buildInterstitialPlayer creates. The
 * VpaidWebView reports progress, completion, stop and failure through a VpaidPlayerListener, and
 * that listener drives the video controls, the timed back button and a lazily created skip button,
 * and can close the activity. Activity pause and resume are forwarded to the PlayPauseListener
 * that the web view hands back, and onDestroy stops the web view and drops listeners and views.
 * When the SDK is reported disabled, the lifecycle entry points fall back to plain framework
 * behaviour; otherwise they are wrapped in start and stop timing measurements.
 */
package com.evriria.sdk.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.PinkiePie;
import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.EvriRiaInternalEventListener;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.controller.listener.SkipVideoListener;
import com.evriria.sdk.controller.listener.VolumeControlListener;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.view.component.SkipButton;
import com.evriria.sdk.view.component.VideoControls;
import com.evriria.sdk.view.component.VpaidWebView;
import com.evriria.sdk.view.vastplayer.VpaidPlayerListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.List;

/**
 * The Activity which will play an EvriRia Ad as an Interstitial.  This Activity hooks into things
 * like App life cycle (Pause, Resume), the back button, AdEvents and shows the content of the
 * Ad inside a WebView.  IT EXPECTS that it was given an intent with all of the information
 * it needs to play an Interstitial Ad.
 */
public final class ASVpaidInterstitalActivity extends ASInterstitialActivity {
    
    /**
     * Set to the simple class name in the static initializer only when the SDK check passes;
     * otherwise it stays null in the log calls.
     */
    private static String LOG_TAG = null;
    
    /**
     * Deserialized from the intent payload in onCreate and then used to create the web view, to
     * set the initial mute state and to get transaction information on impression.
     */
    private VASTProviderAd ad;
    private VpaidWebView webView;
    private RelativeLayout webViewContainer;
    /**
     * Handed over by the web view through onPlayPauseListenerCreated. Until then it is null, and
     * the exception from calling it in onPause or onResume is caught and ignored.
     */
    private PlayPauseListener playPauseListener;

    static {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.evriria.sdk")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;-><clinit>()V");
            safedk_ASVpaidInterstitalActivity_clinit_00cc0f5c6508cc7a2fda53257b73cae8();
            instance.stopMeasure("Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;-><clinit>()V");
        }
    }

    /**
     * The parameter exists so the public constructor can run logConstructorStart before
     * delegating; its value is not read here.
     */
    private ASVpaidInterstitalActivity(StartTimeStats startTimeStats) {
        super();
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.evriria.sdk|Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;-><init>()V");
    }

    /**
     * Closes the constructor measurement that the private constructor opens through
     * startMeasureIfSDKEnabled.
     */
    public ASVpaidInterstitalActivity() {
        this(logConstructorStart());
        StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;-><init>()V");
    }

    // Logs the construction and hands the timing instance to the delegating constructor
    private static StartTimeStats logConstructorStart() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;-><init>()V");
        return StartTimeStats.getInstance();
    }

    static void safedk_ASVpaidInterstitalActivity_clinit_00cc0f5c6508cc7a2fda53257b73cae8() {
        LOG_TAG = ASVpaidInterstitalActivity.class.getSimpleName();
    }

    /**
     * With no intent, this asks DexBridge for an empty Bundle instead of calling getExtras. An
     * intent without extras still yields null, and onCreate's catch handles that.
     */
    public static Bundle safedk_Intent_getExtras_71b94737049c49fdd48f793f08b4a57f(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        if (intent == null) {
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;->onCreate(Landroid/os/Bundle;)V");
        // When the SDK is disabled, super.onCreate is still called, as Android requires, and the
        // activity closes at once without building the player.
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;->onCreate(Landroid/os/Bundle;)V");
        safedk_ASVpaidInterstitalActivity_onCreate_81949e3f4de477869495bba8a7229158(savedInstanceState);
        instance.stopMeasure("Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    protected void safedk_ASVpaidInterstitalActivity_onCreate_81949e3f4de477869495bba8a7229158(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extras bundle, payload bundle or providerAd, or any failure during setup, ends
        // up in the catch, which logs the error and finishes the activity.
        try {
            Bundle extras = safedk_Intent_getExtras_71b94737049c49fdd48f793f08b4a57f(getIntent());
            Bundle payload = extras.getBundle("payload");
            // A value that is not a VASTProviderAd would fail the cast with a ClassCastException
            // and be caught below.
            if(payload.getSerializable("providerAd") != null) {
                ad = (VASTProviderAd) payload.getSerializable("providerAd");
            } else {
                throw new IllegalArgumentException("Didn't get a correctly configured payload. Cannot continue.");
            }
            // Puts the inherited back button into video mode before playback; onTime later calls
            // enableForVideo once the position reaches its timeout.
            backButton.setToVideo();

            tryToGoFullScreen();
            buildInterstitialPlayer();
            registerEvents();
            playInterstitial();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
            finish();
        }
        // Runs even after a setup failure has called finish. onDestroy removes this same listener
        // under the same controllerId.
        EvriRiaEventListenerLocator.register(controllerId, evriRiaEventListener);
    }
    
    @Override
    protected void buildInterstitialPlayer() {
        // relativeLayout is the root view. It holds the web view container, the video controls
        // and, once created, the skip button, and later children draw above earlier ones.
        relativeLayout = new RelativeLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(Color.BLACK);

        webViewContainer = new RelativeLayout(this);
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewContainer.setLayoutParams(layoutParams);
        webViewContainer.setBackgroundColor(Color.BLACK);
        webViewContainer.setGravity(Gravity.CENTER);
        
        // create web view
        webView = VpaidWebView.create(this, new VpaidPlayerListener() {
            
            @Override
            public void onPlayPauseListenerCreated(PlayPauseListener listener) {
                // Kept so activity pause and resume reach the player; the provider listener gets
                // the same instance.
                ASVpaidInterstitalActivity.this.playPauseListener = listener;
                if(providerListener != null) providerListener.onPlayPauseListenerCreated(listener);
            }
            
            @Override
            public void onStop() {
                // On stop, the provider is told that the ad finished, and then the activity
                // closes.
                if(providerListener != null) {
                    providerListener.onProviderFinished();
                }
                finish();
            }
            
            @Override
            public void onComplete() {
                // Completion does not close the activity here; it only calls AdStopped on the web
                // view.
                webView.AdStopped();
            }
            
            @Override
            public void onFailure() {
                if(providerListener != null) {
                    providerListener.onProviderFailShow();
                }
                finish();
                
            }
            
            @Override
            public void onEvriRiaEvent(EvriRiaEvent event) {
                // Every ad event goes to the listeners registered for this controllerId.
                EvriRiaEventListenerLocator.fireEvent(controllerId, event);
                
                // Grab transaction information from ad and notify listeners.
                if(event == EvriRiaEvent.AD_IMPRESSION) {
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.SHOW_TRANSACTION, ad.getVirtualCurrency().getEvriRiaTransactionInformation());
                }
            }

            @Override
            public void onTime(int currentPositionMS, int totalDurationMS, Integer skipOffsetMS) {
                // Controls and the back button are updated on the calling thread; only the skip
                // button work is posted with runOnUiThread.
                videoControls.onTime(currentPositionMS, totalDurationMS);

                // Handle when to start showing the timed back button.
                if(currentPositionMS >= backButton.getTimeout()) {
                    // For example, with a timeout of 5000 ms the button unlocks on the first tick
                    // at or after 5000 ms, and every later tick repeats the call.
                    backButton.enableForVideo();
                }

                // Setup Skip Button if necessary, on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (skipButton == null) {
                            // The button is created once, on the first tick that has a skip
                            // offset, a duration over 1000 ms and a position before the end. With
                            // a total of 30000 ms, position 29000 is excluded because exactly 1000
                            // ms remain, while 28999 passes.
                            if (skipOffsetMS != null && totalDurationMS > 1000 &&
                                totalDurationMS - currentPositionMS != 1000  && currentPositionMS < totalDurationMS) {
                                skipButton = new SkipButton(ASVpaidInterstitalActivity.this, Long.valueOf(skipOffsetMS.longValue()), Long.valueOf(totalDurationMS), -1, new SkipVideoListener() {
                                    @Override
                                    public void onSkip() {
                                        // Skipping tells the web view to skip and then calls
                                        // AdStopped, the same call that completion makes.
                                        webView.skip();
                                        webView.AdStopped();
                                    }
                                });
                                if(skipButton != null) {
                                    relativeLayout.addView(skipButton);
                                }
                            }
                        }

                        // Fed on every tick from creation on, including the tick that created it.
                        if (skipButton != null) {
                            skipButton.onTime(currentPositionMS);
                        }
                    }
                });
            }
        }, ad, controllerId);

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true only for ACTION_MOVE consumes drags before they reach the web
                // view; taps and all other actions pass through.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        // Detach the web view from any previous parent
        if(webView.getParent() != null) {
            ((RelativeLayout)webView.getParent()).removeView(webView);
        }

        // The parent check above runs first because addView throws for a child that already has a
        // parent.
        webViewContainer.addView(webView);
        relativeLayout.addView(webViewContainer);
        
        // Starts in the ad's muted state. The null checks matter because onDestroy clears webView
        // while this listener may still be called.
        videoControls = new VideoControls(this, -1, ad.isMuted(), new VolumeControlListener() {

            @Override
            public void onMuted() {
                if(webView != null) {
                    webView.mute();
                }
            }

            @Override
            public void onUnmuted() {
                if(webView != null) {
                    webView.unmute();
                }
            }
            
        });
        relativeLayout.addView(videoControls);
        
        // Set only after every child is attached, so the full layout appears at once.
        setContentView(relativeLayout);
        PinkiePie.DianePie();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        try {
            // Failures during resize are logged and ignored, so the activity keeps running after a
            // rotation.
            webView.onResize(newConfig);
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }
    
    /**
     * Events come in through the VpaidPlayerListener and through the listener registered in
     * onCreate, so there is nothing to add here.
     */
    @Override
    protected void registerEvents() {
        //intentionally no-op
    }
    
    @Override
    protected void playInterstitial() {
        // Needs buildInterstitialPlayer to have run; if webView is null, the exception is caught
        // in onCreate.
        webView.play();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        try {
            playPauseListener.onPause();
        } catch (Exception ignore) {
            //ignore
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        try {
            playPauseListener.onPlay();
        } catch (Exception ignore) {
            //ignore
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The result of the enabled check is discarded; every touch is reported to
        // DetectTouchUtils and then dispatched normally.
        DexBridge.isSDKEnabled("com.evriria.sdk");
        DetectTouchUtils.activityOnTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
    
    @Override
    public void onDestroy() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;->onDestroy()V");
        // When the SDK is disabled, only the framework teardown runs and the web view cleanup is
        // skipped.
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            super.onDestroy();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;->onDestroy()V");
        safedk_ASVpaidInterstitalActivity_onDestroy_588269d3e680b0bb72e4234ca9d53ae7();
        instance.stopMeasure("Lcom/evriria/sdk/view/ASVpaidInterstitalActivity;->onDestroy()V");
    }

    public void safedk_ASVpaidInterstitalActivity_onDestroy_588269d3e680b0bb72e4234ca9d53ae7() {
        super.onDestroy();
        try {
            // Teardown order: remove the event listener, stop the web view, clear the views, then
            // detach the provider listeners. An exception at any step skips the later steps and is
            // printed.
            EvriRiaEventListenerLocator.removeListener(controllerId, evriRiaEventListener);
            
            // Make sure we stop the webview
            webView.stop();
            
            // Clean up web view
            webViewContainer.removeAllViews();
            webView = null;
            
            // clean up skip button
            skipButton = null;
            
            // Clean up master container
            relativeLayout.removeAllViews();
            
            // Remove any listeners
            if(providerListener != null) {
                providerListener.removeOnPlayPauseListener();
            }
            playPauseListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Created lazily on the UI thread in onTime; it stays null for ads that give no skip offset.
     */
    private SkipButton skipButton = null;
    private VideoControls videoControls;
    /**
     * Registered under controllerId in onCreate and removed in onDestroy; only internal events are
     * acted on.
     */
    private EvriRiaEventListener evriRiaEventListener = new EvriRiaInternalEventListener() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onEvriRiaEvent(EvriRiaEvent event, List<Object> args) {
            //intentionally not handled
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onEvriRiaInternalEvent(EvriRiaEvent event, List<Object> args) {
            switch(event) {
                case INTERNAL_AD_FAILED_TO_RENDER:
                    // A failed render is reported to listeners as AD_DISMISSED before the activity
                    // closes; every other internal event is ignored.
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);
                    finish(); //stop things!
                    break;
                default:
                    break;
            }
        }
    };
}
