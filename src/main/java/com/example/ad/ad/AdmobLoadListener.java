/*
 * AdMob listener that schedules retries after load failures and reports clicks that leave the app.
 */
package com.example.ad.ad;

import com.example.ad.AdUtil;
import com.google.android.gms.ads.AdListener;

class AdmobLoadListener extends AdListener {
    final AdmobNativeMenu menu;

    AdmobLoadListener(AdmobNativeMenu adview) {
        super();
        menu = adview;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        menu.increaseFailCount();
        // failCount is compared only after increaseFailCount runs. A new AdRetryTask is scheduled
        // after getRetryDelay() while the count does not exceed getMaxRetries(); past that,
        // retries stop.
        if (menu.failCount > menu.getMaxRetries()) {
            return;
        }
        else {
            menu.scheduleRetry(new AdRetryTask(this), menu.getRetryDelay());
            return;
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Sends the "a4" event with the menu's ad unit id.
        AdUtil.sendAdEvent(menu.context, "a4", menu.adUnitId);
    }
}
