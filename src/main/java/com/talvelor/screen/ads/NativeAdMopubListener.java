/*
 * Takes MoPub native load results for a NativeAdViewMopub. It clears requesting so that loadAd can
 * send another request, sets adReady to match the outcome, and notifies the view's listener if one
 * is set.
 */
package com.talvelor.screen.ads;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

class NativeAdMopubListener implements MoPubNative.MoPubNativeNetworkListener {
	final NativeAdViewMopub mopubAd;

	NativeAdMopubListener(NativeAdViewMopub ad) {
		mopubAd = ad;
	}

	@Override
	public void onNativeFail(NativeErrorCode errorCode) {
		mopubAd.requesting = false;
		mopubAd.adReady = false;
		if (mopubAd.listener != null) {
			mopubAd.listener.onAdFailed();
		}
	}

	@Override
	public void onNativeLoad(NativeAd ad) {
		// pendingAd is stored before the listener runs because FragmentAdListener may call
		// inflateAdView right away, and inflateAdView takes pendingAd.
		mopubAd.pendingAd = ad;
		mopubAd.requesting = false;
		mopubAd.adReady = true;
		if (mopubAd.listener != null) {
			mopubAd.listener.onAdLoaded(mopubAd);
		}
	}
}
