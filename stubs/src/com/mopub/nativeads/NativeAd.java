/*
 * Stand-in for MoPub's NativeAd: one loaded plain ad, drawn by the renderer it came with. There is
 * no impression or click tracking, so prepare and destroy have nothing to do.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final MoPubStaticNativeAdRenderer renderer;
    final String title;
    final String callToAction;

    NativeAd(MoPubStaticNativeAdRenderer renderer, String title, String callToAction) {
        this.renderer = renderer;
        this.title = title;
        this.callToAction = callToAction;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void prepare(View view) {
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, this);
    }

    public void destroy() {
    }
}
