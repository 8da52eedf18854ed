/*
 * Stand-in for Google Mobile Ads' (AdMob's) NativeAppInstallAd: a native ad with an app icon.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    private final Image icon;

    /**
     * Public here, though the real class is abstract and only the SDK creates it.
     */
    public NativeAppInstallAd(String headline, String callToAction, List<Image> images, Image icon) {
        super(headline, callToAction, images);
        this.icon = icon;
    }

    public Image getIcon() {
        return icon;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
