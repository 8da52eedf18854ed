package com.talvelor.screen.ads;

import java.util.Comparator;

/**
 * Orders ad views by priority, highest first, as getReadyAdView's filter expects.
 */
class AdCompareListener implements Comparator<NativeAdViewBase> {
	@Override
	public int compare(NativeAdViewBase a, NativeAdViewBase b) {
		return b.getAdInfo().getPriority() - a.getAdInfo().getPriority();
	}
}
