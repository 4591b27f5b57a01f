/*
 * Builds a horizontal bar pinned to the bottom of a RelativeLayout parent, holding a mute toggle
 * and a progress bar that fills the remaining width. The muted flag starts from the constructor.
 * Each tap flips it, updates the icon and tells the volume listener; onTime is called from outside
 * to move the progress.
 */
package com.evriria.sdk.view.component;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evriria.sdk.controller.listener.VolumeControlListener;

/**
 * The bar at the bottom of a video ad: a mute toggle and the playback progress.
 */
public class VideoControls extends LinearLayout {
    private final ImageButton muteToggle;
    private final ProgressBar progress;
    private final VolumeControlListener volumeListener;
    private boolean muted;

    public VideoControls(Activity activity, int color, boolean muted, VolumeControlListener volumeListener) {
        super(activity);
        this.muted = muted;
        this.volumeListener = volumeListener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // These parameters take effect only when the bar is added to a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);

        muteToggle = new ImageButton(activity);
        muteToggle.setBackground(null);
        muteToggle.setOnClickListener(v -> toggle());
        addView(muteToggle);

        progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progress.setProgressTintList(ColorStateList.valueOf(color));
        // Zero width with weight 1 makes the progress bar take all the width the toggle leaves.
        addView(progress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        showMuteState();
    }

    /** Shows how far the playback is. */
    public void onTime(int currentPositionMS, int totalDurationMS) {
        // Max is set on every call, so the bar scales to the current duration; for example, 3000
        // of 12000 ms fills a quarter.
        progress.setMax(totalDurationMS);
        progress.setProgress(currentPositionMS);
    }

    private void toggle() {
        muted = !muted;
        showMuteState();
        if (muted) {
            volumeListener.onMuted();
        } else {
            volumeListener.onUnmuted();
        }
    }

    private void showMuteState() {
        String art = muted ? "evriria_muted" : "evriria_unmuted";
        // The drawable is looked up by name in the host app's package; a missing one yields id 0.
        muteToggle.setImageResource(getResources().getIdentifier(art, "drawable", getContext().getPackageName()));
        // The description names the action a tap performs, not the current state.
        muteToggle.setContentDescription(muted ? "Unmute" : "Mute");
    }
}
