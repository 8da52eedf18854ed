/*
 * Static queries that read system services and the package manager through the given Context; the
 * package lookups turn any exception into false or 0.
 */
package com.calbetor.lib.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import java.util.Locale;

/**
 * Device and package queries shared by the libraries.
 */
public class Tools {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network, or one that isn't available, counts as offline.
		return ni != null && ni.isAvailable();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getSysLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Returns 0 when the package info can't be read.
	 */
	public static long getFirstInstallTime(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isPowerConnected(Context context) {
		// Registering a null receiver for the sticky battery broadcast returns its last intent
		// without keeping a receiver; EXTRA_PLUGGED is 0 on battery, so AC, USB and wireless all
		// count as connected.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}
}
