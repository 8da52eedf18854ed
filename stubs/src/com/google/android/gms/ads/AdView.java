/*
 * Stand-in for Google Mobile Ads' (AdMob's) banner AdView. The ad service is not rebuilt: a load
 * answers on the main thread with one plain ad (a blue panel with the word "Ad"), or, like the
 * real service, fails with an invalid-request error when no ad unit id was set.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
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

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setText("Ad");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.BLUE);
                float density = getResources().getDisplayMetrics().density;
                addView(ad, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    // The stand-in's one ad never refreshes, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
