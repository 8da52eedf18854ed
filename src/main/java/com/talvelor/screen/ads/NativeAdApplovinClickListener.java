/*
 * When the bound view is tapped, opens the click target of the NativeAdApplovin's current ad,
 * using the context given at construction.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.View;

class NativeAdApplovinClickListener implements View.OnClickListener {
	final NativeAdApplovin applovinAd;
	final Context context;

	NativeAdApplovinClickListener(NativeAdApplovin ad, Context ctx) {
		applovinAd = ad;
		context = ctx;
	}

	@Override
	public void onClick(View v) {
		// currentAd is read at tap time, so the tap opens whichever ad is current at that moment.
		applovinAd.currentAd.launchClickTarget(context);
	}
}
