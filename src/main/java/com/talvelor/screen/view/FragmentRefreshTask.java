/*
 * A timer task that calls the fragment's onTick on the Timer's background thread on each scheduled
 * run.
 */
package com.talvelor.screen.view;

import java.util.TimerTask;

class FragmentRefreshTask extends TimerTask {
	final NativeAdFragment fragment;

	FragmentRefreshTask(NativeAdFragment adfragment) {
		fragment = adfragment;
	}

	@Override
	public void run() {
		fragment.onTick();
	}
}
