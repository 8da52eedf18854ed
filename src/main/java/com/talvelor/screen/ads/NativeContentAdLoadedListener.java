package com.talvelor.screen.ads;

import com.google.android.gms.ads.formats.NativeContentAd;

class NativeContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
	final NativeAdViewAdvanced advancedAd;

	NativeContentAdLoadedListener(NativeAdViewAdvanced ad) {
		advancedAd = ad;
	}

	@Override
	public void onContentAdLoaded(NativeContentAd ad) {
		// Replaces any earlier unshown ad, because nextAd holds one ad of either format.
		advancedAd.nextAd = ad;
		if (advancedAd.listener != null) {
			advancedAd.listener.onAdLoaded(advancedAd);
		}
	}
}
