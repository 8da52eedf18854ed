package com.example.ad.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * AdMob native express ads for a menu. Loading needs no container. Once shown in one, a loading
 * view stands there until the first refresh pass; a pass runs every second (AdRefreshTask) and
 * puts a new ad in every refreshLimit passes. Failed loads are retried through AdmobLoadListener
 * and AdRetryTask. Runs on the main thread.
 */
public class AdmobNativeMenu {
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY = 10000;

    final Context context;
    final String adUnitId;
    private final AdSize adSize;
    private final Handler handler = new Handler(Looper.getMainLooper());
    ViewGroup adContainer = null;
    View loadingView = null;
    NativeExpressAdView nextAdView = null;
    private NativeExpressAdView currentAdView = null;
    int refreshCount = 0;
    // passes between two ads
    int refreshLimit = 30;
    int failCount = 0;

    private final Runnable refreshTicker = new Runnable() {
        @Override
        public void run() {
            new AdRefreshTask(AdmobNativeMenu.this).run();
            refreshCount++;
            handler.postDelayed(this, 1000);
        }
    };

    public AdmobNativeMenu(Context context, String adUnitId, AdSize adSize) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    /**
     * Puts the menu into container at y (pixels). The first pass, a second later, shows the ad
     * loaded so far. A menu already shown stays where it is.
     */
    public void show(ViewGroup container, float y) {
        if (adContainer != null) return;
        adContainer = new FrameLayout(context);
        adContainer.setY(y);
        loadingView = new ProgressBar(context);
        adContainer.addView(loadingView);
        container.addView(adContainer);
        refreshCount = refreshLimit;
        handler.postDelayed(refreshTicker, 1000);
    }

    public void loadNextAd() {
        if (nextAdView != null) nextAdView.destroy();
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdmobLoadListener(this));
        adView.loadAd(new AdRequest.Builder().build());
        nextAdView = adView;
    }

    // The express view fills itself when its load ends, so it is shown at once.
    void showAd(NativeExpressAdView adView) {
        if (currentAdView != null) {
            adContainer.removeView(currentAdView);
            currentAdView.destroy();
        }
        adContainer.addView(adView);
        currentAdView = adView;
        nextAdView = null;
        refreshCount = 0;
    }

    void increaseFailCount() {
        failCount++;
    }

    int getMaxRetries() {
        return MAX_RETRIES;
    }

    long getRetryDelay() {
        return RETRY_DELAY;
    }

    void scheduleRetry(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (adContainer != null && adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        if (currentAdView != null) currentAdView.destroy();
        if (nextAdView != null) nextAdView.destroy();
    }
}
