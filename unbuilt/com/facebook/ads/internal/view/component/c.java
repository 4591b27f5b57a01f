/*
 * Builds a native ad row from an ad object and a style component. An outer vertical layout holds
 * innerLayout, which has 15 dp margins. The upper row of innerLayout, d, carries the supplied icon
 * followed by a row holding the title view b and the call-to-action TextView c; an optional body
 * text view sits below it. The icon's square size is computed by a from the component height and
 * whether a body is shown. After a normal measure, onMeasure checks how many title characters fit;
 * if too few fit, it removes the icon from d and measures again. When the DexBridge gate reports
 * the SDK disabled, the constructor adds nothing and measuring yields zero size.
 */
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.internal.n.k;
import com.facebook.ads.internal.q.a.x;
import com.facebook.ads.internal.view.m;
import com.facebook.ads.internal.view.q;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Native ad layout containing an {@link AdIconView}, a title and a call to action
 * placed in a horizontal {@link LinearLayout}, with an optional body text below.
 */
public class c extends LinearLayout {

    /**
     * Row holding the icon and the title/CTA row. It is kept as a field so onMeasure can remove
     * the icon from it.
     */
    private LinearLayout d;
    /**
     * Title component, read in onMeasure to count how many title characters are visible.
     */
    private b b;
    private AdIconView a;
    /**
     * Call-to-action view, returned by getCallToActionView.
     */
    private TextView c;

    public c(final Context context,
             final com.facebook.ads.internal.n.f nativeAdInternal,
             final k component,
             final AdIconView adIconView,
             boolean hasBody,
             int componentHeight) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/c;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;Lcom/facebook/ads/AdIconView;ZI)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/c;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;Lcom/facebook/ads/AdIconView;ZI)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/component/c;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;Lcom/facebook/ads/AdIconView;ZI)V")) {
            instance.stopMeasure("Lcom/facebook/ads/internal/view/component/c;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;Lcom/facebook/ads/AdIconView;ZI)V");
            return;
        }

        // used to convert dp to px
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();

        setVerticalGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);

        {
            // Fills the parent minus 15 dp on each side; at density 2 that is 30 pixels per side.
            final LinearLayout innerLayout = new LinearLayout(getContext());
            innerLayout.setOrientation(LinearLayout.VERTICAL);
            innerLayout.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layoutParams.setMargins(
                    Math.round(15 * dm.density),
                    Math.round(15 * dm.density),
                    Math.round(15 * dm.density),
                    Math.round(15 * dm.density));
            innerLayout.setLayoutParams(layoutParams);
            if (innerLayout != null) {
                addView(innerLayout);
            }

            d = new LinearLayout(getContext());
            // Zero height with weight 3. When a body view with weight 1 is added, this row gets
            // three quarters of the inner height; with no body it takes all of it.
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            d.setOrientation(LinearLayout.HORIZONTAL);
            d.setGravity(Gravity.CENTER_VERTICAL);
            layoutParams.weight = 3f;
            d.setLayoutParams(layoutParams);

            if (d != null) {
                innerLayout.addView(d);
            }

            // The supplied icon view is used as is; only its layout params are replaced.
            a = adIconView;
            // a returns a size in dp, so it is multiplied by density below.
            final int displayIconSize = a(hasBody, componentHeight);
            layoutParams = new LinearLayout.LayoutParams(
                    Math.round(displayIconSize * dm.density),
                    Math.round(displayIconSize * dm.density));

            layoutParams.setMargins(
                    0,
                    0,
                    Math.round(15 * dm.density),
                    0);
            a.setLayoutParams(layoutParams);
            if (a != null) {
                d.addView(a);
            }

            final LinearLayout titleAndCTA = new LinearLayout(getContext());
            layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            titleAndCTA.setLayoutParams(layoutParams);
            titleAndCTA.setOrientation(LinearLayout.HORIZONTAL);
            titleAndCTA.setGravity(Gravity.CENTER_VERTICAL);
            if (titleAndCTA != null) {
                d.addView(titleAndCTA);
            }

            b = new b(getContext(), nativeAdInternal, component);
            layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, Math.round(15 * dm.density), 0);
            // b gets weight .5 and c gets weight .25, so any extra row width goes to the title and
            // the button two to one.
            layoutParams.weight = .5f;
            b.setLayoutParams(layoutParams);

            if (b != null) {
                titleAndCTA.addView(b);
            }

            // Padding of 6 dp on every side surrounds the button text inside its rounded
            // background.
            c = new TextView(getContext());
            c.setPadding(
                    Math.round(6 * dm.density),
                    Math.round(6 * dm.density),
                    Math.round(6 * dm.density),
                    Math.round(6 * dm.density));
            c.setText(nativeAdInternal.q());
            c.setTextColor(component.f());
            c.setTextSize(14);
            c.setTypeface(component.a(), Typeface.BOLD);
            c.setMaxLines(2);
            c.setEllipsize(TextUtils.TruncateAt.END);
            c.setGravity(Gravity.CENTER);

            final GradientDrawable gd = new GradientDrawable();
            gd.setColor(component.e());
            gd.setCornerRadius(5 * dm.density);
            // The stroke width of 1 is in pixels and not scaled by density, while the 5 corner
            // radius is scaled.
            gd.setStroke(1, component.g());
            x.a(c, gd);
            layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = .25f;
            c.setLayoutParams(layoutParams);

            // INVISIBLE keeps the button's space in the row, so the title gets the same width
            // whether or not the button shows.
            if (!nativeAdInternal.i())
                c.setVisibility(View.INVISIBLE);

            if (c != null) {
                titleAndCTA.addView(c);
            }

            if (hasBody) {
                final q bodyTextView = new q(getContext());
                bodyTextView.setText(nativeAdInternal.o());
                m.b(bodyTextView, component);
                // Lets the body text shrink to one size below component.i().
                bodyTextView.setMinTextSize(component.i() - 1);

                // Zero height with weight 1 fills whatever vertical space the upper row leaves.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                layoutParams.weight = 1f;
                bodyTextView.setLayoutParams(layoutParams);
                bodyTextView.setGravity(Gravity.BOTTOM);

                if (bodyTextView != null) {
                    innerLayout.addView(bodyTextView);
                }
            }

        }
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/c;-><init>(Landroid/content/Context;Lcom/facebook/ads/internal/n/f;Lcom/facebook/ads/internal/n/k;Lcom/facebook/ads/AdIconView;ZI)V");
    }

    /**
     * Subtracts 30 from the height, then takes 3 of 3 or 4 weight sections. A height of 100 with a
     * body gives 70 times 0.75, which is 52.5, truncated to 52; without a body it gives 70.
     * Heights under 30 give a negative size, and a disabled SDK gives 0.
     */
    private int a(boolean hasBody, int nativeAdHeight) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/c;->a(ZI)I");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/c;->a(ZI)I");

        int baseHeight = 10 + 20;
        int height = nativeAdHeight - baseHeight;

        final int numWeightSections = (hasBody ? 1 : 0) + 3;
        final int multiplier = 3;

        int iconSize = (int) (height * ((double) multiplier / (double) numWeightSections));
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/c;->a(ZI)I");
        return iconSize;
    }

    public TextView getCallToActionView() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/c;->getCallToActionView()Landroid/widget/TextView;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            // With the SDK disabled, callers get a new detached TextView rather than the ad's
            // button.
            return new TextView(SafeDK.getInstance().getApplicationContext());
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/component/c;->getCallToActionView()Landroid/widget/TextView;");
        TextView view = c;
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/c;->getCallToActionView()Landroid/widget/TextView;");
        return view;
    }

    public AdIconView getIconView() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/c;->getIconView()Lcom/facebook/ads/AdIconView;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            // With the SDK disabled, callers get a generated placeholder instead of the supplied
            // icon.
            return (AdIconView) DexBridge.generateEmptyObject("Lcom/facebook/ads/AdIconView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/component/c;->getIconView()Lcom/facebook/ads/AdIconView;");
        AdIconView view = a;
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/c;->getIconView()Lcom/facebook/ads/AdIconView;");
        return view;
    }

    /**
     * For the root {@link c} to encompass the whole component,
     * the headline view has to fit at least its minimum number of
     * visible characters, otherwise the ad icon is removed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/c;->onMeasure(II)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // With the SDK disabled, the view measures normally but then reports zero size.
            setMeasuredDimension(0, 0);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/c;->onMeasure(II)V");

        // The first measure lays out the title, so its Layout and line count reflect the width
        // actually available.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        TextView headlineTextView = b.getTitleTextView();
        final Layout layout = headlineTextView.getLayout();
        final int lineCount = headlineTextView.getLineCount();
        // Offset just past the last character shown on the final line. For example, two lines
        // ending at offset 18 means 18 characters fit.
        final int lineEnd = layout.getLineEnd(lineCount - 1);

        // With a minimum of 25 and only 18 characters fitting, the icon is dropped.
        if (lineEnd < b.getMinVisibleTitleCharacters()) {
            // The minimum number of characters is not visible,
            // so the icon is removed to make room for the headline.
            d.removeView(a);
            // Measuring again lets the row give the icon's width to the title. Once removed, the
            // icon stays out of d for all later passes.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/c;->onMeasure(II)V");
    }

}
