/*
 * Shows an image ad in a WebAdView by filling the format.html asset with the image URL, a bridge
 * redirect URL, an alignment and a background chosen by placement type. loadAd creates the view
 * and hands it to the delegate before loading, and showAd passes it to a container. The
 * WebViewClient reports only the first load result and turns bridge redirect URLs into clicks.
 * destroyAd detaches and destroys the view.
 */
package com.meldelix.sdk.mobileads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.meldelix.sdk.mobileads.model.LineItem;
import com.meldelix.sdk.mobileads.util.ZMobileAdUtils;

public class ImageCreativeAdapter extends BaseCreativeAdapter {
	public enum PlacementType {
		Banner,
		Interstitial,
		DynamicAdPlacement
	}
	
	private WebAdView mWebView;
	private final PlacementType mPlacementType;
	
	// alignment and background color constants
	private final String TOP = "top";
	private final String CENTER = "center";
	private final String BLACK = "black";
	private final String TRANSPARENT = "transparent";


	/**
	 * Set false by whichever of onPageFinished or onReceivedError runs first, so the delegate
	 * hears about at most one load result.
	 */
	private boolean mFirstLoad = true;

	public ImageCreativeAdapter(LineItem lineItem, PlacementType type,
			CreativeAdapterDelegate delegate, AdReportService adReportService) {
		super(lineItem, delegate, adReportService);

		mPlacementType = type;
	}

	@Override
	public AdValidation validateAd() {
		AdValidation adValidation = super.validateAd();
		if (adValidation.isValid()) {
			// Only checked once the base validation passes, and it adds a message when the payload
			// is not a valid URL.
			if(!URLUtil.isValidUrl(mContent.getPayload())) {
				adValidation.errorMessage = "IMAGE payload is not a valid URL";
			}
		}
		
		return adValidation;
	}

	@Override
	public View getContent() {
		return mWebView;
	}

	@Override
	public void loadAd(Context context) {
		mWebView = new WebAdView(context);
		mDelegate.onCreatedView(mWebView, this);
		
		if(mPlacementType == PlacementType.DynamicAdPlacement) {
			mWebView.setBackgroundColor(0x00000000);
		}

		mWebView.setScrollingEnabled(false);
		mWebView.setWebViewClient(new ImageCreativeAdapterWebViewClient());
		mWebView.loadHTMLData(mContent.getPayloadBaseUrl(), getHTMLData(context));
	}

	@Override
	public void showAd(AdContainer adContainer) {
		mContainer = adContainer;
		mContainer.showAd(mWebView);
	}

	@Override
	public void destroyAd() {
		if (mWebView != null) {
			// The view is removed from its parent before destroy() and then nulled, so onAdVisible
			// and onAdHidden do nothing afterwards.
			final ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		
		super.destroyAd();
	}

	@Override
	public void onAdVisible() {
		if(mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	public void onAdHidden() {
		if(mWebView != null) {
			mWebView.onPause();
		}
	}

	
	private class ImageCreativeAdapterWebViewClient extends DefaultWebViewClient {
		@Override
		public void onPageFinished(WebView view, final String url) {
			// if this is the first thing we ever load lets notify the delegate
			if (mFirstLoad && mDelegate != null) { 
				mDelegate.onLoadedAd(ImageCreativeAdapter.this, null);
			} 

			mFirstLoad = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// if this is the first thing we ever load lets notify the delegate
			if(mFirstLoad && mDelegate != null) {
				mDelegate.onFailedToLoadAd(ImageCreativeAdapter.this, description, null);
			}

			mFirstLoad = false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url != null && url.startsWith(Bridge.SCHEME)) {
				Uri uri = Uri.parse(url);
				String host = uri.getHost();
				if(Bridge.Command.REDIRECT.matches(host)) {
					doClick();
				}

				return true;
			}

			return false;
		}
	}
	
	private String getHTMLData(Context context) {
		String bodyHtml = ZMobileAdUtils.readAssetTextFile(context, "format.html");
		
		// handle the background color
		String backgroundColor = null;
		// Placement picks the look: Banner is top and black, Interstitial is center and black,
		// DynamicAdPlacement is center and transparent.
		if(mPlacementType == PlacementType.DynamicAdPlacement) {
			backgroundColor = TRANSPARENT;
		} else {
			backgroundColor = BLACK;	
		}

		// handle the alignment
		String alignment = null;
		if(mPlacementType == PlacementType.Interstitial || mPlacementType == PlacementType.DynamicAdPlacement) {
			alignment = CENTER;
		} else {
			alignment = TOP;
		}
		
		// do the replacement
		final String htmlData = TextUtils.replace(
				bodyHtml,
				new String[] {"%%IMAGE_URL%%", "%%REDIRECT_URL%%", "%%VERTICAL_POSITION%%", "%%BACKGROUND_COLOR%%"}, 
				new String[] {mContent.getPayload(), Bridge.Command.REDIRECT.mCommandUrl, alignment, backgroundColor}
				).toString();

		return htmlData;
	}
	
	/**
	 * Bridge Declaration
	 */
	interface Bridge {
		String SCHEME = "zyngaads";

		enum Command {
			REDIRECT("redirect");

			Command(String command) {
				this.mCommand = command;
				// This builds the URL placed in the page's %%REDIRECT_URL%%, which is SCHEME +
				// "://redirect", and the host that matches() checks when the page loads it.
				this.mCommandUrl = SCHEME + "://" + command;
			}

			final String mCommand;
			final String mCommandUrl;

			boolean matches(String command) {
				return mCommand.equals(command);
			}
		}
	}

	@Override
	public void doExplicitClick() {
		doClick();
	}
}
