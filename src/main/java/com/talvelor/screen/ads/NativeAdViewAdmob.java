/*
 * AdMob native-express source that keeps one ad view, reloads it on request, and hands out the
 * same view instance each time.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talvelor.screen.R;
import com.talvelor.screen.data.AdInfo;
import com.talvelor.screen.view.PixValue;

public class NativeAdViewAdmob extends NativeAdViewBase {


	public NativeAdViewAdmob(AdInfo info) {
		super(info);
	}

	private NativeExpressAdView adView;

	boolean adReady = false;

	@Override
	public boolean isReady() {
		return adReady;
	}

	@Override
	public void loadAd(Context context) {
		// Readiness is cleared at the start of every load; a new load must finish before isReady
		// returns true again.
		adReady = false;
		if (adView == null) {
			adView = new NativeExpressAdView(context);
			adView.setAdUnitId(adInfo.getAdId());
			// The pixel dimensions are converted to dp because AdSize takes dp values.
			int ad_width = PixValue.dip.fromPx(context.getResources().getDimension(R.dimen.lock_screen_ad_width));
			int ad_height = PixValue.dip.fromPx(context.getResources().getDimension(R.dimen.lock_screen_ad_height));
			AdSize adSize = new AdSize(ad_width, ad_height);
			adView.setAdSize(adSize);
			adView.setAdListener(new NativeAdAdmobListener(this));
		}
		// Skips a new request while one is already in flight.
		if (!adView.isLoading()) {
			AdRequest adRequest = new AdRequest.Builder()
                    .build();
			adView.loadAd(adRequest);
		}
	}

	@Override
	public View getAdView(Context context, ViewGroup parent) {
		// Clears readiness so the same loaded ad is not offered again.
		adReady = false;
		return adView;
	}

	@Override
	public void destroy() {
		super.destroy();
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}
}
