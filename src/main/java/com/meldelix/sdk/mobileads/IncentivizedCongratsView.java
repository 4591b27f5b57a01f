/*
 * A non-scrolling WebView with a transparent background that shows a congrats page built from a
 * raw HTML template and tells its delegate when the page asks to be dismissed. The constructor
 * installs the URL handler, sizes the view from screen density and sets the page zoom. loadData is
 * then called to read and fill the template.
 */
package com.meldelix.sdk.mobileads;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.meldelix.sdk.mobileads.util.ZMobileAdUtils;

import java.util.Map;
import java.util.regex.Matcher;

/**
 * WebView that shows the W2E congrats screen.
 */
class IncentivizedCongratsView extends WebAdView {
	interface CongratsViewDelegate {
		void onViewDismissed();
	}

	public interface Fields {
		static final String TEMPLATE_MODIFIER_FORMAT = "\\{%% %s %%\\}";
		static final String TYPE   = "type";
		static final String VALUE  = "value";
	}
		
	/**
	 * Commands that are fired from the W2E UI
	 */
	public interface COMMANDS {
		static final String W2E_DISMISS = "zapbridge://w2eCongratsDismiss";
	}
	
	/**
	 * Dimensions defined for the Congrats Screen.
	 */
	public interface KnownDimensions {
		static final float W2E_CONGRATS_SCREEN_BORDER 		= 16.0f;
		
		static final float W2E_CONGRATS_SCREEN_WIDTH  		= 400.0f;
		static final float W2E_CONGRATS_SCREEN_HEIGHT 		= 320.0f;

		static final float W2E_CONGRATS_SCREEN_WIDTH_HTML	= 500.0f;
		static final float W2E_CONGRATS_SCREEN_HEIGHT_HTML	= 400.0f;
	}
	
	private Context mContext;
	private CongratsViewDelegate mDelegate;
	
	IncentivizedCongratsView(Context context, CongratsViewDelegate delegate) {
		super(context);

		mDelegate = delegate;
		mContext = context;

		this.setWebViewClient(new DefaultWebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// contains() rather than equality still matches the dismiss command when extra
				// text, such as a query, follows it. The URL is consumed with true even when no
				// delegate is set, so the WebView never navigates to it.
				if (url.contains(COMMANDS.W2E_DISMISS)) {
					if (mDelegate != null)
						mDelegate.onViewDismissed();

					return true;
				}

				return super.shouldOverrideUrlLoading(view, url);
			};
		});
		
		final RelativeLayout.LayoutParams layoutParams;

		// Density is scaled against 240 dpi. At 480 dpi the multiplier is 2.0, giving 2.0*400+32 =
		// 832 px wide and 2.0*320+32 = 672 px high, with the border added unscaled. The initial
		// scale then becomes (int)(83200/532) = 156 percent.
		final float scaleMultiplier       = (float)mContext.getResources().getDisplayMetrics().densityDpi / 240.0f;
		final float scaledScreenWidth     = (scaleMultiplier * KnownDimensions.W2E_CONGRATS_SCREEN_WIDTH ) + (2 * KnownDimensions.W2E_CONGRATS_SCREEN_BORDER), 
				    scaledScreenHeight    = (scaleMultiplier * KnownDimensions.W2E_CONGRATS_SCREEN_HEIGHT) + (2 * KnownDimensions.W2E_CONGRATS_SCREEN_BORDER);

		layoutParams = new RelativeLayout.LayoutParams(
				(int)(scaledScreenWidth),
				(int)(scaledScreenHeight));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		setLayoutParams(layoutParams);
		
		// Scale the fixed-width html page (plus borders) to fit the view width.
		setInitialScale((int)(scaledScreenWidth * 100.0f / (KnownDimensions.W2E_CONGRATS_SCREEN_WIDTH_HTML + (2 * KnownDimensions.W2E_CONGRATS_SCREEN_BORDER))));
		
		getSettings().setLoadWithOverviewMode(true);
		// In ARGB, 0 is fully transparent, so anything behind the view shows through wherever the
		// page paints nothing.
		setBackgroundColor(0);
		setScrollingEnabled(false);
	}
	
	void loadData(Map<String, String> templateModifiers) {
		String markedUpHtml;
		
		// A null map loads the default template unchanged. Otherwise the placeholder template is
		// read and every entry is applied to it.
		if (templateModifiers == null)
			markedUpHtml = ZMobileAdUtils.readRawTextFile(mContext, AdResource.raw.w2e_congrats_default.id(mContext));
		else {
			markedUpHtml = ZMobileAdUtils.readRawTextFile(mContext, AdResource.raw.w2e_congrats.id(mContext));
			
			// String.format turns each %% into %, so a key of name yields the pattern \{% name
			// %\}. That matches the text {% name %} and replaces every occurrence.
			for (Map.Entry<String, String> replacementValuesEntry: templateModifiers.entrySet()) {
				// The key is placed in the regex unescaped; the value is quoted, so "$" and "\" in
				// values are inserted as they are.
				markedUpHtml = markedUpHtml.replaceAll(
						String.format(Fields.TEMPLATE_MODIFIER_FORMAT, replacementValuesEntry.getKey()), 
						Matcher.quoteReplacement(replacementValuesEntry.getValue()));
			}
		}
		
		loadHTMLData(null, markedUpHtml);
	}
}
