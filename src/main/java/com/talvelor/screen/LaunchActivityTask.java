/*
 * Runnable posted by LockScreenHelper.scheduleShow that opens LockScreenActivity from the helper's
 * stored context.
 */
package com.talvelor.screen;

import android.content.Intent;

import com.talvelor.screen.view.LockScreenActivity;

class LaunchActivityTask implements Runnable {
    final LockScreenHelper lockScreenHelper;

    LaunchActivityTask(LockScreenHelper helper) {
        lockScreenHelper = helper;
    }

    @Override
    public void run() {

        Intent i = new Intent(lockScreenHelper.context, LockScreenActivity.class);
        // The flag is needed because the stored context may not be an Activity, and starting an
        // activity from such a context requires a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lockScreenHelper.context.startActivity(i);

    }
}
