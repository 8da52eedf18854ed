package com.talvelor.screen.ads;

/**
 * Told by an ad view when its network answers a load.
 */
public interface NativeAdListener {
	void onAdLoaded(NativeAdViewBase adView);

	void onAdFailed();
}
