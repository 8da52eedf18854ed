/*
 * Stand-in for Google Mobile Ads' (AdMob's) NativeContentAd: a native ad with an advertiser logo.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {
    private final Image logo;

    /**
     * Public here, though the real class is abstract and only the SDK creates it.
     */
    public NativeContentAd(String headline, String callToAction, List<Image> images, Image logo) {
        super(headline, callToAction, images);
        this.logo = logo;
    }

    public Image getLogo() {
        return logo;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
