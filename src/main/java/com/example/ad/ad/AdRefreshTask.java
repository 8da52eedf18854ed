/*
 * Runnable that hides the menu's loading view and, once refreshCount has reached refreshLimit and
 * a container exists, shows the pending ad. Any exception is swallowed.
 */
package com.example.ad.ad;

import android.view.View;

class AdRefreshTask implements Runnable {
    final AdmobNativeMenu menu;

    AdRefreshTask(AdmobNativeMenu adview) {
        menu = adview;
    }

    @Override
    public void run() {
        try {
            if (menu.loadingView != null)
                menu.loadingView.setVisibility(View.GONE);
            if (menu.refreshCount < menu.refreshLimit)
                return;
            if (menu.adContainer == null)
                return;
            // When no ad is pending, a load is tried first; the second null check skips showAd if
            // that still leaves none.
            if (menu.nextAdView == null)
                menu.loadNextAd();
            if (menu.nextAdView != null)
                menu.showAd(menu.nextAdView);
        } catch (Exception e) {
        }
    }
}
