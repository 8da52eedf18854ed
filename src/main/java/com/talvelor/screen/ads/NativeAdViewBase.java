package com.talvelor.screen.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.screen.data.AdInfo;

/**
 * One network's native ad, built by AdManager from one AdInfo. Subclasses load it, tell when it is
 * ready, and build the view that NativeAdFragment shows.
 */
public abstract class NativeAdViewBase {
	protected AdInfo adInfo;
	protected NativeAdListener listener;

	public NativeAdViewBase(AdInfo info) {
		adInfo = info;
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}

	abstract boolean isReady();

	abstract void loadAd(Context context);

	/**
	 * The ready ad's view. Null here, for networks that build it in inflateAdView instead.
	 */
	public View getAdView(Context context, ViewGroup parent) {
		return null;
	}

	public View inflateAdView(Context context, ViewGroup parent) {
		return getAdView(context, parent);
	}

	/**
	 * Called once the fragment takes the ad off screen.
	 */
	public void release() {
		releaseShownAd();
	}

	public void releaseShownAd() {
	}

	public void destroy() {
	}

	public void setAdListener(NativeAdListener listener) {
		this.listener = listener;
	}
}
