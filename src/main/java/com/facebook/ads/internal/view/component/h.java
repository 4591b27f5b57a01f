/*
 * Shows a vertical pair of TextViews, d on top and e below, as a title and description block.
 * Colors come from adData and depend on appInstall, and size values are chosen by largeType. Line
 * spacing and the gap between the two views come from static pixel values, which the class
 * initializer computes from system display metrics only when the SDK is enabled at class load.
 * Text and line limits are applied later through a(). Both public methods a and setAlignment do
 * nothing while the SDK is disabled; otherwise they time the call with StartTimeStats and delegate
 * to the matching safedk_ method that holds the logic.
 */
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.q.a.x;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class h extends LinearLayout {
    private static float a;
    /**
     * Extra line spacing in pixels, 6 times density truncated: a density of 2.75 gives 16.5,
     * stored as 16.
     */
    private static int b;
    /**
     * Gap above the description view, 8 times density truncated; compact mode uses c / 2 with
     * integer division, so c = 21 gives 10.
     */
    private static int c;
    private TextView d;
    private TextView e;

    static {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/h;-><clinit>()V");
        // If the SDK is disabled at class load, a, b and c keep their default of 0, so line
        // spacing and the description margin are both zero.
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/h;-><clinit>()V");
            safedk_h_clinit_ae8117870ab9e81a1ec55e6682c5697f();
            instance.stopMeasure("Lcom/facebook/ads/internal/view/component/h;-><clinit>()V");
        }
    }

    public h(Context context, com.facebook.ads.internal.adapters.a.d adData, boolean appInstall, boolean largeType, boolean compactType) {
        this(context, adData, appInstall, largeType, compactType, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/h;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;ZZZ)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/internal/view/component/h;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;ZZZ)V");
    }

    private h(Context context, com.facebook.ads.internal.adapters.a.d adData, boolean appInstall, boolean largeType,
            boolean compactType, StartTimeStats startTimeStats) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/h;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;ZZZ)V");
        // The view stays empty while the SDK is disabled.
        if (!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/component/h;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/adapters/a/d;ZZZ)V")) {
            return;
        }
        setOrientation(VERTICAL);

        this.d = new TextView(context);
        // largeType selects the smaller value passed to x.a: 18 instead of 22 for the title, and
        // 14 instead of 16 for the description.
        x.a(this.d, true, largeType ? 18 : 22);
        this.d.setTextColor(adData.c(appInstall));
        this.d.setEllipsize(TextUtils.TruncateAt.END);
        // The first argument is added spacing in pixels and the multiplier 1.0 leaves the normal
        // line height unchanged.
        this.d.setLineSpacing(b, 1.0f);

        this.e = new TextView(context);
        x.a(this.e, false, largeType ? 14 : 16);
        this.e.setTextColor(adData.b(appInstall));
        this.e.setEllipsize(TextUtils.TruncateAt.END);
        this.e.setLineSpacing(b, 1.0f);

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (this.d != null) {
            addView(this.d, titleParams);
        }

        LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the top margin is set; for example, c = 16 gives 16 px normally and 8 px when
        // compactType is true.
        descParams.setMargins(0, compactType ? c / 2 : c, 0, 0);

        if (this.e != null) {
            addView(this.e, descParams);
        }
    }

    /**
     * Resources.getSystem() reads display metrics without any app context, which a static
     * initializer needs.
     */
    static void safedk_h_clinit_ae8117870ab9e81a1ec55e6682c5697f() {
        a = Resources.getSystem().getDisplayMetrics().density;
        b = (int) (6 * a);
        c = (int) (8 * a);
    }

    public void a(String title, String desc, boolean largeType, boolean linesExpanded) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/h;->a(Ljava/lang/String;Ljava/lang/String;ZZ)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/component/h;->a(Ljava/lang/String;Ljava/lang/String;ZZ)V");
        safedk_h_a_13b8377d800318d8ec520621a25ec68b(title, desc, largeType, linesExpanded);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/h;->a(Ljava/lang/String;Ljava/lang/String;ZZ)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * When the title is empty, the description moves into the title view and e is cleared. With
     * both present, largeType gives one line each; otherwise the title gets 2 lines and the
     * description 3 if expanded, else 2. For example, title "" with description "Play now",
     * largeType false and linesExpanded true, shows "Play now" in d with up to 4 lines.
     */
    public void safedk_h_a_13b8377d800318d8ec520621a25ec68b(String title, String desc, boolean largeType, boolean linesExpanded) {
        boolean hasTitle = !TextUtils.isEmpty(title);
        boolean hasDesc = !TextUtils.isEmpty(desc);

        // Set text.
        this.d.setText(hasTitle ? title : desc);
        // e receives "" rather than null when there is no title; if both inputs are empty, d shows
        // the empty description.
        this.e.setText(hasTitle ? desc : "");

        // Determine max lines.
        if (hasTitle && hasDesc) {
            this.d.setMaxLines(largeType ? 1 : 2);
            this.e.setMaxLines(largeType ? 1 : linesExpanded ? 3 : 2);
        } else {
            // Only d's limit changes here; e keeps whatever max lines it had before, although it
            // holds empty text.
            this.d.setMaxLines(largeType ? 2 : linesExpanded ? 4 : 3);
        }
    }

    /**
     * The same gravity goes to both views so the title and description stay aligned with each
     * other.
     */
    public void safedk_h_setAlignment_cfd558d4007a70ff56adbd16b3ace82a(int alignment) {
        d.setGravity(alignment);
        e.setGravity(alignment);
    }

    public void setAlignment(int alignment) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/h;->setAlignment(I)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/h;->setAlignment(I)V");
        safedk_h_setAlignment_cfd558d4007a70ff56adbd16b3ace82a(alignment);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/h;->setAlignment(I)V");
    }

}
