/*
 * Stand-in for Google Mobile Ads' (AdMob's) banner AdView: its one plain ad is a blue panel (see
 * BaseAdView).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context, Color.BLUE);
    }

    // The stand-in's one ad never refreshes, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }
}
