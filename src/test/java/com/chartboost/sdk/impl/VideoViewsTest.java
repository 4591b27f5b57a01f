/*
 * Robolectric tests of VideoSurfaceView and VideoTextureView playing a local file through the
 * shadow MediaPlayer. setUp writes a small file and makes every media source report LENGTH_MS of
 * duration with a 100 ms preparation delay, and idle advances the paused main looper so that
 * preparation, seeks and completion run. Listener callbacks bump counters that each test checks,
 * and playsThrough holds the pause, seek and run-to-end checks shared by both views.
 */
package com.chartboost.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewsTest {
    private static final int LENGTH_MS = 5000;

    private Context context;
    private Uri video;
    /**
     * JUnit makes a fresh test instance for each test, so these counters start at zero in every
     * one.
     */
    private final AtomicInteger prepared = new AtomicInteger();
    private final AtomicInteger completed = new AtomicInteger();
    private final AtomicInteger errors = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "ad.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the file's existence matters here; the shadow player takes duration and delay
            // from the provider below, not from these bytes.
            out.write(new byte[] {0, 0, 0, 24});
        }
        video = Uri.parse(file.getAbsolutePath());
        // MediaInfo(duration, preparationDelay): each source lasts 5000 ms and needs 100 ms of
        // looper time to prepare, which is why the tests idle(100) before checking prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 100));
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private VideoSurfaceView surfaceView() {
        VideoSurfaceView view = new VideoSurfaceView(context);
        view.setOnPreparedListener(mp -> prepared.incrementAndGet());
        view.setOnCompletionListener(mp -> completed.incrementAndGet());
        // Returns true, since the incremented count is always above zero, so each error counts as
        // handled.
        view.setOnErrorListener((mp, what, extra) -> errors.incrementAndGet() > 0);
        return view;
    }

    private VideoTextureView textureView() {
        VideoTextureView view = new VideoTextureView(context);
        view.setOnPreparedListener(mp -> prepared.incrementAndGet());
        view.setOnCompletionListener(mp -> completed.incrementAndGet());
        view.setOnErrorListener((mp, what, extra) -> errors.incrementAndGet() > 0);
        return view;
    }

    /**
     * Exactly one argument is non-null; the two views expose different control interfaces, so each
     * step branches on which one was given.
     */
    private void playsThrough(VideoPlayerView.VideoControl surface, VideoPlayer.VideoControl texture) {
        int duration = surface != null ? surface.getDuration() : texture.getDuration();
        assertEquals(LENGTH_MS, duration);
        boolean playing = surface != null ? surface.isPlaying() : texture.isPlaying();
        assertTrue(playing);
        if (surface != null) {
            surface.pause();
            assertFalse(surface.isPlaying());
            // Seek to 4000 of 5000 ms; after resuming, idle(LENGTH_MS) covers the remaining 1000
            // ms with room to spare, so completion fires exactly once.
            surface.seekTo(4000);
            idle(10);
            assertEquals(4000, surface.getCurrentPosition());
            surface.start();
        } else {
            texture.pause();
            assertFalse(texture.isPlaying());
            texture.seekTo(4000);
            idle(10);
            assertEquals(4000, texture.getCurrentPosition());
            texture.start();
        }
        idle(LENGTH_MS);
        assertEquals(1, completed.get());
        assertEquals(0, errors.get());
    }

    @Test
    public void surfaceViewPlaysALocalFile() {
        VideoSurfaceView view = surfaceView();
        view.surfaceCreated(view.getHolder());
        view.setVideoURI(video);
        // Duration reads -1 until preparation finishes.
        assertEquals(-1, view.getDuration());
        idle(100);
        assertEquals(1, prepared.get());
        view.start();
        playsThrough(view, null);
    }

    /** Counts the size readers that are released. */
    @Implements(MediaMetadataRetriever.class)
    public static class CountingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so it outlives each test; textureViewPlaysALocalFile resets it before use.
         */
        static final AtomicInteger released = new AtomicInteger();

        @Implementation
        protected void release() {
            released.incrementAndGet();
        }
    }

    @Test
    @Config(shadows = CountingRetriever.class)
    public void textureViewPlaysALocalFile() {
        CountingRetriever.released.set(0);
        VideoTextureView view = textureView();
        view.setVideoUri(video);
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        idle(100);
        // A count of one shows the retriever used while the video was set up was released exactly
        // once by the end of preparation.
        assertEquals(1, CountingRetriever.released.get());
        view.start();
        playsThrough(null, view);
    }

    @Test
    public void startAskedBeforePreparationRunsOncePrepared() {
        VideoSurfaceView surface = surfaceView();
        surface.setVideoURI(video);
        // start comes before the surface exists, and the texture view gets its uri only after its
        // surface; both must hold playback back until preparation ends at idle(100).
        surface.start();
        surface.surfaceCreated(surface.getHolder());
        assertFalse(surface.isPlaying());
        VideoTextureView texture = textureView();
        texture.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        texture.setVideoUri(video);
        texture.start();
        assertFalse(texture.isPlaying());
        idle(100);
        assertTrue(surface.isPlaying());
        assertTrue(texture.isPlaying());
        assertEquals(2, prepared.get());
    }

    @Test
    public void missingFileReachesTheErrorListener() {
        // No file is written under this name, so both views must report through their error
        // listeners instead of preparing.
        Uri missing = Uri.parse(new File(context.getCacheDir(), "gone.mp4").getAbsolutePath());
        VideoSurfaceView surface = surfaceView();
        surface.surfaceCreated(surface.getHolder());
        surface.setVideoURI(missing);
        surface.start();
        VideoTextureView texture = textureView();
        texture.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        texture.setVideoUri(missing);
        idle(100);
        assertEquals(2, errors.get());
        assertFalse(surface.isPlaying());
        assertEquals(-1, texture.getDuration());
        assertEquals(0, prepared.get());
    }
}
