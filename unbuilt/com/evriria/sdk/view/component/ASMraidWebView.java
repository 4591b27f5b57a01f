/*
 * Hosts an MRAID ad creative in a WebView by injecting a JavaScript `mraid` object into the
 * creative's markup in processData; that script calls back into Java through the "mraidBridge"
 * interface registered in the constructor. A readiness handshake runs from the script's closing
 * call to mraidBridge.checkReady, through checkReady and isReady, into updateMraidState(DEFAULT).
 * That final step pushes the supported features, records the default position, fires stateChange
 * and then fires ready. Later state, viewability and other events reach the creative as
 * `mraid.fireEvent(...)` snippets built by eventJs and formatArgs and run through WebViewJSRunner.
 * Most methods return early, or return DexBridge's empty object, when DexBridge.isSDKEnabled is
 * false, and otherwise time their body with StartTimeStats. Orientation properties from the
 * creative are kept in fields and forwarded to a listener, which also receives the current values
 * as soon as it is registered.
 */
package com.evriria.sdk.view.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evriria.sdk.EvriRiaTransactionInformation;
import com.evriria.sdk.adapter.asaerserv.mraid.MraidEvent;
import com.evriria.sdk.adapter.asaerserv.mraid.MraidState;
import com.evriria.sdk.controller.command.LaunchBrowserCommand;
import com.evriria.sdk.controller.listener.MraidBannerJavascriptInterfaceListener;
import com.evriria.sdk.controller.listener.MraidJavascriptInterfaceListener;
import com.evriria.sdk.controller.listener.OnSetOrientationPropertiesListener;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.controller.listener.ProviderListener;
import com.evriria.sdk.utils.EvriRiaLog;
import com.evriria.sdk.utils.WebViewJSRunner;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.EvriRiaNetworkBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView subclass that owns the MRAID state, the feature flags and the orientation settings for
 * one creative, and forwards creative requests to its MraidJavascriptInterfaceListener.
 */
public class ASMraidWebView extends ASWebView {

    public static final String MRAID_BANNER_VIEW_ID_KEY = "mraidBannerViewId";

    /**
     * Starts as LOADING and stays there until isReady moves it to DEFAULT; every later change goes
     * through updateMraidState so the creative is told about it.
     */
    private MraidState mraidState = MraidState.LOADING;
    /**
     * These defaults match the injected script's orientationProperties (allowOrientationChange
     * true, forceOrientation 'none'), so a listener registered before the creative sends anything
     * receives the same values the creative starts with.
     */
    private boolean allowOrientationChange = true;
    /**
     * Turned on by setIsExpandedBannerWithUrl; nothing in this class turns it back off.
     */
    private boolean isExpandedBannerWithUrl = false;
    private String forceOrientation = "none";
    public String mraidImpressionUriStr = "";
    private OnSetOrientationPropertiesListener onSetOrientationPropertiesListener;
    /**
     * Feature flags are computed once in the constructor and baked into SET_SUPPORTS; changing
     * them afterwards does not reach the creative.
     */
    private boolean supportsSms;
    private boolean supportsTel;
    private boolean supportsCalendar;
    private boolean supportsStorePicture;
    private boolean supportsInlineVideo;
    private boolean supportsVpaid;
    /**
     * Receives the bridge calls made from the creative, is told about size changes from
     * updateMraidState, and is cleaned up together with this view.
     */
    private MraidJavascriptInterfaceListener mraidJavascriptInterfaceListener;


    /**
     * JavaScript snippets built per instance in the constructor; SET_SUPPORTS carries this
     * device's feature flags into mraid.setSupports.
     */
    private String SET_SUPPORTS;
    private String SET_DEFAULT_POSITION;
    private String FIRE_READY;
    /**
     * Injected script that defines the global `mraid` object, with one listener array per event,
     * resize, expand and orientation properties, and methods that forward to mraidBridge.
     * addEventListener skips a listener that is already registered, and removeEventListener with
     * no listener clears that event's whole list. fireEvent passes all arguments after the event
     * name to each listener, and on viewableChange it stores the first of them in mraid.viewable.
     * getCurrentPosition saves its first result as the default position. setResizeProperties keeps
     * only the listed close positions and turns any other value into 'top-right'. The closing
     * mraidBridge.checkReady() starts the Java handshake once the object exists.
     */
    private static final String MRAID = "<script>var mraid = {\neventsListeners: {\nready: [],\n    error: [],\n    stateChange: [],\nviewableChange: [],\nsizeChange: []\n  },\n\nviewable: false,\n\n  defaultPosition: undefined,\n  vpaidObject: undefined,\n\nresizeProperties: {\nwidth: undefined,\nheight: undefined,\noffsetX: undefined,\noffsetY: undefined,\ncustomClosePosition: 'top-right',\nallowOffscreen: true\n},\n\nexpandProperties: {\n    width: undefined,\nheight: undefined,\nuseCustomClose: false,\nisModal: true\n},\n\norientationProperties: {\n    allowOrientationChange: true,\nforceOrientation: 'none'\n  },\n\nsupports: {\n    sms: false,\n    tel: false,\n    calendar: false,\n    storePicture: false,\n    inlineVideo: false,\n    vpaid: false\n  },\n\n  getState: function() { return mraidBridge.getState(); }, \n\n  getVersion: function() { return mraidBridge.getVersion(); },\n\n  addEventListener: function(event, listener) { \n    for(var eventListener in this.eventsListeners[event]) {\n      if (this.eventsListeners[event][eventListener] === listener) return;\n    }\n    this.eventsListeners[event].push(listener);\nconsole.log('adding ' + event + ' listener');\n  },\n\n  removeEventListener: function(event, listener) {\nif(listener == undefined)\nthis.eventsListeners[event] = [];\nelse {\n      var eventListeners = this.eventsListeners[event]\n      var i = eventListeners.indexOf(listener)\n      if (i !== -1) {\n        eventListeners.splice(i,1);\n      }\n}\n  },\n\n  fireEvent: function(event) {\n    console.log('firing event: ' + event);\n    var eventListeners = this.eventsListeners[event];\n    var args = Array.prototype.slice.call(arguments);\n    args.shift();\nif(event == 'viewableChange')\nthis.viewable = args[0];\n\n    if(eventListeners) {\n      for (var i = 0; i < eventListeners.length; i++) {\n        eventListeners[i].apply(null, args);\n      }\n    }\n  }, \n\n  createCalendarEvent: function(calendarEvent) { mraidBridge.createCalendarEvent(JSON.stringify(calendarEvent)); },\n\n  getPlacementType: function() { return mraidBridge.getPlacementType(); },\n\n  storePicture: function(url) { mraidBridge.storePicture(url); },\n\n  supports: function(feature) { \n    return this.supports[feature];\n  },\n\n  setSupports: function(sms, tel, calendar, storePicture, inlineVideo, vpaid) {\n    this.supports.sms = sms;\n    this.supports.tel = tel;\n    this.supports.calendar = calendar;\n    this.supports.storePicture = storePicture;\n    this.supports.inlineVideo = inlineVideo;\n    this.supports.vpaid = vpaid;\n  },\n\n  fireReady: function() {\n    this.viewable = true;\n    this.fireEvent('ready');\n  },\n\n  isViewable: function() { return this.viewable; },\n\n  close: function() { mraidBridge.close(); },\n\n  getScreenSize: function() { return JSON.parse(mraidBridge.getScreenSize()); },\n\n  getMaxSize: function() { return JSON.parse(mraidBridge.getMaxSize()); },\n\n  getCurrentPosition: function() { \nvar position = JSON.parse(mraidBridge.getCurrentPosition());\n    if(this.defaultPosition == undefined)\nthis.defaultPosition = position;\nreturn position;\n},\n\n  getDefaultPosition: function() { return this.defaultPosition; },\n\ngetResizeProperties: function() { return this.resizeProperties; },\n\nsetResizeProperties: function(properties) {\n    if(properties.width != undefined)this.resizeProperties.width = properties.width;\n    if(properties.height != undefined)this.resizeProperties.height = properties.height;\n    if(properties.offsetX != undefined)this.resizeProperties.offsetX = properties.offsetX;\n    if(properties.offsetY != undefined)this.resizeProperties.offsetY = properties.offsetY;\n    if(properties.customClosePosition != undefined){\nif(properties.customClosePosition == 'top-left' ||\n  properties.customClosePosition == 'center' ||\n  properties.customClosePosition == 'bottom-left' ||\n  properties.customClosePosition == 'bottom-right' ||\n  properties.customClosePosition == 'top-center' ||\n  properties.customClosePosition == 'bottom-center')\n  this.resizeProperties.customClosePosition = properties.customClosePosition;\nelse\nthis.resizeProperties.customClosePosition = 'top-right';\n}\n    if(properties.allowOffscreen != undefined)this.resizeProperties.allowOffscreen = properties.allowOffscreen;\n},\n\nresize: function() { mraidBridge.resize(JSON.stringify(this.resizeProperties)); },\n\ngetExpandProperties: function() { return this.expandProperties; }, \n\nsetExpandProperties: function(properties) {\n    if(properties.width != undefined)this.expandProperties.width = properties.width;\n    if(properties.height != undefined)this.expandProperties.height = properties.height;\n    if(properties.useCustomClose != undefined)this.expandProperties.useCustomClose = properties.useCustomClose;\n  },\n\nexpand: function(url) { \n  mraidBridge.expand(JSON.stringify(this.expandProperties), url);\n},\n\nopen: function(url) { mraidBridge.open(url); },\n\nuseCustomClose: function(b) { \nthis.expandProperties.useCustomClose = b;\n  mraidBridge.useCustomClose(b);\n},\n\nplayVideo: function(url) { mraidBridge.playVideo(url); },\n\ngetOrientationProperties: function() { return this.orientationProperties; },\n\nsetOrientationProperties: function(properties) {\nif(properties.allowOrientationChange != undefined) this.orientationProperties.allowOrientationChange = properties.allowOrientationChange;\nif(properties.forceOrientation != undefined) this.orientationProperties.forceOrientation = properties.forceOrientation;\nmraidBridge.setOrientationProperties(JSON.stringify(this.orientationProperties));\n},\n\nfireVpaidEvent: function(event){\nmraidBridge.onVpaidEvent(event, JSON.stringify(arguments));\n},\n\ninitVpaid: function(o) {\n   this.vpaidObject = o;\no.subscribe(function() { this.mraid.fireVpaidEvent('AdImpression'); }, 'AdImpression');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdStarted'); }, 'AdStarted');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdVideoStart'); }, 'AdVideoStart');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdVideoFirstQuartile'); }, 'AdVideoFirstQuartile');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdVideoMidpoint'); }, 'AdVideoMidpoint');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdVideoThirdQuartile'); }, 'AdVideoThirdQuartile');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdVideoComplete'); }, 'AdVideoComplete');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdClickThru'); }, 'AdClickThru');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdInteraction'); }, 'AdInteraction');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdDurationChanged'); }, 'AdDurationChanged');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdUserAcceptInvitation'); }, 'AdUserAcceptInvitation');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdUserMinimize'); }, 'AdUserMinimize');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdUserClose'); }, 'AdUserClose');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdPaused'); }, 'AdPaused');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdPlaying'); }, 'AdPlaying');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdLog'); }, 'AdLog');\no.subscribe(function() { this.mraid.fireVpaidEvent('AdError'); }, 'AdError');\no.startAd();\n}\n};\nmraidBridge.checkReady();</script>";

    /**
     * When the SDK is enabled, both mraidJavascriptInterfaceListener and providerListener are
     * dereferenced here, so neither may be null.
     */
    public ASMraidWebView(Context context, MraidJavascriptInterfaceListener mraidJavascriptInterfaceListener, ProviderListener providerListener, String controllerId, Long showAdTimeout, EvriRiaTransactionInformation transactionInformation) {
        super(context, controllerId, showAdTimeout, transactionInformation);
        // Each method opens with a debug log of its own signature before the SDK-enabled check.
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;-><init>(Landroid/content/Context;Lcom/evriria/sdk/controller/listener/MraidJavascriptInterfaceListener;Lcom/evriria/sdk/controller/listener/ProviderListener;Ljava/lang/String;Ljava/lang/Long;Lcom/evriria/sdk/EvriRiaTransactionInformation;)V");
        // With the SDK disabled only the base web view is set up
        if (!DexBridge.startMeasureIfSDKEnabled("com.evriria.sdk|Lcom/evriria/sdk/view/component/ASMraidWebView;-><init>(Landroid/content/Context;Lcom/evriria/sdk/controller/listener/MraidJavascriptInterfaceListener;Lcom/evriria/sdk/controller/listener/ProviderListener;Ljava/lang/String;Ljava/lang/Long;Lcom/evriria/sdk/EvriRiaTransactionInformation;)V")) {
            // Closes the constructor's timing on this early return too, so a start is not left
            // without its matching stop.
            StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;-><init>(Landroid/content/Context;Lcom/evriria/sdk/controller/listener/MraidJavascriptInterfaceListener;Lcom/evriria/sdk/controller/listener/ProviderListener;Ljava/lang/String;Ljava/lang/Long;Lcom/evriria/sdk/EvriRiaTransactionInformation;)V");
            return;
        }
        supportsSms = true;
        supportsTel = true;
        // Calendar support is reported only on API 14 (ICE_CREAM_SANDWICH) and above.
        supportsCalendar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        // Picture storing is reported only when this process or its caller holds
        // WRITE_EXTERNAL_STORAGE; a denied permission makes the creative see storePicture as
        // false.
        supportsStorePicture =  getContext().checkCallingOrSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED;
        supportsInlineVideo = true;
        supportsVpaid = true;

        // For example, with storage permission denied on API 14 or above this yields
        // "mraid.setSupports(true,true,true,false,true,true);", matching the six parameters of the
        // script's setSupports in order.
        SET_SUPPORTS = "mraid.setSupports(" + supportsSms + "," + supportsTel + "," + supportsCalendar +
            "," + supportsStorePicture + "," + supportsInlineVideo + "," + supportsVpaid + ");";
        SET_DEFAULT_POSITION = "mraid.getCurrentPosition();";
        FIRE_READY = "mraid.fireReady();";
        // Registered with the base view before the bridge and client are set up.
        registerProviderListener(providerListener);

        this.mraidJavascriptInterfaceListener = mraidJavascriptInterfaceListener;
        // The listener gets its back-reference to this view before the bridge object exists, so
        // calls arriving from the creative can already reach the view.
        mraidJavascriptInterfaceListener.setAdView(this);
        MraidJavascriptInterface mraidJavascriptInterface = new MraidJavascriptInterface(context, mraidJavascriptInterfaceListener);
        // The name "mraidBridge" must match every call in the injected script and in checkReady's
        // loop; renaming it on one side only breaks all creative-to-Java calls.
        this.addJavascriptInterface(mraidJavascriptInterface, "mraidBridge");
        // The view fills its parent; the RelativeLayout params assume a RelativeLayout container.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The client reports resources and responses to CreativeInfoManager and keeps every
        // navigation out of this view.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView$1;->onLoadResource(Landroid/webkit/WebView;Ljava/lang/String;)V");
                // With the SDK disabled, the resource is loaded with default handling only,
                // without reporting or timing.
                if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
                    super.onLoadResource(view, url);
                    return;
                }
                // Every resource URL is reported to CreativeInfoManager before the default
                // handling runs.
                CreativeInfoManager.onResourceLoaded("com.evriria.sdk", url);
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.evriria.sdk",
                        "Lcom/evriria/sdk/view/component/ASMraidWebView$1;->onLoadResource(Landroid/webkit/WebView;Ljava/lang/String;)V");
                super.onLoadResource(view, url);
                EvriRiaLog.d(this.getClass().getSimpleName(), "Loading resource: " + url);
                instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView$1;->onLoadResource(Landroid/webkit/WebView;Ljava/lang/String;)V");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView$1;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
                // Page completion is only forwarded to EvriRiaNetworkBridge; the MRAID handshake
                // is started by the injected script, not from here.
                EvriRiaNetworkBridge.webViewOnPageFinished(view, url);
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.evriria.sdk",
                        "Lcom/evriria/sdk/view/component/ASMraidWebView$1;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
                instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView$1;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the creative starts is handed to an external browser through
                // LaunchBrowserCommand.
                EvriRiaLog.d(this.getClass().getSimpleName(), "Loading URL: " + url);
                LaunchBrowserCommand launchBrowserCommand = new LaunchBrowserCommand(getContext(), url);
                launchBrowserCommand.execute();
                // Returning true stops the WebView from loading the URL itself, so the creative
                // page stays in place.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The base client's response is passed through CreativeInfoManager, and whatever
                // it returns is what the WebView uses.
                return CreativeInfoManager.onWebViewResponse("com.evriria.sdk", url, super.shouldInterceptRequest(view, url));
            }
        });

        // From API 17 (JELLY_BEAN_MR1) media may start without a user tap, which creatives that
        // autoplay video need.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Lets the provider pause and resume this WebView through the standard WebView pause and
        // resume calls.
        PlayPauseListener playPauseListener = new PlayPauseListener() {
            @Override
            public void onPause() {
                ASMraidWebView.this.pause();
            }

            @Override
            public void onPlay() {
                ASMraidWebView.this.resume();
            }
        };

        // Hands the play/pause control to the provider as the last setup step.
        providerListener.onPlayPauseListenerCreated(playPauseListener);
        StartTimeStats.getInstance().stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;-><init>(Landroid/content/Context;Lcom/evriria/sdk/controller/listener/MraidJavascriptInterfaceListener;Lcom/evriria/sdk/controller/listener/ProviderListener;Ljava/lang/String;Ljava/lang/Long;Lcom/evriria/sdk/EvriRiaTransactionInformation;)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the SDK disabled the view measures as 0 by 0 and so takes no space in the layout.
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Rewrites the creative's markup so that the injected `mraid` object exists before the
     * creative's own scripts run.
     */
    @Override
    protected String processData(String data) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->processData(Ljava/lang/String;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            // The disabled path still calls the base implementation, but it discards that result
            // and returns DexBridge's empty String instead.
            super.processData(data);
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->processData(Ljava/lang/String;)Ljava/lang/String;");
        // The first quoted mraid.js reference, in single or double quotes, is renamed so that it
        // does not replace the injected object; for example `<script src="mraid.js">` becomes
        // `<script src='replacement'>`. Only the first match is changed.
        String newData = data.replaceFirst("['\"]mraid\\.js['\"]", "'replacement'");
        // Matching of the tags below is exact and case-sensitive, so `<HEAD>` or `<head
        // lang="en">` does not count as `<head>`. The script is also used as a regex replacement
        // string, so it must stay free of `$` and backslash characters or replaceFirst will read
        // them as group references or escapes.
        String mraidScript = MRAID;
        // The script goes right after the first <head>, else the first <body>, else the first
        // html tag (with any attributes), so mraid is defined before the creative's own scripts run. Markup with none of
        // these tags is wrapped in a body with the script in front.
        if(newData.contains("<head>"))
            newData =  newData.replaceFirst("<head>", "<head>" + mraidScript);
        else if(newData.contains("<body>"))
            newData =  newData.replaceFirst("<body>", "<body>" + mraidScript);
        else if(newData.contains("<html"))
            newData =  newData.replaceFirst("<html[^>]*>", "$0" + mraidScript);
        else
            newData = "<body>" + mraidScript + newData + "</body>";
        // For markup with no head, body or html tag, such as "<div>ad</div>", the result is
        // "<body>" + script + "<div>ad</div></body>".
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->processData(Ljava/lang/String;)Ljava/lang/String;");
        return newData;
    }
    
    /**
     * The base cleanup runs first, then the listener's, so the listener is released after the
     * view's own resources.
     */
    @Override
    public void cleanup() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->cleanup()V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            super.cleanup();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/view/component/ASMraidWebView;->cleanup()V");
        super.cleanup();
        mraidJavascriptInterfaceListener.cleanup();
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->cleanup()V");
    }

    /**
     * One-way switch; repeated calls leave the flag true.
     */
    public void setIsExpandedBannerWithUrl() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->setIsExpandedBannerWithUrl()V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->setIsExpandedBannerWithUrl()V");
        isExpandedBannerWithUrl = true;
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->setIsExpandedBannerWithUrl()V");
    }

    /**
     * Returns null when the SDK is disabled, so callers must handle a null listener.
     */
    public MraidJavascriptInterfaceListener getMraidJavascriptInterfaceListener() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->getMraidJavascriptInterfaceListener()Lcom/evriria/sdk/controller/listener/MraidJavascriptInterfaceListener;");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->getMraidJavascriptInterfaceListener()Lcom/evriria/sdk/controller/listener/MraidJavascriptInterfaceListener;");
        MraidJavascriptInterfaceListener listener = mraidJavascriptInterfaceListener;
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->getMraidJavascriptInterfaceListener()Lcom/evriria/sdk/controller/listener/MraidJavascriptInterfaceListener;");
        return listener;
    }

    /**
     * The listener immediately receives the current orientation values, so one registered after
     * the creative has set them is still in sync. Passing null clears it, and later
     * setOrientationProperties calls then only update the fields.
     */
    public void setOnSetOrientationPropertiesListener(OnSetOrientationPropertiesListener onSetOrientationPropertiesListener) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->setOnSetOrientationPropertiesListener(Lcom/evriria/sdk/controller/listener/OnSetOrientationPropertiesListener;)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->setOnSetOrientationPropertiesListener(Lcom/evriria/sdk/controller/listener/OnSetOrientationPropertiesListener;)V");
        this.onSetOrientationPropertiesListener = onSetOrientationPropertiesListener;
        if(onSetOrientationPropertiesListener != null)
            this.onSetOrientationPropertiesListener.onSetOrientationProperties(allowOrientationChange, forceOrientation);
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->setOnSetOrientationPropertiesListener(Lcom/evriria/sdk/controller/listener/OnSetOrientationPropertiesListener;)V");
    }

    /**
     * Reports LOADING until isReady has run; with the SDK disabled, DexBridge's empty object is
     * returned instead of a real state.
     */
    public MraidState getMraidState() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->getMraidState()Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return (MraidState) DexBridge.generateEmptyObject("Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->getMraidState()Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;");
        MraidState state = mraidState;
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->getMraidState()Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;");
        return state;
    }
    
    /**
     * Sets the state of the ad and updates all listeners that allow the JS creative to adjust itself accordingly.
     */
    public void updateMraidState(MraidState newMraidState) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->updateMraidState(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->updateMraidState(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;)V");
        // Delegates with empty prefix and postfix, so only the stateChange event is sent to the
        // creative.
        updateMraidState(newMraidState, "", "");
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->updateMraidState(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;)V");
    }

    /**
     * Sets the state of the ad and updates all listeners that allow the JS creative to adjust itself accordingly.
     * The prefix and postfix scripts run before and after the state change event.
     */
    public void updateMraidState(MraidState newMraidState, String prefix, String postfix) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->updateMraidState(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;Ljava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->updateMraidState(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;Ljava/lang/String;Ljava/lang/String;)V");
        // The field is updated before the script runs, so a bridge call made from inside a
        // stateChange listener reads the new state.
        mraidState = newMraidState;
        // The state name is a String, so formatArg quotes it; the resulting script has the form
        // mraid.fireEvent('<event name>',"<state name>");.
        String fireEventJs = eventJs(MraidEvent.STATE_CHANGE, new Object[] {newMraidState.getName()});
        // Prefix, event and postfix are joined into one script, which keeps their order; isReady
        // depends on this to set supports before stateChange and fire ready after it.
        WebViewJSRunner.runIt(this, prefix + fireEventJs + postfix);

        // Only RESIZED, EXPANDED and DEFAULT trigger a size-change notification; any other state
        // only fires stateChange.
        if(newMraidState == MraidState.RESIZED || newMraidState == MraidState.EXPANDED || newMraidState == MraidState.DEFAULT) {
            mraidJavascriptInterfaceListener.onSizeChange();
        }
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->updateMraidState(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidState;Ljava/lang/String;Ljava/lang/String;)V");
    }

    public void onExpandedBannerClose() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->onExpandedBannerClose()V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->onExpandedBannerClose()V");
        ((MraidBannerJavascriptInterfaceListener)mraidJavascriptInterfaceListener).closeResizedBanner();
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->onExpandedBannerClose()V");
    }

    /**
     * Called with the JSON the script's setOrientationProperties sends, which always carries both
     * keys because the script stringifies its whole orientationProperties object.
     */
    public void setOrientationProperties(JSONObject orientationProperties) throws JSONException {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->setOrientationProperties(Lorg/json/JSONObject;)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->setOrientationProperties(Lorg/json/JSONObject;)V");
        // getBoolean and getString throw JSONException for a missing or wrongly typed key. If only
        // forceOrientation fails, allowOrientationChange has already changed and the listener is
        // not called.
        allowOrientationChange = orientationProperties.getBoolean("allowOrientationChange");
        forceOrientation = orientationProperties.getString("forceOrientation");
        // With no listener registered, the values are only stored, and
        // setOnSetOrientationPropertiesListener delivers them later.
        if (onSetOrientationPropertiesListener != null) {
            onSetOrientationPropertiesListener.onSetOrientationProperties(allowOrientationChange, forceOrientation);
        }
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->setOrientationProperties(Lorg/json/JSONObject;)V");
    }

    public void fireViewableChange(boolean viewable) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->fireViewableChange(Z)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->fireViewableChange(Z)V");
        // The boolean is written bare, e.g. mraid.fireEvent('<event name>',true);, and the
        // script's fireEvent then stores it in mraid.viewable when the event is viewableChange.
        WebViewJSRunner.runIt(this, eventJs(MraidEvent.VIEWABLE_CHANGE, new Object[] {viewable}));
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->fireViewableChange(Z)V");
    }

    /**
     * Sends any MraidEvent to the creative; argumentsArray must not be null because formatArgs
     * iterates it, while an empty array fires the event with no arguments.
     */
    public void fireEvent(MraidEvent event, Object[] argumentsArray) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->fireEvent(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidEvent;[Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->fireEvent(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidEvent;[Ljava/lang/Object;)V");
        WebViewJSRunner.runIt(this, eventJs(event, argumentsArray));
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->fireEvent(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidEvent;[Ljava/lang/Object;)V");
    }

    public void checkReady() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->checkReady()V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/view/component/ASMraidWebView;->checkReady()V");
        // The script starts mraid.eventsListeners['ready'] as an empty array, which JavaScript
        // treats as true, so once the injected object exists this goes straight to
        // mraidBridge.isReady().
        String readyLoop = "if(mraid.eventsListeners['ready']) {mraidBridge.isReady();} else {setTimeout(mraidBridge.checkReady(), 200);}";
        WebViewJSRunner.runIt(this, readyLoop);
        // viewableChange(true) is queued right after the ready check, so the creative is told it
        // is viewable as part of the handshake.
        fireViewableChange(true);
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->checkReady()V");
    }

    public void isReady() {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->isReady()V");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/view/component/ASMraidWebView;->isReady()V");
        // The order inside one script is: set supports, call getCurrentPosition (which saves the
        // default position), fire stateChange with DEFAULT, then fireReady. As a result, ready
        // listeners already see supports, a default position and the DEFAULT state, and fireReady
        // also sets mraid.viewable to true.
        updateMraidState(MraidState.DEFAULT, SET_SUPPORTS + "mraid.getCurrentPosition();", "mraid.fireReady();");
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->isReady()V");
    }

    /**
     * Builds the call to the script's fireEvent; for example, arguments {true} give
     * "mraid.fireEvent('<event name>',true);" and an empty array gives "mraid.fireEvent('<event
     * name>');".
     */
    private static String eventJs(MraidEvent event, Object[] argumentsArray) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->eventJs(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidEvent;[Ljava/lang/Object;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->eventJs(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidEvent;[Ljava/lang/Object;)Ljava/lang/String;");
        String js = "mraid.fireEvent('" + event.getName() + "'" + formatArgs(argumentsArray) + ");";
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->eventJs(Lcom/evriria/sdk/adapter/asaerserv/mraid/MraidEvent;[Ljava/lang/Object;)Ljava/lang/String;");
        return js;
    }
    
    private static String formatArgs(Object[] args) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->formatArgs([Ljava/lang/Object;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->formatArgs([Ljava/lang/Object;)Ljava/lang/String;");
        // Each argument is added with a leading comma, so the result is either empty or starts
        // with a comma and fits right after the event name; for example {"a", 5} gives ,"a",5.
        String result = "";
        // Throws NullPointerException when args is null.
        for (Object arg : args) {
            result = result + "," + formatArg(arg);
        }
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->formatArgs([Ljava/lang/Object;)Ljava/lang/String;");
        return result;
    }

    private static String formatArg(Object o) {
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/view/component/ASMraidWebView;->formatArg(Ljava/lang/Object;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.evriria.sdk")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.evriria.sdk",
                "Lcom/evriria/sdk/view/component/ASMraidWebView;->formatArg(Ljava/lang/Object;)Ljava/lang/String;");
        String formatted;
        // Only Boolean and Integer are written as bare JavaScript literals; Long, Double and every
        // other type become quoted strings, so 2.5 arrives in JavaScript as "2.5".
        if (o instanceof Boolean || o instanceof Integer) {
            formatted = o.toString();
        } else {
            // A null argument becomes the quoted text "null" rather than JavaScript null, and
            // JSONObject.quote escapes quotes and backslashes so the value stays inside its string
            // literal.
            formatted = JSONObject.quote(String.valueOf(o));
        }
        instance.stopMeasure("Lcom/evriria/sdk/view/component/ASMraidWebView;->formatArg(Ljava/lang/Object;)Ljava/lang/String;");
        return formatted;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DexBridge.isSDKEnabled("com.evriria.sdk");
        // Every touch is reported to DetectTouchUtils and then dispatched normally, whether the
        // SDK is enabled or not.
        DetectTouchUtils.webViewOnTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
