/*
 * Checks that the progress bar animates toward new values rather than jumping to them. Right after
 * setProgress and setSecondaryProgress both still read 0, and after two seconds of main-looper
 * time they read 80 and 90. Once the bar is removed from its parent, new targets of 10 and 20 are
 * not applied, so the values stay at 80 and 90.
 */
package com.fyber.inneractive.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAsmoothProgressBarTest {

    /**
     * Advances the Robolectric main looper by two simulated seconds, so posted and delayed work
     * due in that window runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void progressAnimatesToItsValueAndStopsWhenDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        IAsmoothProgressBar bar = new IAsmoothProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(bar);

        bar.setProgress(80);
        bar.setSecondaryProgress(90);
        assertEquals(0, bar.getProgress());
        assertEquals(0, bar.getSecondaryProgress());
        idle();
        assertEquals(80, bar.getProgress());
        assertEquals(90, bar.getSecondaryProgress());

        bar.setProgress(10);
        bar.setSecondaryProgress(20);
        // The removal comes before idling, so the looper time that would carry the animation
        // toward 10 and 20 passes only after the bar is detached.
        root.removeView(bar);
        idle();
        assertEquals(80, bar.getProgress());
        assertEquals(90, bar.getSecondaryProgress());
    }
}
