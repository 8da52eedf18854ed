/*
 * Shows native ads in the fragment's container and replaces them on a timer. onActivityCreated
 * subscribes to refresh events and ad callbacks, starts a load and starts a one-second timer. Each
 * tick counts while an ad is shown, and once refreshTime is reached, loadAdView runs on the UI
 * thread. loadAdView shows a ready ad from AdManager at once, or starts a load and sets
 * waitingForAd so that FragmentAdListener shows the next one. onDestroy removes these
 * registrations and stops the timer.
 */
package com.talvelor.screen.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.screen.LockScreenHelper;
import com.talvelor.screen.R;
import com.talvelor.screen.ads.AdManager;
import com.talvelor.screen.ads.NativeAdListener;
import com.talvelor.screen.ads.NativeAdViewBase;
import com.talvelor.screen.data.DataCtrl;
import com.talvelor.screen.event.Event;
import com.talvelor.screen.event.EventManager;

import java.util.Timer;
import java.util.TimerTask;

public class NativeAdFragment extends Fragment implements Event.EventListener {
	/**
	 * clearAdView releases this view but leaves the reference set, so once an ad has been shown
	 * this is never null again.
	 */
	NativeAdViewBase currentAdView;
	boolean waitingForAd;
	private LockScreenHelper helper;
	private Timer timer;
	private ViewGroup container;
	/**
	 * Counts the ticks, roughly seconds, since the current ad was shown.
	 */
	private int adCount;
	/**
	 * This is true while no count should run: from construction until the first showAdView, and
	 * again after a refresh has been posted.
	 */
	private boolean adExpired;
	NativeAdListener adListener;

	public NativeAdFragment() {
		adCount = 0;
		currentAdView = null;
		adExpired = true;
		waitingForAd = false;
		adListener = new FragmentAdListener(this);
	}

	private void clearAdView() {
		container.removeAllViews();
		if (currentAdView != null) {
			currentAdView.release();
		}
	}

	final void showAdView(NativeAdViewBase nativeadviewbase) {
		clearAdView();
		currentAdView = nativeadviewbase;
		container.addView(currentAdView.inflateAdView(getActivity(), container));
		// Counting restarts here, so the next refresh is due refreshTime ticks after this ad
		// appears.
		adExpired = false;
		adCount = 0;
	}

	final void loadAdView() {
		NativeAdViewBase nativeadviewbase = AdManager.getReadyAdView();
		if (nativeadviewbase == null) {
			// This makes FragmentAdListener show the next loaded ad even though currentAdView may
			// already be set.
			waitingForAd = true;
			AdManager.loadAd(getActivity().getApplicationContext());
		} else {
			showAdView(nativeadviewbase);
		}
	}

	/**
	 * Runs on the timer thread, so the reload is posted to the UI thread. Setting adExpired stops
	 * counting until showAdView resets it. With refreshTime 30, the reload comes about 30 s after
	 * the ad is shown. A tick that runs on as onDestroy clears helper counts nothing.
	 */
	final void onTick() {
		LockScreenHelper current = helper;
		if (!adExpired && current != null) {
			adCount++;
			DataCtrl datactrl = current.getDataCtrl();
			if (adCount >= datactrl.refreshTime) {
				adExpired = true;
				getActivity().runOnUiThread(new FragmentRefreshRunnable(this));
			}
		}
	}

	@Override
	public void onEvent(String event, Object data) {
		if ("EVENT_REFRESH_ADS".equals(event)) {
			// The call runs on the thread that sent the event. LockScreenReceiver sends it from
			// onReceive, on the main thread.
			loadAdView();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		helper = LockScreenHelper.getInstance(getActivity().getApplicationContext());
		EventManager.addEventListener(this);
		// This replaces any listener set on AdManager earlier; onDestroy sets it back to null.
		AdManager.setAdListener(adListener);
		AdManager.loadAd(getActivity().getApplicationContext());
		timer = new Timer();
		TimerTask timertask = new FragmentRefreshTask(this);
		// The first tick comes one second after creation and then one each second, so refreshTime
		// is counted in seconds.
		timer.schedule(timertask, 1000L, 1000L);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup parent,
			Bundle savedInstanceState) {
		container = (ViewGroup) layoutinflater.inflate(R.layout.lock_screen_fragment_ad_container,
				parent, false);
		return container;
	}

	@Override
	public void onDestroy() {
		clearAdView();
		AdManager.setAdListener(null);
		EventManager.removeEventListener(this);
		helper = null;
		// Timer.cancel lets a running tick finish but starts no more.
		timer.cancel();
		super.onDestroy();
	}
}
