/*
 * Stand-in for MoPub's MoPubStaticNativeAdRenderer: inflates the ViewBinder's layout and fills
 * its views with the plain ad's title and button word and solid-colour images.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    /**
     * Every id must name a view of the matching type in the layout, or this throws; the real
     * renderer skips missing views and loads the ad's own images.
     */
    void renderAdView(View view, NativeAd ad) {
        ((TextView) view.findViewById(viewBinder.titleId)).setText(ad.title);
        ((TextView) view.findViewById(viewBinder.callToActionId)).setText(ad.callToAction);
        ((ImageView) view.findViewById(viewBinder.iconImageId)).setImageDrawable(new ColorDrawable(Color.rgb(255, 87, 34)));
        ((ImageView) view.findViewById(viewBinder.mainImageId)).setImageDrawable(new ColorDrawable(Color.rgb(255, 204, 188)));
        ((ImageView) view.findViewById(viewBinder.privacyInformationIconImageId)).setImageDrawable(new ColorDrawable(Color.GRAY));
    }
}
