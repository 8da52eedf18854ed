/*
 * Stand-in for Google Mobile Ads' (AdMob's) NativeAd, the base of the advanced native formats:
 * here it holds what both formats show. Its Image is a drawable made in code.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {
    private final String headline;
    private final String callToAction;
    private final List<Image> images;

    NativeAd(String headline, String callToAction, List<Image> images) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.images = images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Unlike the real library, where Image is abstract and also gives a Uri and scale, this only
     * wraps a Drawable.
     */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
