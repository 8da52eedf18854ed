package com.talvelor.screen.ads;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class NativeAppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
	final NativeAdViewAdvanced advancedAd;

	NativeAppInstallAdLoadedListener(NativeAdViewAdvanced ad) {
		advancedAd = ad;
	}

	@Override
	public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
		// Shares nextAd with the content-ad listener, so whichever format arrives last is the one
		// kept.
		advancedAd.nextAd = ad;
		if (advancedAd.listener != null) {
			advancedAd.listener.onAdLoaded(advancedAd);
		}
	}
}
