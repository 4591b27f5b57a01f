/*
 * Builds a horizontal row of dot indicators, one small oval per item, and highlights one of them.
 * The constructor creates a GradientDrawable and an ImageView for each item and keeps the
 * drawables in list e in child order. It then calls a(0), so the first dot starts highlighted.
 * Later calls to a recolor every drawable using the two colors a and b, which the constructor
 * computes once. When the DexBridge gate reports the SDK disabled, the constructor returns before
 * adding any dots and onMeasure reports a zero size.
 */
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.internal.q.a.x;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class d extends LinearLayout {

    /**
     * Index of the highlighted dot. The value -1 matches no index, so the already-selected check
     * never skips the constructor's a(0) call.
     */
    private int d = -1;
    private List<GradientDrawable> e;
    /**
     * Stroke width, shared by every dot so that selected and unselected dots keep the same outer
     * size.
     */
    private int c;
    private int a;
    /**
     * Dimmed fill for unselected dots: color a with its alpha set to 128 out of 255, about half
     * opacity.
     */
    private int b;

    public d(
            Context context,
            com.facebook.ads.internal.adapters.a.d config,
            int numItems) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/d;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;I)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/d;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;I)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/component/d;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;I)V")) {
            instance.stopMeasure("Lcom/facebook/ads/internal/view/component/d;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;I)V");
            return;
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        final float density = x.b;

        // Sizes are scaled by x.b. For x.b of 2, each dot is 16 by 16 with a 12 right margin and a
        // 2 wide stroke.
        final int dimension = (int) (8.0f * density);
        final int margin = (int) (6.0f * density);
        c = (int) (1.0f * density);

        a = config.a(false);
        b = ColorUtils.setAlphaComponent(a, 128);

        e = new ArrayList<>();
        // With numItems of zero no dots are created, yet a(0) still runs and stores 0 in d.
        for (int i = 0; i < numItems; i++) {
            final GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.OVAL);
            backgroundDrawable.setSize(dimension, dimension);
            // The transparent stroke reserves the stroke width up front, so highlighting a dot
            // later changes only its color and not its size.
            backgroundDrawable.setStroke(c, Color.TRANSPARENT);

            {
                final ImageView dotView = new ImageView(context);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, margin, 0);
                layoutParams.gravity = Gravity.CENTER;
                dotView.setLayoutParams(layoutParams);
                dotView.setImageDrawable(backgroundDrawable);

                e.add(backgroundDrawable);

                if (dotView != null) {
                    addView(dotView);
                }
            }
        }

        a(0);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/d;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;I)V");
    }

    public void a(int selectedIndex) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/d;->a(I)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/d;->a(I)V");

        // Passing the current index again skips the recolor loop entirely.
        if (this.d == selectedIndex) {
            // Already selected
            instance.stopMeasure("Lcom/facebook/ads/internal/view/component/d;->a(I)V");
            return;
        }

        this.d = selectedIndex;

        for (int i = 0; i < e.size(); i++) {
            int strokeColor, fillColor;
            // An index outside 0 to size minus 1 matches no dot, so every dot is drawn dimmed.
            if (i == selectedIndex) {
                fillColor = a;
                strokeColor = a;
            } else {
                fillColor = b;
                strokeColor = Color.TRANSPARENT;
            }
            e.get(i).setStroke(c, strokeColor);
            e.get(i).setColor(fillColor);
            // Forces the drawable to redraw with its new stroke and fill.
            e.get(i).invalidateSelf();
        }
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/d;->a(I)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
