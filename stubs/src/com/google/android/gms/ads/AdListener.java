/*
 * Stand-in for Google Mobile Ads' (AdMob's) AdListener: the ad service is not rebuilt here,
 * only the callbacks the project overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
