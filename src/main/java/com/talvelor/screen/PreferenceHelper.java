/*
 * Static helpers that store the first start time and the lock screen step count in shared
 * preferences, and read or set this app's lock-enable flag through its content provider.
 */
package com.talvelor.screen;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class PreferenceHelper {

	public static long getFirstStartTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"game_cfg", Context.MODE_PRIVATE);
		// Falls back to the current time when nothing is stored, so the elapsed time before the
		// first setFirstStartTime call reads as zero.
		return sharedPreferences.getLong("first_start_time",
				System.currentTimeMillis());
	}

	public static void setFirstStartTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"game_cfg", Context.MODE_PRIVATE);
		// The time is written only if the key is absent, so repeated calls keep the earliest
		// value.
		if (!sharedPreferences.getAll().containsKey("first_start_time")) {
			sharedPreferences.edit()
					.putLong("first_start_time", System.currentTimeMillis())
					.commit();
		}
	}

	/**
	 * Defaults to 0 when no count has been saved by setJudgeSteps.
	 */
	public static int getJudgeSteps(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"lock_screen", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("show_lock_screen_steps", 0);
	}

	public static void setJudgeSteps(Context context, int steps) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"lock_screen", Context.MODE_PRIVATE);
		sharedPreferences.edit().putInt("show_lock_screen_steps", steps)
				.commit();
	}

	/**
	 * Goes through LockScreenHelper, which creates the singleton on first use.
	 */
	public static boolean canShowLockScreen(Context context) {
		return LockScreenHelper.getInstance(context).isLockEnabled(
				context.getPackageName());
	}

	public static void setShowLockScreen(Context context, boolean show) {
		canShowLockScreen(context);
		Uri uri = Uri.parse("content://" + context.getPackageName());
		ContentValues values = new ContentValues();
		if (show) {
			values.put("lock_enable", 1);
		} else {
			values.put("lock_enable", 0);
		}
		try {
			// Updates row 1 of this app's provider with lock_enable set to 1 or 0; provider errors
			// are ignored.
			context.getContentResolver().update(Uri.parse(uri + "/1"), values,
					null, null);
		} catch (Exception e) {
		}
	}
}
