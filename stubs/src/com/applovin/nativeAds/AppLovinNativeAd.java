/*
 * Stand-in for AppLovin's AppLovinNativeAd: a plain ad's title and button word. Its images are
 * solid colours, so its icon url names no image, and it has no click target to open.
 */
package com.applovin.nativeAds;

import android.content.Context;

public class AppLovinNativeAd {
    private final String title;
    private final String ctaText;

    AppLovinNativeAd(String title, String ctaText) {
        this.title = title;
        this.ctaText = ctaText;
    }

    public String getTitle() {
        return title;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getIconUrl() {
        return "";
    }

    public void launchClickTarget(Context context) {
    }
}
