/*
 * Extends ProgressBar so that, while the "com.inneractive" SDK is enabled, primary and secondary
 * progress changes animate from the shown value to the new one instead of jumping. The overridden
 * setters route into the animated methods. Each kind of progress has one ValueAnimator, created on
 * first use, which each call cancels and retargets. Each animation frame reaches the base
 * ProgressBar setter through static helpers, so the override is not re-entered. Most entry points
 * log their signature, wrap their work in a StartTimeStats measurement and fall back to plain base
 * behaviour when the SDK is disabled.
 */
package com.fyber.inneractive.sdk.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * This implementation of {@link android.widget.ProgressBar} allows for smooth animation when changing progress value.
 * Animation of the progress bar is supported starting with Android Honeycomb (API 11).
 * Otherwise the progress value is set directly (no animation).
 */
@TargetApi(11)
public class IAsmoothProgressBar extends ProgressBar
{
	/**
	 * Created on the first animated setProgress call and reused afterwards; it is null until then,
	 * which is why detach checks for null before cancelling.
	 */
	private ValueAnimator progressAnimator;
	private ValueAnimator secondaryProgressAnimator;
	/**
	 * Shared by all instances and set only by the static initializer when the SDK is enabled at
	 * class load; otherwise it stays null.
	 */
	private static Interpolator interpolator = null;

	/**
	 * Receives the StartTimeStats that beginConstructorMeasure returned and stops the same
	 * measurement once the base constructor has returned, so the measured span covers the
	 * ProgressBar construction.
	 */
	private IAsmoothProgressBar(Context context, AttributeSet attrs, StartTimeStats stats)
	{
		super(context, attrs);
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	private IAsmoothProgressBar(Context context, AttributeSet attrs, int defStyle, StartTimeStats stats)
	{
		super(context, attrs, defStyle);
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	public IAsmoothProgressBar(Context context, AttributeSet attrs)
	{
		// The measurement has to begin inside the this(...) argument because Java allows no
		// statement before a delegating constructor call.
		this(context, attrs, beginConstructorMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
	}

	public IAsmoothProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, beginConstructorMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
	}

	/**
	 * Logs the constructor execution and starts its measurement before the super constructor runs.
	 */
	private static StartTimeStats beginConstructorMeasure(String signature)
	{
		Logger.d("Inneractive|SafeDK: Execution> " + signature);
		StartTimeStats stats = StartTimeStats.getInstance();
		Logger.d("Inneractive|SafeDK: Execution> " + signature);
		// Starts the measurement only if the SDK is enabled, while the matching stopMeasure in the
		// private constructor runs either way.
		DexBridge.startMeasureIfSDKEnabled("com.inneractive|" + signature);
		return stats;
	}

	private static boolean isHoneycombOrLater()
	{
		// HONEYCOMB is API level 11, the level where ValueAnimator became available.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->onDetachedFromWindow()V");
		// When the SDK is disabled only the base detach runs; otherwise the base detach and the
		// animator cancellation run inside a measurement.
		if (!DexBridge.isSDKEnabled("com.inneractive")) {
			super.onDetachedFromWindow();
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->onDetachedFromWindow()V");
		cancelAnimationsOnDetach();
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->onDetachedFromWindow()V");
	}

	protected void cancelAnimationsOnDetach()
	{
		// The base detach runs first; then any animators are cancelled, so no further frames
		// update a bar that has left the window.
		super.onDetachedFromWindow();
		if (progressAnimator != null)
		{
			progressAnimator.cancel();
		}
		if (secondaryProgressAnimator != null)
		{
			secondaryProgressAnimator.cancel();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (!DexBridge.isSDKEnabled("com.inneractive")) {
			// With the SDK disabled the bar measures as zero by zero and takes no layout space,
			// whatever the measure specs ask for.
			setMeasuredDimension(0, 0);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setProgress(int i)
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->setProgress(I)V");
		if (!DexBridge.isSDKEnabled("com.inneractive")) {
			super.setProgress(i);
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->setProgress(I)V");
		// On the enabled path the requested value becomes the target of an animation instead of
		// being applied at once.
		setProgressAnimated(i);
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->setProgress(I)V");
	}

	/**
	 * Set current progress in the progress bar, animated where supported, otherwise without animation.
	 *
	 * @param value int number of progress unites.
	 * @see ProgressBar#setProgress(int)
	 */
	public void setProgressAnimated(final int value)
	{
		// Holding the monitor on this keeps the cancel, create-or-retarget and start steps of one
		// call from interleaving with another call on the same bar.
		synchronized (this) {
			// Also covers direct callers of this public method while the SDK is disabled; they get
			// the value set at once.
			if (!isAnimationSupported()) {
				super.setProgress(value);
				return;
			}

			// Cancel the running animation before starting a new one.
			if (progressAnimator != null) {
				progressAnimator.cancel();
			}
			if (progressAnimator == null) {
				// The start value is the displayed progress, so retargeting mid-animation
				// continues from where the bar is. For example, while animating 30 to 80, a call
				// with 100 at 50 cancels the animation and runs 50 to 100.
				progressAnimator = ValueAnimator.ofInt(getProgress(), value);
				progressAnimator.setInterpolator(interpolator);
				progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(final ValueAnimator animation) {
						// Each frame goes through applyAnimatedProgress down to the base setter;
						// calling the overridden setProgress here would cancel and restart this
						// animator on every frame.
						applyAnimatedProgress(IAsmoothProgressBar.this, (Integer) animation.getAnimatedValue());
					}
				});
			} else {
				// Reusing the animator keeps its single update listener registered once instead of
				// adding another on every call.
				progressAnimator.setIntValues(getProgress(), value);
			}
			progressAnimator.start();
		}
	}

	@Override
	public void setSecondaryProgress(int i)
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->setSecondaryProgress(I)V");
		if (!DexBridge.isSDKEnabled("com.inneractive")) {
			super.setSecondaryProgress(i);
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->setSecondaryProgress(I)V");
		setSecondaryProgressAnimated(i);
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->setSecondaryProgress(I)V");
	}

	public void setSecondaryProgressAnimated(final int progress) {

		synchronized(this) {
			boolean animationSupported = isAnimationSupported();

			if (!animationSupported) {
				super.setSecondaryProgress(progress);
				return;
			}

			if(secondaryProgressAnimator !=null) {
				secondaryProgressAnimator.cancel();
			}

			if (secondaryProgressAnimator == null) {
				// Follows the primary-progress pattern, using getSecondaryProgress as the start
				// value and a separate animator so both kinds can animate at the same time.
				secondaryProgressAnimator = ValueAnimator.ofInt(getSecondaryProgress(), progress);
				secondaryProgressAnimator.setInterpolator(interpolator);
				secondaryProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(final ValueAnimator animation) {
						applyAnimatedSecondaryProgress(IAsmoothProgressBar.this, (Integer) animation.getAnimatedValue());
					}
				});
			} else {
				secondaryProgressAnimator.setIntValues(getSecondaryProgress(), progress);
			}
			secondaryProgressAnimator.start();
		}
	}

	/**
	 * Returns false when the SDK is disabled, which sends both animated setters to the direct base
	 * setter; otherwise the result depends only on the API level.
	 */
	private static boolean isAnimationSupported()
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->a()Z");
		if (!DexBridge.isSDKEnabled("com.inneractive")) {
			return false;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->a()Z");
		boolean supported = isHoneycombOrLater();
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->a()Z");
		return supported;
	}

	static void applyAnimatedProgress(IAsmoothProgressBar bar, int progress)
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->a(Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;I)V");
		// Frames that arrive while the SDK is disabled are dropped, leaving the bar at its last
		// applied value.
		if (!DexBridge.isSDKEnabled("com.inneractive")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->a(Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;I)V");
		callSuperSetProgress(bar, progress);
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->a(Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;I)V");
	}

	static void applyAnimatedSecondaryProgress(IAsmoothProgressBar bar, int progress)
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->b(Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;I)V");
		// Secondary-progress frames are dropped under the same condition.
		if (!DexBridge.isSDKEnabled("com.inneractive")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->b(Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;I)V");
		callSuperSetSecondaryProgress(bar, progress);
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;->b(Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;I)V");
	}

	/**
	 * A static bridge lets the anonymous listener reach the private superSetProgress of the given
	 * bar.
	 */
	static void callSuperSetProgress(IAsmoothProgressBar bar, int progress)
	{
		bar.superSetProgress(progress);
	}

	static void callSuperSetSecondaryProgress(IAsmoothProgressBar bar, int progress)
	{
		bar.superSetSecondaryProgress(progress);
	}

	private void superSetProgress(int progress)
	{
		// Calls ProgressBar's implementation explicitly, skipping this class's override and its
		// animation.
		super.setProgress(progress);
	}

	private void superSetSecondaryProgress(int progress)
	{
		super.setSecondaryProgress(progress);
	}

	// The interpolator is only created when the SDK is enabled.
	static {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;-><clinit>()V");
		// Checked once at class load, so enabling the SDK later does not create the interpolator.
		if(DexBridge.isSDKEnabled("com.inneractive")){
			StartTimeStats.getInstance().startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;-><clinit>()V");
			initInterpolator();
			StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/ui/IAsmoothProgressBar;-><clinit>()V");
		}

	}
    static void initInterpolator() {
		// AccelerateDecelerateInterpolator makes each animation start and end slowly and move
		// fastest in the middle.
		interpolator = new AccelerateDecelerateInterpolator();
	}

	}
