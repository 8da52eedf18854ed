/*
 * Passes Google ad load results to a NativeAdViewAdmob. Each callback first sets the view's
 * adReady flag and then notifies the view's listener, if one is set, of the failure or the
 * success.
 */
package com.talvelor.screen.ads;

import com.google.android.gms.ads.AdListener;

class NativeAdAdmobListener extends AdListener {
	final NativeAdViewAdmob admobAd;

	NativeAdAdmobListener(NativeAdViewAdmob ad) {
		admobAd = ad;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		admobAd.adReady = false;
		if (admobAd.listener != null) {
			admobAd.listener.onAdFailed();
		}
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		admobAd.adReady = true;
		if (admobAd.listener != null) {
			// The listener is given the view itself, not the loaded ad.
			admobAd.listener.onAdLoaded(admobAd);
		}
	}
}
