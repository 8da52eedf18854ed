/*
 * Stand-in for AppLovin's AppLovinSdk: one instance per process, giving the native ad service.
 */
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

    /**
     * The context is unused here; AppLovin's SDK initialises from it.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
