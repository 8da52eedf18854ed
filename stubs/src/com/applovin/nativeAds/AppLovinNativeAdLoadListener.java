/*
 * Stand-in for AppLovin's AppLovinNativeAdLoadListener: the callbacks the project implements.
 */
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}
