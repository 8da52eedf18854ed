/*
 * Stand-in for Google Mobile Ads' (AdMob's) BaseAdView, the view behind AdView and
 * NativeExpressAdView. The ad service is not rebuilt: a load answers on the main thread with one
 * plain ad (a coloured panel with the word "Ad"), or, like the real service, fails with an
 * invalid-request error when no ad unit id was set. A tap on the loaded ad tells the listener the
 * user left the app, as the real service does when the ad opens the advertiser's page.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private final int adColor;
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loading;

    BaseAdView(Context context, int adColor) {
        super(context);
        this.adColor = adColor;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (TextUtils.isEmpty(adUnitId)) {
                    if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setText("Ad");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(adColor);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) adListener.onAdLeftApplication();
                    }
                });
                float density = getResources().getDisplayMetrics().density;
                // With no ad size the panel fills the width here, whereas the real view throws
                // IllegalStateException on loadAd without one.
                addView(ad, adSize == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        : new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
