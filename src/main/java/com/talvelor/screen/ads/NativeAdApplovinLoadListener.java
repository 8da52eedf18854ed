/*
 * Takes AppLovin native ad load results for a NativeAdApplovin. Both outcomes clear its loading
 * flag, and a success stores one ad as nextAd.
 */
package com.talvelor.screen.ads;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

class NativeAdApplovinLoadListener implements AppLovinNativeAdLoadListener {
	final NativeAdApplovin applovinAd;

	NativeAdApplovinLoadListener(NativeAdApplovin ad) {
		applovinAd = ad;
	}

	@Override
	public void onNativeAdsLoaded(List nativeAds) {
		applovinAd.loading = false;
		// Only the first ad of the list is kept, and any others are dropped.
		applovinAd.nextAd = (AppLovinNativeAd) nativeAds.get(0);
	}

	@Override
	public void onNativeAdsFailedToLoad(int errorCode) {
		applovinAd.loading = false;
	}
}
