/*
 * Stand-in for Google Mobile Ads' (AdMob's) NativeExpressAdView: its one plain ad is a dark grey
 * panel (see BaseAdView).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context, Color.DKGRAY);
    }
}
