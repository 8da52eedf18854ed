/*
 * Stand-in for Google Mobile Ads' (AdMob's) NativeAdOptions: where the AdChoices mark goes. The
 * stand-in's plain ads carry no such mark, so the value is only kept.
 */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    private final int adChoicesPlacement;

    private NativeAdOptions(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static class Builder {
        /**
         * Starts at 0 here; the real builder defaults to the top-right corner.
         */
        private int adChoicesPlacement;

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(adChoicesPlacement);
        }
    }
}
