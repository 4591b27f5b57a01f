package com.evriria.sdk.view.component;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriria.sdk.controller.listener.SkipVideoListener;

/**
 * Counts down to the ad's skip offset, then skips the ad when tapped.
 */
public class SkipButton extends TextView {
    private final long skipAtMs;

    public SkipButton(Activity activity, Long skipOffsetMs, Long totalDurationMs, int textColor,
                      SkipVideoListener skipListener) {
        super(activity);
        // An offset past the end of the ad lets the user skip once the ad has played through.
        skipAtMs = Math.min(skipOffsetMs, totalDurationMs);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setPadding(margin, margin / 2, margin, margin / 2);
        setTextColor(textColor);
        setOnClickListener(v -> {
            if (isEnabled()) {
                skipListener.onSkip();
            }
        });
        onTime(0);
    }

    /** Shows the seconds left until the ad can be skipped, or that it can be skipped now. */
    public void onTime(int currentPositionMS) {
        long remainingMs = skipAtMs - currentPositionMS;
        boolean skippable = remainingMs <= 0;
        setEnabled(skippable);
        setText(skippable ? "Skip" : "Skip in " + (remainingMs + 999) / 1000);
        String art = skippable ? "evriria_skip" : "evriria_skip_wait";
        setBackgroundResource(getResources().getIdentifier(art, "drawable", getContext().getPackageName()));
    }
}
