/*
 * ImageView that clips its drawing to a rounded rectangle. On each frame, onDraw builds the clip
 * path from the current view size and a radius chosen from flag e and field d, then lets ImageView
 * draw inside that clip. The default radius comes from the static value a, 8 scaled by x.b, which
 * d copies when an instance is created. setRadius and setFullCircleCorners change the radius used
 * by later draws. While the DexBridge gate reports the SDK disabled, drawing is unclipped and the
 * view measures to zero.
 */
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.facebook.ads.internal.q.a.x;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class e extends ImageView {

    /**
     * Corner radius in pixels. It starts at the static default, which stays 0 if the static block
     * skipped its assignment, giving square corners.
     */
    private int d = a;

    /**
     * When true, the radius follows the view size instead of d.
     */
    private boolean e = false;

    public e(final Context context) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/e;-><init>(Landroid/content/Context;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/e;-><init>(Landroid/content/Context;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/component/e;-><init>(Landroid/content/Context;)V")) {
            instance.stopMeasure("Lcom/facebook/ads/internal/view/component/e;-><init>(Landroid/content/Context;)V");
            return;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Canvas.clipPath is not supported with hardware acceleration before API 18, so older
            // devices draw this view in software.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/e;-><init>(Landroid/content/Context;)V");
    }

    /**
     * The path and rect are reused across draws rather than allocated on every frame.
     */
    private Path b = new Path();
    private RectF c = new RectF();

    @Override
    protected void onDraw(final Canvas canvas) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/e;->onDraw(Landroid/graphics/Canvas;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onDraw(canvas);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/component/e;->onDraw(Landroid/graphics/Canvas;)V");

        c.set(0, 0, getWidth(), getHeight());

        b.reset();

        // Full circle uses half the smaller side with integer division, so a 100 by 61 view gets
        // radius 30. On a square view the clip becomes a circle.
        final float radius = e
                ? ((Math.min(getWidth(), getHeight()) / 2))
                : this.d;

        b.addRoundRect(c, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw confines the image to the rounded shape.
        canvas.clipPath(b);

        super.onDraw(canvas);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/e;->onDraw(Landroid/graphics/Canvas;)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFullCircleCorners(boolean fullCircleCorners) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/e;->setFullCircleCorners(Z)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/component/e;->setFullCircleCorners(Z)V");
        // Takes effect the next time the view is drawn.
        this.e = fullCircleCorners;
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/e;->setFullCircleCorners(Z)V");
    }

    private static int a;
    static {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/e;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/e;-><clinit>()V");
            a = (int) (8 * x.b);
            instance.stopMeasure("Lcom/facebook/ads/internal/view/component/e;-><clinit>()V");
        }
    }

    public void setRadius(final int dpRadius) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/e;->setRadius(I)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/e;->setRadius(I)V");
        // The input is scaled by x.b and truncated, so 5 with x.b of 1.5 gives 7.
        d = (int) (dpRadius * x.b);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/e;->setRadius(I)V");
    }

}
