/*
 * Wraps a MoPub native loader as a NativeAdViewBase. loadAd sends at most one request at a time,
 * NativeAdMopubListener stores the result in pendingAd and sets adReady, and inflateAdView moves
 * pendingAd into currentAd and renders it with the lock_screen_ad_mopub binding. release frees
 * only the ad on screen, while destroy also tears down the loader and any ad still waiting.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.screen.R;
import com.talvelor.screen.data.AdInfo;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

public class NativeAdViewMopub extends NativeAdViewBase {
	private MoPubNative mopubNative;
	private NativeAd currentAd;
	NativeAd pendingAd;
	boolean requesting = false;
	boolean adReady = false;

	public NativeAdViewMopub(AdInfo ai) {
		super(ai);
	}

	@Override
	public View inflateAdView(Context context, ViewGroup root) {
		// Call only after isReady returns true, because pendingAd is null otherwise. The earlier
		// currentAd is not destroyed here; NativeAdFragment.showAdView calls release before
		// inflating.
		currentAd = pendingAd;
		pendingAd = null;
		View view = currentAd.createAdView(context, root);
		currentAd.prepare(view);
		currentAd.renderAdView(view);
		// The loaded ad has now been used, so isReady stays false until the next load completes.
		adReady = false;
		return view;
	}

	@Override
	void loadAd(Context context) {
		// This is cleared on every call, so isReady stays false until this request is answered,
		// even if an earlier ad was still pending.
		adReady = false;
		// Built once and reused; destroy nulls it, so the next load builds a new loader and
		// renderer.
		if (mopubNative == null) {
			mopubNative = new MoPubNative(context, adInfo.getAdId(),
					new NativeAdMopubListener(this));
			ViewBinder vb = new ViewBinder.Builder(
					R.layout.lock_screen_ad_mopub)
					.titleId(R.id.native_ad_title)
					.iconImageId(R.id.native_ad_icon)
					.mainImageId(R.id.native_ad_media)
					.callToActionId(R.id.native_ad_btn)
					.privacyInformationIconImageId(
							R.id.native_privacy_information_icon_image).build();
			MoPubStaticNativeAdRenderer r = new MoPubStaticNativeAdRenderer(vb);
			mopubNative.registerAdRenderer(r);
		}
		// Calls made while a request is still open send nothing. NativeAdMopubListener clears
		// requesting on a load or a failure.
		if (!requesting) {
			mopubNative.makeRequest();
			requesting = true;
		}
	}

	@Override
	public boolean isReady() {
		return adReady;
	}

	@Override
	public void destroy() {
		super.destroy();
		if (mopubNative != null) {
			mopubNative.destroy();
			mopubNative = null;
		}
		// The destroyed loader never calls back, so the next loadAd must send its own request.
		requesting = false;
		if (currentAd != null) {
			currentAd.destroy();
			currentAd = null;
		}
		if (pendingAd != null) {
			pendingAd.destroy();
			pendingAd = null;
		}
	}

	@Override
	public void release() {
		// Unlike destroy, this keeps the loader and pendingAd, so a later loadAd or inflateAdView
		// can still use them.
		super.release();
		if (currentAd != null) {
			currentAd.destroy();
			currentAd = null;
		}
	}
}
