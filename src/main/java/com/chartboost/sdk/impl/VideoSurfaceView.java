/*
 * Plays a local video file on a SurfaceView through MediaPlayer and exposes start, pause, seek,
 * duration and position through VideoPlayerView.VideoControl. Two integer fields drive it:
 * currentState records what the player has actually reached and targetState records what callers
 * last asked for, so a start or seek issued before the player is prepared, or before the surface
 * exists, is replayed later by onPrepared or surfaceChanged. A player is opened only when both a
 * URI (setVideoURI) and a surface holder (surfaceCreated) are present, whichever arrives second,
 * and surfaceDestroyed frees it. Each public method and player or surface callback is a wrapper
 * that logs, checks DexBridge.isSDKEnabled and times a matching Impl method with StartTimeStats;
 * the Impl methods hold the logic.
 */
package com.chartboost.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.chartboost.sdk.Libraries.CBLogging;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.ChartboostFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public class VideoSurfaceView extends SurfaceView implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, VideoPlayerView.VideoControl {

    /**
     * Fits the video's aspect ratio inside the size the parent allows, shrinking whichever side
     * would overflow; while either video dimension is 0 the view takes the full default size.
     * getDefaultSize with a minimum of 0 yields the spec size for AT_MOST and EXACTLY specs and 0
     * for UNSPECIFIED.
     */
    protected void onMeasureImpl(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // widthSpecSize keeps the original width because width is overwritten next, while the
            // height bound must still use it. Example: spec 1080x1920 with a 1280x720 video gives
            // width min(1080, round(1920*1.7778)=3413)=1080 and height min(1920,
            // round(1080*0.5625)=608)=608, so the view measures 1080x608.
            int widthSpecSize = width;
            width = Math.min(widthSpecSize, Math
                    .round(height * ((float) videoWidth / videoHeight)));
            height = Math.min(height, Math
                    .round(widthSpecSize * ((float) videoHeight / videoWidth)));
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The StartTimeStats argument exists so the public constructor can run logConstruction first;
     * it is not read here. If the gate reports the SDK disabled, construction stops here, so no
     * surface callback is registered and the surface methods below never run for this view.
     */
    private VideoSurfaceView(Context ctx, StartTimeStats stats) {
        super(ctx);
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;-><init>(Landroid/content/Context;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.chartboost|Lcom/chartboost/sdk/impl/at;-><init>(Landroid/content/Context;)V")) {
            return;
        }
        // Fields are set before initVideoView, which repeats the state resets and also registers
        // this view as the holder's callback.
        tag = "VideoSurfaceView";
        currentState = 0;
        targetState = 0;
        surfaceHolder = null;
        mediaPlayer = null;

        initVideoView();
    }

    public VideoSurfaceView(Context context) {
        this(context, logConstruction());
        // Ends the timing started by startMeasureIfSDKEnabled in the private constructor.
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/at;-><init>(Landroid/content/Context;)V");
    }

    // Logs the construction before delegating, since statements cannot precede this(...).
    private static StartTimeStats logConstruction() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;-><init>(Landroid/content/Context;)V");
        return StartTimeStats.getInstance();
    }

    /**
     * Registering the callback is what later drives openVideo on surfaceCreated and the release on
     * surfaceDestroyed. Push buffers let the player write frames straight into the surface; newer
     * Android releases ignore this type and set it themselves.
     */
    @SuppressWarnings("deprecation")
    private void initVideoViewImpl() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = 0;
        targetState = 0;
    }

    /**
     * Goes through the gated two-argument setVideoURI with null headers.
     */
    public void setVideoURIImpl(Uri videoUri) {
        setVideoURI(videoUri, (Map<String, String>) null);
    }

    /**
     * seekWhenPrepared is reset so a pending seek from an earlier video is not applied to this
     * one. If the surface does not exist yet, openVideo returns at once and surfaceCreated opens
     * the video later.
     */
    public void setVideoURIImpl(Uri videoUri, Map<String, String> headers) {
        this.videoUri = videoUri;
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Needs both a URI and a surface holder; whichever of setVideoURI or surfaceCreated supplies
     * the second one triggers the real open.
     */
    @SuppressWarnings("deprecation")
    private void openVideoImpl() {
        if (videoUri == null || surfaceHolder == null) {
            return;
        }

        // Send a pause to any player which might be listening to this.
        Intent pauseIntent = putExtra(new Intent("com.android.music.musicservicecommand"), "command", "pause");
        sendBroadcast(getContext(), pauseIntent);
        // Passing false frees any earlier player but keeps targetState, so a start() issued before
        // this open still takes effect after preparation.
        releaseMediaPlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            // All listeners are attached before prepareAsync so no prepared, size, error or
            // buffering event from this player is missed.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // -1 clears the duration cached for an earlier video; getDurationImpl refills it once
            // the player is prepared.
            duration = -1;
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            bufferProgress = 0;
            // The display must be set before preparation so decoded frames have a target; the
            // guard above makes surfaceHolder non-null here.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // The URI's string form is used directly as a filesystem path; a missing or unreadable
            // file raises an IOException handled below.
            FileInputStream fis = ChartboostFilesBridge.fileInputStreamCtor(new File(videoUri.toString()));
            try {
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                // The stream can be closed right after setDataSource returns, because the player
                // keeps its own reference to the descriptor; a rejected file is closed too.
                fis.close();
            }
            // Preparation is asynchronous: state 1 marks it in progress and onPreparedImpl moves
            // it to 2.
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IOException ex) {
            CBLogging.c("VideoSurfaceView", "Unable to open content: " + videoUri, ex);
            currentState = -1;
            targetState = -1;
            onError(mediaPlayer, 1, 0);
        } catch (IllegalArgumentException ex) {
            CBLogging.c("VideoSurfaceView", "Unable to open content: " + videoUri, ex);
            currentState = -1;
            targetState = -1;
            onError(mediaPlayer, 1, 0);
        }
    }

    /**
     * Should be called every time the video size changes.
     */
    public void onVideoSizeChangedImpl(MediaPlayer mp, int width, int height) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
    }

    /**
     * Runs when prepareAsync finishes: marks state 2, reads the video size, notifies the listener,
     * applies a pending seek, and starts playback if a start was requested and the surface already
     * fits the video.
     */
    public void onPreparedImpl(MediaPlayer mp) {
        currentState = 2;
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();

        // The listener runs before the pending seek and start, so it sees the player at its
        // initial position and not yet playing.
        if (preparedListener != null) {
            preparedListener.onPrepared(mediaPlayer);
        }

        // seekTo now finds isInPlaybackState true because currentState is 2, so it seeks at once
        // and clears seekWhenPrepared.
        if (seekWhenPrepared != 0) {
            seekTo(seekWhenPrepared);
        }

        if (videoWidth != 0 && videoHeight != 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);

            // Start waits until the surface already matches the video; otherwise the setFixedSize
            // call above leads to surfaceChanged with the new size and surfaceChangedImpl does the
            // start. Example: a 640x360 video on a surface last reported as 0x0 is not started
            // here but in surfaceChanged(640, 360).
            if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                if (targetState == 3) {
                    start();
                }
            }
        } else if (targetState == 3) {
            start();
        }
    }

    /**
     * targetState 5 stops a later surfaceChanged or onPrepared from restarting playback, and the
     * currentState check fires the completion listener once per entry into the completed state.
     */
    public void onCompletionImpl(MediaPlayer mp) {
        targetState = 5;
        if (currentState != 5) {
            currentState = 5;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    }

    /**
     * Also called directly from openVideoImpl when opening fails. Returns true whether or not the
     * error listener handled the error; true tells MediaPlayer the error was handled, so it does
     * not go on to call onCompletion. Both states become -1, which keeps every control method away
     * from the player until the next open.
     */
    public boolean onErrorImpl(MediaPlayer mp, int framework_err, int impl_err) {
        CBLogging.a("VideoSurfaceView", "Error: " + framework_err + "," + impl_err);
        currentState = -1;
        targetState = -1;

        if (errorListener != null) {
            if (errorListener.onError(mediaPlayer, framework_err, impl_err)) {
                return true;
            }
        }
        return true;
    }

    /**
     * percent is the buffered share of the content, 0 to 100, and is only stored.
     */
    public void onBufferingUpdateImpl(MediaPlayer mp, int percent) {
        bufferProgress = percent;
    }

    /**
     * One listener of each kind is kept; a new call replaces the old one, and null turns the
     * callback off because the Impl callbacks check for null.
     */
    public void setOnPreparedListenerImpl(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListenerImpl(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListenerImpl(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    /**
     * Records the surface size, then starts playback only when a start is pending and the surface
     * has reached the video's size, completing the deferred start from onPreparedImpl.
     */
    public void surfaceChangedImpl(SurfaceHolder holder, int format, int w, int h) {
        surfaceWidth = w;
        surfaceHeight = h;
        boolean isValidState = (targetState == 3);
        boolean hasValidSize = (videoWidth == w && videoHeight == h);
        if (mediaPlayer != null && isValidState && hasValidSize) {
            // A seek requested while the player was not ready is replayed before starting.
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            start();
        }
    }

    public void surfaceCreatedImpl(SurfaceHolder holder) {
        // The holder is stored first so openVideoImpl's guard passes; with no URI set yet, the
        // open waits for setVideoURI.
        surfaceHolder = holder;
        openVideo();
    }

    public void surfaceDestroyedImpl(SurfaceHolder holder) {
        // Clearing the holder first keeps openVideo from opening on a destroyed surface; releasing
        // with true also drops targetState, so playback does not resume by itself when a new
        // surface appears.
        surfaceHolder = null;
        releaseMediaPlayer(true);
    }

    /**
     * reset returns the player to idle before release frees it; with no player this does nothing,
     * so repeated calls change no state.
     */
    private void releaseMediaPlayerImpl(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (cleartargetstate) {
                targetState = 0;
            }
        }
    }

    /**
     * targetState 3 is set even when the player is not ready, so onPreparedImpl or
     * surfaceChangedImpl starts it later.
     */
    public void startImpl() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    /**
     * Only a player that is actually playing is paused; in every case targetState 4 cancels a
     * deferred start so onPrepared and surfaceChanged will not begin playback.
     */
    public void pauseImpl() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = 4;
            }
        }
        targetState = 4;
    }

    /**
     * The duration in milliseconds is read from the player once and cached; a non-positive value
     * is queried again on each call. Outside the playback state it returns -1 and resets the
     * cache, so a new video never reuses the old length.
     */
    public int getDurationImpl() {
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    /**
     * Returns 0 before preparation, after an error and after release, instead of querying a player
     * that cannot report a position.
     */
    public int getCurrentPositionImpl() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * In the playback state the seek happens now and any pending position is dropped; otherwise
     * the position is saved for onPreparedImpl or surfaceChangedImpl. A pending value of 0 means
     * no seek, which matches the start position anyway.
     */
    public void seekToImpl(int seekto) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(seekto);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = seekto;
        }
    }

    public boolean isPlayingImpl() {
        return (isInPlaybackState() && mediaPlayer.isPlaying());
    }

    /**
     * True for states 2, 3, 4 and 5, set by onPrepared, start, pause and onCompletion; false for
     * -1 after errors, 0 before any open or after release, and 1 while prepareAsync is pending.
     */
    private boolean isInPlaybackStateImpl() {
        return (mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1);
    }

    public void setVideoSizeImpl(int width, int height) {
        // Intentionally does nothing.
    }

    private String tag;
    /**
     * Video dimensions reported by the player; 0 until known, and both onMeasureImpl and the start
     * checks treat 0 as unknown.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Last size passed to surfaceChanged, compared with the video size in onPreparedImpl.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private Uri videoUri;

    private Map<String, String> headers;

    /**
     * Cached duration in milliseconds, -1 when unknown.
     */
    private int duration;
    private int bufferProgress;
    /**
     * currentState is what the player has reached; targetState is what was last requested: 3 after
     * start, 4 after pause, 5 after completion, -1 after an error, 0 after init or a clearing
     * release.
     */
    private int currentState;
    private int targetState;
    /**
     * Position in milliseconds to seek to once the player is ready; 0 means none.
     */
    private int seekWhenPrepared;

    private SurfaceHolder surfaceHolder;
    /**
     * Created only in openVideoImpl and freed only in releaseMediaPlayerImpl.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    /**
     * Same wrapper shape as every method below: log the call, return early when the SDK is
     * disabled, otherwise run the Impl method between startMeasure and stopMeasure with a key that
     * matches the log line. Impl methods that call start, seekTo, openVideo or releaseMediaPlayer
     * pass through this gate again.
     */
    private void releaseMediaPlayer(boolean cleartargetstate) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a(Z)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a(Z)V");
        releaseMediaPlayerImpl(cleartargetstate);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a(Z)V");
    }

    private void initVideoView() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->f()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->f()V");
        initVideoViewImpl();
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->f()V");
    }

    private void openVideo() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->g()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->g()V");
        openVideoImpl();
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->g()V");
    }

    /**
     * Returns false when the SDK is disabled, so each Impl method that checks it treats the player
     * as not ready.
     */
    private boolean isInPlaybackState() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->h()Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->h()Z");
        boolean result = isInPlaybackStateImpl();
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->h()Z");
        return result;
    }

    /**
     * A null intent is not broadcast.
     */
    public static void sendBroadcast(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->sendBroadcast(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.sendBroadcast(intent);
    }

    /**
     * For a null intent, returns the object DexBridge.generateEmptyObject builds for the Intent
     * type instead of calling putExtra.
     */
    public static Intent putExtra(Intent intent, String name, String value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }

    @Override
    public void start() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a()V");
        startImpl();
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a()V");
    }

    @Override
    public void seekTo(int seekto) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a(I)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a(I)V");
        seekToImpl(seekto);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a(I)V");
    }

    @Override
    public void setVideoSize(int width, int height) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a(II)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a(II)V");
        setVideoSizeImpl(width, height);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a(II)V");
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnCompletionListener;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnCompletionListener;)V");
        setOnCompletionListenerImpl(l);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnCompletionListener;)V");
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnErrorListener;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnErrorListener;)V");
        setOnErrorListenerImpl(l);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnErrorListener;)V");
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnPreparedListener;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnPreparedListener;)V");
        setOnPreparedListenerImpl(l);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a(Landroid/media/MediaPlayer$OnPreparedListener;)V");
    }

    @Override
    public void setVideoURI(Uri videoUri) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a(Landroid/net/Uri;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a(Landroid/net/Uri;)V");
        setVideoURIImpl(videoUri);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a(Landroid/net/Uri;)V");
    }

    /**
     * setVideoURIImpl(Uri) also reaches this form, with null headers.
     */
    public void setVideoURI(Uri videoUri, Map<String, String> headers) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->a(Landroid/net/Uri;Ljava/util/Map;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->a(Landroid/net/Uri;Ljava/util/Map;)V");
        setVideoURIImpl(videoUri, headers);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->a(Landroid/net/Uri;Ljava/util/Map;)V");
    }

    @Override
    public void pause() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->b()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->b()V");
        pauseImpl();
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->b()V");
    }

    @Override
    public int getDuration() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->c()I");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return 0;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->c()I");
        int result = getDurationImpl();
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->c()I");
        return result;
    }

    @Override
    public int getCurrentPosition() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->d()I");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return 0;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->d()I");
        int result = getCurrentPositionImpl();
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->d()I");
        return result;
    }

    @Override
    public boolean isPlaying() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->e()Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->e()Z");
        boolean result = isPlayingImpl();
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->e()Z");
        return result;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->onBufferingUpdate(Landroid/media/MediaPlayer;I)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->onBufferingUpdate(Landroid/media/MediaPlayer;I)V");
        onBufferingUpdateImpl(mp, percent);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->onBufferingUpdate(Landroid/media/MediaPlayer;I)V");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->onCompletion(Landroid/media/MediaPlayer;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->onCompletion(Landroid/media/MediaPlayer;)V");
        onCompletionImpl(mp);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->onCompletion(Landroid/media/MediaPlayer;)V");
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->onError(Landroid/media/MediaPlayer;II)Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->onError(Landroid/media/MediaPlayer;II)Z");
        boolean result = onErrorImpl(mp, framework_err, impl_err);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->onError(Landroid/media/MediaPlayer;II)Z");
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->onMeasure(II)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(0, 0);
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->onMeasure(II)V");
        onMeasureImpl(widthMeasureSpec, heightMeasureSpec);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->onMeasure(II)V");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->onPrepared(Landroid/media/MediaPlayer;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->onPrepared(Landroid/media/MediaPlayer;)V");
        onPreparedImpl(mp);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->onPrepared(Landroid/media/MediaPlayer;)V");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->onVideoSizeChanged(Landroid/media/MediaPlayer;II)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->onVideoSizeChanged(Landroid/media/MediaPlayer;II)V");
        onVideoSizeChangedImpl(mp, width, height);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->onVideoSizeChanged(Landroid/media/MediaPlayer;II)V");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->surfaceChanged(Landroid/view/SurfaceHolder;III)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->surfaceChanged(Landroid/view/SurfaceHolder;III)V");
        surfaceChangedImpl(holder, format, w, h);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->surfaceChanged(Landroid/view/SurfaceHolder;III)V");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->surfaceCreated(Landroid/view/SurfaceHolder;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->surfaceCreated(Landroid/view/SurfaceHolder;)V");
        surfaceCreatedImpl(holder);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->surfaceCreated(Landroid/view/SurfaceHolder;)V");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/at;->surfaceDestroyed(Landroid/view/SurfaceHolder;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/at;->surfaceDestroyed(Landroid/view/SurfaceHolder;)V");
        surfaceDestroyedImpl(holder);
        stats.stopMeasure("Lcom/chartboost/sdk/impl/at;->surfaceDestroyed(Landroid/view/SurfaceHolder;)V");
    }
}
