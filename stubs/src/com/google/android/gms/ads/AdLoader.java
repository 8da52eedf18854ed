/*
 * Stand-in for Google Mobile Ads' (AdMob's) AdLoader for the advanced native formats. The ad
 * service is not rebuilt: a load answers on the main thread with one plain ad (a headline, a button
 * word, solid-colour images), as an app install ad when that format was asked for, else as a
 * content ad; like the real service it fails with an invalid-request error when no ad unit id was set.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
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
                if (TextUtils.isEmpty(builder.adUnitId)) {
                    if (builder.adListener != null) builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                List<NativeAd.Image> images = Collections.singletonList(new NativeAd.Image(new ColorDrawable(Color.rgb(66, 133, 244))));
                NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.rgb(52, 168, 83)));
                if (builder.appInstallListener != null)
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("AdMob app", "Install", images, icon));
                else if (builder.contentListener != null)
                    builder.contentListener.onContentAdLoaded(new NativeContentAd("AdMob article", "Open", images, icon));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * The options are dropped here, while the real loader applies them to the ads it returns.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
