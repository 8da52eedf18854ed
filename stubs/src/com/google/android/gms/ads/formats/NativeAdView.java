/*
 * Stand-in for Google Mobile Ads' (AdMob's) NativeAdView, the base of the format views: a frame
 * that keeps the asset views the app assigns and the ad bound to them.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NativeAdView extends FrameLayout {
    private View headlineView;
    private View callToActionView;
    private View imageView;
    private NativeAd nativeAd;

    NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getImageView() {
        return imageView;
    }

    /**
     * Only stores the ad; the real view also registers the asset views for impression and click
     * tracking.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
