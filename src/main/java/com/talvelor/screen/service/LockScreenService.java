package com.talvelor.screen.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.talvelor.screen.LockScreenHelper;

/**
 * Keeps LockScreenReceiver registered for screen-on and power-connected while it runs; these
 * broadcasts reach only receivers registered at run time.
 */
public class LockScreenService extends Service {
	private LockScreenReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new LockScreenReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		LockScreenHelper.getInstance(this).destroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
