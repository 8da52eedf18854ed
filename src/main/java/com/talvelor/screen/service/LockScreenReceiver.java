/*
 * On every broadcast it sends EVENT_REFRESH_ADS. Then, if LockScreenHelper allows the lock screen,
 * it schedules the lock screen for a power-connected broadcast, or for a screen-on broadcast while
 * power is connected and incrementStepCount returns true.
 */
package com.talvelor.screen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvelor.screen.LockScreenHelper;
import com.talvelor.screen.event.EventManager;
import com.calbetor.lib.base.Tools;

class LockScreenReceiver extends BroadcastReceiver {

	final LockScreenService service;

	LockScreenReceiver(LockScreenService s) {
		service = s;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This is sent whatever the action and whether or not the lock screen shows, so
		// NativeAdFragment reloads its ad on each broadcast.
		EventManager.sendEvent("EVENT_REFRESH_ADS", null);
		if (LockScreenHelper.getInstance(context).shouldShowLockScreen()) {
			// Show when power gets connected, or when the screen turns on while charging
			boolean show = Intent.ACTION_POWER_CONNECTED.equalsIgnoreCase(intent.getAction());
			// incrementStepCount is checked last, so with short-circuit evaluation it is called
			// only for screen-on while charging.
			if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(intent.getAction())
					&& Tools.isPowerConnected(context)
					&& LockScreenHelper.getInstance(context).incrementStepCount())
				show = true;
			if (show) {
				LockScreenHelper.getInstance(context).scheduleShow();
			}
		}
	}
}
