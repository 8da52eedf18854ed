/*
 * Stand-in for Google Mobile Ads' (AdMob's) NativeExpressAdView. The ad service is not rebuilt:
 * a load answers on the main thread with one plain ad (a grey panel with the word "Ad"), or, like
 * the real service, fails with an invalid-request error when no ad unit id was set.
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

public class NativeExpressAdView extends FrameLayout {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loading;

    public NativeExpressAdView(Context context) {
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
                    if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setText("Ad");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.DKGRAY);
                float density = getResources().getDisplayMetrics().density;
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
