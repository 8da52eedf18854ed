/*
 * Static entry points that route host-app calls to the LockScreenHelper singleton. onResume
 * suspends showing and onPause resumes it, so the lock screen is held back while the host app is
 * in the foreground.
 */
package com.talvelor.screen;

import android.content.Context;
import android.content.Intent;

import com.talvelor.screen.service.LockScreenService;

public class LockScreen {
    public static String getLockScreenCfg(Context context) {
        return LockScreenHelper.getInstance(context).getConfig();
    }

    public static void onPause(Context context) {
        LockScreenHelper.getInstance(context).resumeShowing();
    }

    public static void onResume(Context context) {
        LockScreenHelper.getInstance(context).suspendShowing();
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, LockScreenService.class));
        // Only the first call records a time, so later service starts do not reset the delay
        // measured in shouldShowLockScreen.
        PreferenceHelper.setFirstStartTime(context);
        LockScreenHelper.getInstance(context).setEnabled(false);
    }
}
