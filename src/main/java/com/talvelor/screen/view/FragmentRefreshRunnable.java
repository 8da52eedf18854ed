package com.talvelor.screen.view;

/**
 * Posted to the UI thread so loadAdView can change the fragment's views, unless the fragment has
 * left its activity by then.
 */
class FragmentRefreshRunnable implements Runnable {
	final NativeAdFragment fragment;

	FragmentRefreshRunnable(NativeAdFragment adfragment) {
		fragment = adfragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) fragment.loadAdView();
	}
}
