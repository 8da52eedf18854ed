/*
 * Reports a Google ad load failure to the listener of a NativeAdViewAdvanced, if one is set, and
 * changes no state on that view.
 */
package com.talvelor.screen.ads;

import com.google.android.gms.ads.AdListener;

class NativeAdAdvancedListener extends AdListener {
	final NativeAdViewAdvanced advancedAd;

	NativeAdAdvancedListener(NativeAdViewAdvanced ad) {
		advancedAd = ad;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		if (advancedAd.listener != null) {
			advancedAd.listener.onAdFailed();
		}
	}
}
