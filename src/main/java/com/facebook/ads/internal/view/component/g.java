/*
 * Builds an ad text block from a native ad object. It makes a vertical, centered inner column
 * holding a single-line title and a description capped at two lines, and styles each with m.a or
 * m.b using the given style resolver. The public constructor delegates to the private one, where a
 * DexBridge check decides whether anything is built. When the SDK is disabled the view gets no
 * children and onMeasure reports zero size. After delegation returns, the public constructor logs
 * and calls stopMeasure on the constructor's signature.
 */
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.n.k;
import com.facebook.ads.internal.q.a.x;
import com.facebook.ads.internal.view.m;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class g extends LinearLayout {
    public g(Context context, com.facebook.ads.internal.n.f nativeAd, k styleResolver) {
        this(context, nativeAd, styleResolver, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/g;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/internal/view/component/g;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;)V");
    }

    private g(Context context, com.facebook.ads.internal.n.f nativeAd, k styleResolver, StartTimeStats startTimeStats) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/g;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;)V");
        // The view stays empty while the SDK is disabled.
        if (!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/component/g;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;)V")) {
            return;
        }

        float density = x.b;

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // LayoutParams resolves to LinearLayout.LayoutParams, inherited because g extends
        // LinearLayout, which matches the parent the column is added to.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Each margin is 15 times density, rounded: with a density of 1.5 the product is 22.5,
        // giving 23 px on all four sides.
        layoutParams.setMargins(Math.round(15 * density), Math.round(15 * density), Math.round(15 * density), Math.round(15 * density));

        linearLayout.setLayoutParams(layoutParams);
        if (linearLayout != null) {
            this.addView(linearLayout);
        }

        String title = nativeAd.n();

        TextView titleTextView = new TextView(getContext());
        // TextUtils.isEmpty treats null and "" alike, so either case falls back to m() for the
        // title text.
        titleTextView.setText(TextUtils.isEmpty(title) ? nativeAd.m() : title);
        m.a(titleTextView, styleResolver);
        // Ellipsizing and single-line mode are set after m.a runs, so these two settings replace
        // whatever m.a set for them.
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setSingleLine(true);
        if (titleTextView != null) {
            linearLayout.addView(titleTextView);
        }

        TextView subtitleTextView = new TextView(getContext());
        subtitleTextView.setText(nativeAd.o());
        m.b(subtitleTextView, styleResolver);
        subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleTextView.setMaxLines(2);
        if (subtitleTextView != null) {
            linearLayout.addView(subtitleTextView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The check runs on every measure pass, so the reported size follows the SDK state at that
        // moment.
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
