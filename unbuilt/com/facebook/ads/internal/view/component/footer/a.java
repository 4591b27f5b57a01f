/*
 * Lays out a full-bleed ad on top of b. A media view fills the parent. A footer pinned to the
 * bottom carries a dark-to-transparent gradient and holds the title/description block and CTA
 * button obtained from b's getters. An optional ad-choices view sits below the footer row, and an
 * optional close icon sits at the top right, pushed down by footerData.j(). The stacked flag
 * switches the footer row: when true, title and CTA sit side by side; when false, the CTA sits
 * below at full width. Spacing uses a_3 and b_3, which are not declared here and come through b.
 * Children are added to this view in order: media, footer, then close icon.
 */
package com.facebook.ads.internal.view.component.footer;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.q.a.x;
import com.facebook.ads.internal.view.component.h;
import com.facebook.ads.internal.view.f.c.o;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class a extends b {

    public a(d footerData, com.facebook.ads.internal.adapters.a.d adData, boolean stacked) {
        this(footerData, adData, stacked, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/a/a;-><init>(Lcom/facebook/ads/internal/view/component/a/d;Lcom/facebook/ads/internal/adapters/a/d;Z)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/internal/view/component/a/a;-><init>(Lcom/facebook/ads/internal/view/component/a/d;Lcom/facebook/ads/internal/adapters/a/d;Z)V");
    }

    private a(d footerData, com.facebook.ads.internal.adapters.a.d adData, boolean stacked, StartTimeStats startTimeStats) {
        super(footerData, adData, true);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/a/a;-><init>(Lcom/facebook/ads/internal/view/component/a/d;Lcom/facebook/ads/internal/adapters/a/d;Z)V");

        // The view stays empty while the SDK is disabled.
        if (!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/component/a/a;-><init>(Lcom/facebook/ads/internal/view/component/a/d;Lcom/facebook/ads/internal/adapters/a/d;Z)V")) {
            return;
        }

        // Create footer view.
        RelativeLayout footerViewGroup = new RelativeLayout(footerData.a());

        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Pins the footer to the bottom edge, so it overlays the lower part of the media view.
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Add gradient.
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0x96000000, 0x00000000});
        // The gradient runs from partly opaque black at the bottom to fully transparent at the
        // top, with square corners; x.a applies it to the footer group.
        gradient.setCornerRadius(0);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        x.a(footerViewGroup, gradient);

        // Create footer container.
        LinearLayout footerContainer = new LinearLayout(footerData.a());
        // stacked = true gives a horizontal row, with the CTA to the right of the text; false
        // gives a vertical column, with the CTA underneath.
        footerContainer.setOrientation(stacked ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        footerContainer.setGravity(Gravity.BOTTOM);
        x.a(footerContainer);

        RelativeLayout.LayoutParams footerContainerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The bottom margin is halved when an ad-choices view exists, since that view is placed
        // under this container: with a_3 = 20 the margin becomes 10.
        footerContainerParams.setMargins(a_3,
                0,
                a_3,
                footerData.h() == null ? a_3 : a_3 / 2);

        // CTA button.
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(
                stacked ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // In a row, a start margin of a_3 separates the CTA from the text; in a column, a top
        // margin of a_3 separates it from the text above.
        ctaParams.setMargins(stacked ? a_3 : 0, stacked ? 0 : a_3, 0, 0);

        // Title desc container.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                stacked ? 0 : LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, 0, 0, 0);
        titleParams.weight = 1f;

        h titleDescContainer = getTitleDescContainer();
        if (titleDescContainer != null) {
            footerContainer.addView(titleDescContainer, titleParams);
        }

        // The CTA is added after the text block so it follows it in either orientation; the
        // container is added to the footer in both branches.
        com.facebook.ads.internal.view.component.a ctaButton = getCtaButton();
        if (ctaButton != null) {
            footerContainer.addView(ctaButton, ctaParams);
            if (footerContainer != null) {
                footerViewGroup.addView(footerContainer, footerContainerParams);
            }
        } else {
            footerViewGroup.addView(footerContainer, footerContainerParams);
        }

        // The ad-choices view goes into the footer group under the container, sharing the gradient
        // background.
        if (footerData.h() != null) {
            RelativeLayout.LayoutParams adChoicesParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            adChoicesParams.setMargins(0, 0, 0, 0);
            adChoicesParams.addRule(RelativeLayout.BELOW, footerContainer.getId());

            o adChoicesView = footerData.h();
            if (adChoicesView != null) {
                footerViewGroup.addView(adChoicesView, adChoicesParams);
            }
        }

        View mediaView = footerData.d();

        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Media is added before the footer so the footer draws over it; with no media view, only
        // the footer is added.
        if (mediaView != null) {
            addView(mediaView, mediaParams);
            if (footerViewGroup != null) {
                // Footer.
                addView(footerViewGroup, footerParams);
            }
        } else {
            addView(footerViewGroup, footerParams);
        }

        if (footerData.i() != null) {
            RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(
                    b_3,
                    b_3);
            closeIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The close icon is a square of b_3 pixels; its top margin adds j(): with a_3 = 20 and
            // j() = 50 it sits 70 px from the top.
            closeIconParams.setMargins(a_3, a_3 + footerData.j(), a_3, a_3);

            View closeIcon = footerData.i();
            if (closeIcon != null) {
                addView(closeIcon, closeIconParams);
            }
        }
    }

    /**
     * Returns true while the SDK is enabled, timing the delegated call, and false when it is
     * disabled.
     */
    @Override
    public boolean a() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/component/a/a;->a()Z");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/component/a/a;->a()Z");
        boolean result = safedk_a_a_5e703652dcdfd54172eeead97079c196();
        instance.stopMeasure("Lcom/facebook/ads/internal/view/component/a/a;->a()Z");
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean safedk_a_a_5e703652dcdfd54172eeead97079c196() {
        return true;
    }
}
