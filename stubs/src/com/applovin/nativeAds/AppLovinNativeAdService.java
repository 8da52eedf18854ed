/*
 * Stand-in for AppLovin's native ad service. The ad service is not rebuilt: a load answers on the
 * main thread with the number of plain ads asked for (a title, a button word).
 */
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {
    /**
     * Never calls onNativeAdsFailedToLoad, which AppLovin's service calls when a load fails.
     */
    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++)
                    ads.add(new AppLovinNativeAd("AppLovin ad", "Install"));
                listener.onNativeAdsLoaded(ads);
            }
        });
    }
}
