/*
 * RelativeLayout that clips its own drawing to a rectangle with fixed rounded corners. The radius
 * is the static value a, 4 scaled by x.b, set once when the class is initialized. Before each
 * draw, onDraw rebuilds the clip path from the current width and height. On older platforms the
 * constructor switches to a software layer. While the DexBridge gate reports the SDK disabled, the
 * class skips all setup, draws unclipped and measures to zero.
 */
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.q.a.x;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class f extends RelativeLayout {

    public f(final Context context) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/f;-><init>(Landroid/content/Context;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/f;-><init>(Landroid/content/Context;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/component/f;-><init>(Landroid/content/Context;)V")) {
            instance.stopMeasure("Lcom/facebook/ads/internal/view/component/f;-><init>(Landroid/content/Context;)V");
            return;
        }

        x.a(this, 0);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Canvas.clipPath is not supported with hardware acceleration before API 18, so such
            // devices render this layout in software.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/f;-><init>(Landroid/content/Context;)V");
    }

    /**
     * These are reused on each draw, so onDraw does not allocate.
     */
    private Path b = new Path();
    private RectF c = new RectF();

    /**
     * Stays 0, giving square corners, when the SDK is disabled at class initialization.
     */
    private static int a = 0;
    static {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/f;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/f;-><clinit>()V");
            a = (int) (4 * x.b);
            instance.stopMeasure("Lcom/facebook/ads/internal/view/component/f;-><clinit>()V");
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/f;->onDraw(Landroid/graphics/Canvas;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onDraw(canvas);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/component/f;->onDraw(Landroid/graphics/Canvas;)V");

        // The rect spans the full view in local coordinates, so a 200 by 100 layout with a of 8
        // clips to 200 by 100 with 8 pixel corners.
        c.set(0, 0, getWidth(), getHeight());

        b.reset();
        b.addRoundRect(c, a, a, Path.Direction.CW);
        canvas.clipPath(b);

        super.onDraw(canvas);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/f;->onDraw(Landroid/graphics/Canvas;)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            // With the SDK disabled, the layout claims no space at all.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
