/*
 * Plays a local video file inside a TextureView and offers play, pause, seek, duration and
 * position through VideoPlayer.VideoControl. Opening needs both a file path from setVideoUri and a
 * Surface built from the view's SurfaceTexture, and whichever arrives last triggers openVideoImpl,
 * which builds a MediaPlayer and prepares it asynchronously. Two integer fields carry the state:
 * playState tracks what the player has reached and targetState what callers last asked for, so a
 * start() or seekTo() issued before preparation is replayed in onPreparedImpl. The VideoControl
 * and listener methods at the end are wrappers that log, return early with a default when
 * DexBridge.isSDKEnabled is false, and otherwise time the matching Impl method between
 * StartTimeStats startMeasure and stopMeasure.
 */
package com.chartboost.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import com.chartboost.sdk.Libraries.CBLogging;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.ChartboostFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public class VideoTextureView extends TextureView implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener, VideoPlayer.VideoControl {

    /**
     * Listeners supplied through the setOn...Listener methods; each is invoked with the
     * mediaPlayer field rather than the player passed to the callback, and a null listener is
     * skipped.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    /**
     * Read as a plain file path through toString(), both for the FileInputStream and for the
     * metadata retriever; while it is null, openVideoImpl does nothing.
     */
    private Uri videoUri; // path string
    private Map<String, String> headers;

    /**
     * Last percentage reported by onBufferingUpdate, reset to 0 whenever a new player is created.
     */
    private int bufferPercent;
    /**
     * Cached duration in milliseconds; -1 means not read yet, and getDurationImpl fills it once
     * the player reaches a playback state.
     */
    private int duration;
    private String logTag;
    private MediaPlayer mediaPlayer = null;
    /**
     * Seek target in milliseconds kept until the player can seek; 0 means none, so a request to
     * seek to 0 before preparation is not kept.
     */
    private int pendingSeekPosition;
    /**
     * Codes as the code assigns them: -1 error, 0 idle, 1 after prepareAsync, 2 prepared, 3 after
     * start, 4 after pause, 5 after completion.
     */
    private int playState = 0;
    private Surface surface = null;
    /**
     * Same codes as playState, but records what callers requested; onPreparedImpl and
     * onSurfaceTextureSizeChangedImpl start playback when it is 3.
     */
    private int targetState = 0;
    /**
     * Video size in pixels, first from file metadata and later from the player; a 0 in either one
     * makes setVideoSizeImpl skip scaling.
     */
    private int videoHeight;
    private int videoWidth;

    /**
     * Does the real setup after the public constructor has logged. If startMeasureIfSDKEnabled
     * returns false it returns before initView, so the fields keep their initializer values, no
     * SurfaceTextureListener is registered and no video is ever opened.
     */
    private VideoTextureView(final Context context, final StartTimeStats stats) {
        super(context);
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;-><init>(Landroid/content/Context;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.chartboost|Lcom/chartboost/sdk/impl/au;-><init>(Landroid/content/Context;)V")) {
            return;
        }
        logTag = "VideoTextureView";
        playState = 0;
        targetState = 0;
        surface = null;
        mediaPlayer = null;

        // Goes through the wrapper, so it can still be skipped by the isSDKEnabled check.
        initView();
    }

    /**
     * The logConstructorCall argument is evaluated before the private constructor's super call, so
     * the log line comes first; stopMeasure then closes the measurement, and it runs even when the
     * private constructor returned early.
     */
    public VideoTextureView(final Context context) {
        this(context, logConstructorCall());
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;-><init>(Landroid/content/Context;)V");
    }

    // Logs the construction and returns the stats instance before the delegating constructor runs
    private static StartTimeStats logConstructorCall() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;-><init>(Landroid/content/Context;)V");
        return StartTimeStats.getInstance();
    }

    /**
     * reset then release frees the native player, and the flag decides whether targetState is
     * cleared as well. With no player nothing happens, so targetState is kept in that case even
     * when the flag is true.
     */
    private void releasePlayerImpl(final boolean releaseTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
            if (releaseTargetState) {
                targetState = 0;
            }
        }
    }

    /**
     * Registering this view as its own SurfaceTextureListener is what later delivers the Surface
     * that openVideoImpl needs; the view also becomes focusable and asks for focus.
     */
    private void initViewImpl() {
        videoWidth = 0;
        videoHeight = 0;
        setSurfaceTextureListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playState = 0;
        targetState = 0;
    }

    /**
     * Called from setVideoUriImpl, onSurfaceTextureAvailableImpl and, when the media server died,
     * onErrorImpl; it waits until both a path and a Surface exist.
     */
    private void openVideoImpl() {
        if (videoUri != null && surface != null) {
            // Tell the music playback service to pause
            Intent i = new Intent("com.android.music.musicservicecommand");
            // putExtra adds the extra to this same Intent, so the returned value is not needed.
            putExtraSafely(i, "command", "pause");
            sendBroadcastSafely(getContext(), i);

            // we shouldn't clear the target state, because somebody might have
            // called start() previously
            releasePlayerWrapper(false);

            // Fills videoWidth and videoHeight from the file before the player exists, so a size
            // is known before the player reports one.
            loadVideoSizeWrapper();
            try {
                // Every listener points back to this view, whose wrapper methods route each event
                // to its Impl method.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                // Cleared so getDurationImpl asks the new player instead of returning the old
                // file's length.
                duration = -1;
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                bufferPercent = 0;
                // The Uri's string form is used directly as a file path.
                FileInputStream stream = ChartboostFilesBridge.fileInputStreamCtor(new File(videoUri.toString()));
                try {
                    mediaPlayer.setDataSource(stream.getFD());
                } finally {
                    // MediaPlayer allows the descriptor to be closed as soon as setDataSource
                    // returns, and a rejected file is closed too.
                    stream.close();
                }
                mediaPlayer.setSurface(surface);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // prepareAsync returns at once; onPrepared later moves playState from 1 to 2.
                mediaPlayer.prepareAsync();
                playState = 1;
            } catch (IOException iOException) {
                CBLogging.c("VideoTextureView", new StringBuilder().append("Unable to open content: ").append(videoUri).toString(), iOException);
                playState = -1;
                targetState = -1;
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (IllegalArgumentException illegalArgumentException) {
                CBLogging.c("VideoTextureView", new StringBuilder().append("Unable to open content: ").append(videoUri).toString(), illegalArgumentException);
                playState = -1;
                targetState = -1;
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Scales the video to fit into the given size while keeping its aspect ratio.
     *
     * @param width
     *            width of the view
     * @param height
     *            height of the view
     */
    public void setVideoSizeImpl(final int width, final int height) {
        // Any zero dimension skips the transform, so nothing is scaled until both the video size
        // and the view size are known.
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            return;
        }
        float scaleWidth = videoWidth;
        float scaleHeight = videoHeight;
        // The TextureView stretches the frame to fill the view, so the matrix shrinks it back to
        // the video's aspect ratio. Example: a 1280x720 video in a 1080x1920 view gives mScale =
        // min(0.84375, 2.667) = 0.84375 and a fitted size of 1080x607.5, so scaleX = 1 and scaleY
        // = 607.5 / 1920 = 0.3164, leaving bands above and below.
        float mScale = Math.min(((float) width) / scaleWidth, ((float) height) / scaleHeight);
        scaleWidth = scaleWidth * mScale;
        scaleHeight = scaleHeight * mScale;
        float scaleX = scaleWidth / width;
        float scaleY = scaleHeight / height;
        // Scaling about the view centre keeps the fitted frame centred.
        float px = width / 2f;
        float py = height / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, px, py);
        setTransform(matrix);
    }

    public void setVideoUriImpl(final Uri uri) {
        // Routes through the public two-argument wrapper with no headers, so the isSDKEnabled
        // check and timing run again, nested.
        setVideoUri(uri, null);
    }

    public void setVideoUriImpl(final Uri uri, final Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
        // An earlier seek request is dropped; the video opens at once if a Surface already exists,
        // otherwise onSurfaceTextureAvailableImpl opens it later.
        pendingSeekPosition = 0;
        openVideoWrapper();
        // Asks for a new layout pass and a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Reads the size from file metadata before the player reports it, so scaling can be computed
     * early. Missing metadata makes parseInt throw. The error is logged and any earlier size stays
     * in place. The retriever is released either way.
     */
    private void loadVideoSizeImpl() {
        MediaMetadataRetriever mediaRetriever = null;
        try {
            mediaRetriever = new MediaMetadataRetriever();
            mediaRetriever.setDataSource(videoUri.toString());
            String videoHeightString = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoWidthString = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoHeight = Integer.parseInt(videoHeightString);
            videoWidth = Integer.parseInt(videoWidthString);
        } catch (Exception e) {
            CBLogging.c("play video", "read size error", e);
        } finally {
            if (mediaRetriever != null) {
                try {
                    mediaRetriever.release();
                } catch (IOException ignored) {
                    // Nothing is left to free once release fails.
                }
            }
        }
    }

    /**
     * Takes the size from the player rather than from the width and height arguments, then refits
     * to the current view size; before layout getWidth and getHeight are 0 and setVideoSizeImpl
     * does nothing.
     */
    public void onVideoSizeChangedImpl(final MediaPlayer mp, final int width, final int height) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            setVideoSize(getWidth(), getHeight());
        }
    }

    public void onPreparedImpl(final MediaPlayer mp) {
        // playState must become 2 before seekTo and start run, because both act only in a playback
        // state.
        playState = 2;
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (preparedListener != null) {
            // The listener receives the mediaPlayer field, which is the same player that was
            // prepared.
            preparedListener.onPrepared(mediaPlayer);
        }

        final int seekToPosition = pendingSeekPosition; // pendingSeekPosition is reset by seekTo()
        if (seekToPosition != 0) {
            seekTo(seekToPosition);
        }

        // A start() made while preparing set targetState to 3 without starting, so playback begins
        // here; a pause() made meanwhile set it to 4 and prevents this.
        if (targetState == 3) {
            start();
        }
    }

    public void onCompletionImpl(final MediaPlayer mp) {
        // targetState is always set to 5, but the completion listener is told only when playState
        // first changes to 5, so a repeated callback is not forwarded twice.
        targetState = 5;
        if (playState != 5) {
            playState = 5;

            if (completionListener != null)
                completionListener.onCompletion(mediaPlayer);
        }
    }

    public boolean onErrorImpl(final MediaPlayer mp, final int whatError, final int extra) {
        CBLogging.a("VideoTextureView", "Error: " + whatError + "," + extra);

        // Only a media server death is retried; openVideoWrapper releases the old player while
        // keeping targetState, so an earlier start() applies again after the new player is
        // prepared.
        if (whatError == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            openVideoWrapper();
        } else {
            // Any other error marks both states as error, which keeps the playback-state check
            // false until a new video is opened.
            playState = -1;
            targetState = -1;
            if (errorListener != null && errorListener.onError(mediaPlayer, whatError, extra)) {
                // the listener's result is not used
            }
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }

    public void onBufferingUpdateImpl(final MediaPlayer mp, final int percent) {
        bufferPercent = percent;
    }

    /**
     * Each setter replaces any earlier listener; passing null stops notifications for that event.
     */
    public void setOnPreparedListenerImpl(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListenerImpl(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListenerImpl(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * targetState is set to 3 even when the player is not ready, so onPreparedImpl or
     * onSurfaceTextureSizeChangedImpl start it later.
     */
    public void startImpl() {
        if (isInPlaybackStateWrapper()) {
            mediaPlayer.start();
            playState = 3;
        }
        targetState = 3;
    }

    /**
     * Only a player that is actually playing is paused; targetState becomes 4 either way, which
     * keeps onPreparedImpl from starting playback.
     */
    public void pauseImpl() {
        if (isInPlaybackStateWrapper()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = 4;
            }
        }
        targetState = 4;
    }

    /**
     * Returns the cached value once it is positive; a player reporting 0 or less is asked again
     * next time. Outside a playback state the cache is reset and -1 returned.
     */
    public int getDurationImpl() {
        if (isInPlaybackStateWrapper()) {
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
     * Returns 0 while no player is in a playback state.
     */
    public int getCurrentPositionImpl() {
        if (isInPlaybackStateWrapper()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * When the player cannot seek yet the target is kept for onPreparedImpl or
     * onSurfaceTextureSizeChangedImpl, and a later call replaces it.
     */
    public void seekToImpl(int msec) {
        if (isInPlaybackStateWrapper()) {
            mediaPlayer.seekTo(msec);
            pendingSeekPosition = 0;
        } else {
            pendingSeekPosition = msec;
        }
    }

    public boolean isPlayingImpl() {
        // The short-circuit keeps isPlaying from being called on a null or unprepared player.
        return isInPlaybackStateWrapper() && mediaPlayer.isPlaying();
    }

    /**
     *
     * @return
     *         TRUE if a player exists and the play state is neither error (-1),
     *         idle (0) nor preparing (1)
     */
    private boolean isInPlaybackStateImpl() {
        // Codes 2 to 5 (prepared, started, paused, completed) count as playback states.
        return (mediaPlayer != null && ((playState != -1) && (playState != 0) && (playState != 1)));
    }

    /**
     * Wraps the texture in a Surface and tries to open; if no path is set yet, setVideoUriImpl
     * opens the video later.
     */
    public void onSurfaceTextureAvailableImpl(final SurfaceTexture surfaceTexture, final int width, final int height) {
        surface = new Surface(surfaceTexture);
        openVideoWrapper();
    }
    public boolean onSurfaceTextureDestroyedImpl(final SurfaceTexture surfaceTexture) {
        final Surface destroyedSurface = surface;
        surface = null;
        // Without a surface the player cannot render, so it is released and the requested state is
        // cleared; then the Surface that wrapped the texture is released.
        releasePlayerWrapper(true);
        if (destroyedSurface != null) {
            destroyedSurface.release();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }
    /**
     * Acts only when a start was requested and a player exists; a pending seek is applied first,
     * then start, and both take effect only in a playback state.
     */
    public void onSurfaceTextureSizeChangedImpl(final SurfaceTexture surfaceTexture, final int width, final int height) {
        final boolean isValidState = (targetState == 3);
        if (mediaPlayer != null && isValidState) {
            if (pendingSeekPosition != 0) {
                seekTo(pendingSeekPosition);
            }
            start();
        }
    }
    /**
     * No per-frame work is done here.
     */
    public void onSurfaceTextureUpdatedImpl(final SurfaceTexture surfaceTexture) {
    }

    /**
     * Same pattern as every wrapper below: log, skip the Impl method when DexBridge.isSDKEnabled
     * is false, otherwise bracket it with StartTimeStats measurements under one key.
     */
    private void releasePlayerWrapper(final boolean releaseTargetState) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a(Z)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a(Z)V");
        releasePlayerImpl(releaseTargetState);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a(Z)V");
    }

    /**
     * When skipped, the view never registers as its own SurfaceTextureListener.
     */
    private void initView() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->f()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->f()V");
        initViewImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->f()V");
    }

    private void openVideoWrapper() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->g()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->g()V");
        openVideoImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->g()V");
    }

    /**
     * When skipped, videoWidth and videoHeight keep their previous values until the player reports
     * a size.
     */
    private void loadVideoSizeWrapper() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->h()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->h()V");
        loadVideoSizeImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->h()V");
    }

    /**
     * Returns false when the check fails, so getDurationImpl returns -1, getCurrentPositionImpl
     * returns 0 and seeks are only stored as pending.
     */
    private boolean isInPlaybackStateWrapper() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->i()Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->i()Z");
        final boolean inPlaybackStateResult = isInPlaybackStateImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->i()Z");
        return inPlaybackStateResult;
    }

    /**
     * A null intent is skipped; otherwise the broadcast goes out through the given Context.
     */
    public static void sendBroadcastSafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->sendBroadcast(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.sendBroadcast(intent);
    }

    /**
     * For a null intent, returns whatever DexBridge.generateEmptyObject builds; otherwise the
     * extra is added to this intent, which is returned.
     */
    public static Intent putExtraSafely(Intent intent, String name, String value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }


    // ---------------------------------------------------------------------------
    // VideoControl interface
    // ---------------------------------------------------------------------------

    @Override
    public void start() {
        // Public side of startImpl; when the check fails nothing is recorded, not even
        // targetState.
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a()V");
        startImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a()V");
    }

    /**
     * Also called from onPreparedImpl and onSurfaceTextureSizeChangedImpl, so those replays pass
     * through the same check.
     */
    @Override
    public void seekTo(int msec) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a(I)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a(I)V");
        seekToImpl(msec);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a(I)V");
    }

    /**
     * Called from onVideoSizeChangedImpl with the view's current size.
     */
    @Override
    public void setVideoSize(int width, int height) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a(II)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a(II)V");
        setVideoSizeImpl(width, height);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a(II)V");
    }

    /**
     * When the check fails the previous listener stays registered; the same holds for the error
     * and prepared setters below.
     */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnCompletionListener;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnCompletionListener;)V");
        setOnCompletionListenerImpl(l);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnCompletionListener;)V");
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnErrorListener;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnErrorListener;)V");
        setOnErrorListenerImpl(l);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnErrorListener;)V");
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnPreparedListener;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnPreparedListener;)V");
        setOnPreparedListenerImpl(l);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a(Landroid/media/MediaPlayer$OnPreparedListener;)V");
    }

    /**
     * The VideoControl form; setVideoUriImpl(uri) calls back into the two-argument setVideoUri.
     */
    @Override
    public void setVideoUri(Uri uri) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a(Landroid/net/Uri;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a(Landroid/net/Uri;)V");
        setVideoUriImpl(uri);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a(Landroid/net/Uri;)V");
    }
    // --------------------------------------

    public void setVideoUri(Uri uri, Map<String, String> headers) {
        // Two-argument form outside VideoControl, also reached from the one-argument form.
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->a(Landroid/net/Uri;Ljava/util/Map;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->a(Landroid/net/Uri;Ljava/util/Map;)V");
        setVideoUriImpl(uri, headers);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->a(Landroid/net/Uri;Ljava/util/Map;)V");
    }

    /**
     * Public side of pauseImpl; when the check fails targetState keeps its previous value.
     */
    @Override
    public void pause() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->b()V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->b()V");
        pauseImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->b()V");
    }

    /**
     * When the check fails the result is 0, unlike the -1 getDurationImpl returns for a player
     * that is not ready.
     */
    @Override
    public int getDuration() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->c()I");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->c()I");
        final int durationResult = getDurationImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->c()I");
        return durationResult;
    }

    /**
     * 0 when the check fails, the same value getCurrentPositionImpl gives without a ready player.
     */
    @Override
    public int getCurrentPosition() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->d()I");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->d()I");
        final int currentPositionResult = getCurrentPositionImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->d()I");
        return currentPositionResult;
    }

    /**
     * false when the check fails, the same as for a player that is not ready.
     */
    @Override
    public boolean isPlaying() {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->e()Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->e()Z");
        final boolean playingResult = isPlayingImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->e()Z");
        return playingResult;
    }

    // ---------------------------------------------------------------------------
    // MediaPlayer.XXXListener interface
    // ---------------------------------------------------------------------------

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Callback registered in openVideoImpl; only updates bufferPercent.
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onBufferingUpdate(Landroid/media/MediaPlayer;I)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onBufferingUpdate(Landroid/media/MediaPlayer;I)V");
        onBufferingUpdateImpl(mp, percent);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onBufferingUpdate(Landroid/media/MediaPlayer;I)V");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onCompletion(Landroid/media/MediaPlayer;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onCompletion(Landroid/media/MediaPlayer;)V");
        onCompletionImpl(mp);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onCompletion(Landroid/media/MediaPlayer;)V");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onError(Landroid/media/MediaPlayer;II)Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onError(Landroid/media/MediaPlayer;II)Z");
        final boolean resultOnError = onErrorImpl(mp, what, extra);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onError(Landroid/media/MediaPlayer;II)Z");
        return resultOnError;
    }

    /**
     * When disabled, measures to 0 by 0 so the view takes no space; otherwise TextureView's normal
     * measuring applies.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Callback for the prepareAsync started in openVideoImpl.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onPrepared(Landroid/media/MediaPlayer;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onPrepared(Landroid/media/MediaPlayer;)V");
        onPreparedImpl(mp);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onPrepared(Landroid/media/MediaPlayer;)V");
    }

    /**
     * When skipped, no Surface is created, so openVideoImpl keeps waiting.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onSurfaceTextureAvailable(Landroid/graphics/SurfaceTexture;II)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onSurfaceTextureAvailable(Landroid/graphics/SurfaceTexture;II)V");
        onSurfaceTextureAvailableImpl(surfaceTexture, width, height);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onSurfaceTextureAvailable(Landroid/graphics/SurfaceTexture;II)V");
    }

    /**
     * Returns false when the check fails, which by TextureView's contract leaves the
     * SurfaceTexture unreleased by the view, and the player and Surface field stay as they are.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onSurfaceTextureDestroyed(Landroid/graphics/SurfaceTexture;)Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onSurfaceTextureDestroyed(Landroid/graphics/SurfaceTexture;)Z");
        final boolean surfaceTextureDestroyedResult = onSurfaceTextureDestroyedImpl(surfaceTexture);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onSurfaceTextureDestroyed(Landroid/graphics/SurfaceTexture;)Z");
        return surfaceTextureDestroyedResult;
    }

    /**
     * When skipped, a requested start or pending seek is not replayed on resize.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onSurfaceTextureSizeChanged(Landroid/graphics/SurfaceTexture;II)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onSurfaceTextureSizeChanged(Landroid/graphics/SurfaceTexture;II)V");
        onSurfaceTextureSizeChangedImpl(surfaceTexture, width, height);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onSurfaceTextureSizeChanged(Landroid/graphics/SurfaceTexture;II)V");
    }

    /**
     * The Impl method is empty, so only logging and timing run on each texture update.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onSurfaceTextureUpdated(Landroid/graphics/SurfaceTexture;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onSurfaceTextureUpdated(Landroid/graphics/SurfaceTexture;)V");
        onSurfaceTextureUpdatedImpl(surfaceTexture);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onSurfaceTextureUpdated(Landroid/graphics/SurfaceTexture;)V");
    }

    /**
     * The width and height arguments are passed on, but onVideoSizeChangedImpl reads the size from
     * the player instead.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/au;->onVideoSizeChanged(Landroid/media/MediaPlayer;II)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.chartboost", "Lcom/chartboost/sdk/impl/au;->onVideoSizeChanged(Landroid/media/MediaPlayer;II)V");
        onVideoSizeChangedImpl(mp, width, height);
        StartTimeStats.getInstance().stopMeasure("Lcom/chartboost/sdk/impl/au;->onVideoSizeChanged(Landroid/media/MediaPlayer;II)V");
    }
}
