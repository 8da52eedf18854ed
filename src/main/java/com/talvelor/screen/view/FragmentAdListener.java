/*
 * Forwards ad load results to a NativeAdFragment. A loaded ad is shown only if the fragment has
 * never shown one or is waiting for one, and failures are ignored.
 */
package com.talvelor.screen.view;

import com.talvelor.screen.ads.NativeAdListener;
import com.talvelor.screen.ads.NativeAdViewBase;

class FragmentAdListener implements NativeAdListener {
	final NativeAdFragment fragment;

	FragmentAdListener(NativeAdFragment adfragment) {
		fragment = adfragment;
	}

	@Override
	public void onAdFailed() {
	}

	@Override
	public void onAdLoaded(NativeAdViewBase nativeadviewbase) {
		if (fragment.currentAdView == null || fragment.waitingForAd) {
			fragment.showAdView(nativeadviewbase);
			// This is cleared after showing, so later loads do not replace the shown ad until
			// loadAdView sets the flag again.
			fragment.waitingForAd = false;
		}
	}
}
