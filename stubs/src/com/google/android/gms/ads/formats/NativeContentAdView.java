/*
 * Stand-in for Google Mobile Ads' (AdMob's) NativeContentAdView: adds the logo view.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    private View logoView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public View getLogoView() {
        return logoView;
    }
}
