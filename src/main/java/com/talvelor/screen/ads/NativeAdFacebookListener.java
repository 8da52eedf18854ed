/*
 * Tracks a Facebook native ad request on a NativeAdViewFacebook. A load and an error both clear
 * requested, and only a load sets ready. Clicks and impressions are ignored.
 */
package com.talvelor.screen.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class NativeAdFacebookListener implements AdListener {
	final NativeAdViewFacebook facebookAd;

	NativeAdFacebookListener(NativeAdViewFacebook ad) {
		facebookAd = ad;
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
		facebookAd.requested = false;
		facebookAd.ready = true;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		facebookAd.requested = false;
		facebookAd.ready = false;
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

}
