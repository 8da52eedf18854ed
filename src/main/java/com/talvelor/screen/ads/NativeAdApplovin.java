/*
 * AppLovin native ad source that loads one ad at a time into nextAd, then moves it to currentAd
 * and binds it to an inflated card with a carousel media view.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.demoapp.nativeads.carouselui.cards.InlineCarouselCardMediaView;
import com.applovin.demoapp.nativeads.carouselui.cards.InlineCarouselCardState;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.talvelor.screen.R;
import com.talvelor.screen.data.AdInfo;

public class NativeAdApplovin extends NativeAdViewBase {
    public NativeAdApplovin(AdInfo info) {
        super(info);
    }

    /**
     * currentAd is the ad bound to the last view built; nextAd is the loaded ad waiting to be
     * shown, and isReady reports true only while nextAd is set.
     */
    AppLovinNativeAd currentAd;
    AppLovinNativeAd nextAd;
    private AppLovinSdk sdk = null;

    /**
     * While true, loadAd makes no new request.
     */
    boolean loading = false;

    @Override
    boolean isReady() {
        return nextAd != null;
    }

    @Override
    void loadAd(Context context) {
        if (loading == false) {
            loading = true;
            if (sdk == null) {
                // The SDK instance is taken from the first context passed in and reused
                // afterwards.
                sdk = AppLovinSdk.getInstance(context);
            }
            sdk.getNativeAdService().loadNativeAds(1, new NativeAdApplovinLoadListener(this));
        }
    }

    @Override
    public View getAdView(Context context, ViewGroup parent) {
        // Taking nextAd clears readiness, so the same ad is not reported ready twice.
        currentAd = nextAd;
        nextAd = null;
        // Inflated without attaching; parent only supplies layout params.
        View adView = LayoutInflater.from(context).inflate(R.layout.lock_screen_ad_mopub, parent,false);
        // 广告的小图标
        ImageView adIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
        // 广告的标题、内容
        TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView adButton = (TextView) adView.findViewById(R.id.native_ad_btn);
        TextView adTextView = (TextView) adView.findViewById(R.id.text_ad);
        // 广告的主图
        ImageView adMedia = (ImageView) adView.findViewById(R.id.native_ad_media);

        try {
            // The icon is loaded from the ad's URL at the size given by the icon dimension
            // resource.
            int adIconSizePx = context.getResources().getDimensionPixelSize(R.dimen.lock_screen_ad_icon_size);
            AppLovinSdkUtils.safePopulateImageView(adIcon, Uri.parse(currentAd.getIconUrl()), adIconSizePx);

            adTitle.setText(currentAd.getTitle());

            adButton.setText(currentAd.getCtaText());

            adView.setOnClickListener(new NativeAdApplovinClickListener(this, context));

            // The carousel is added to the media image's parent, fills it, and is driven by a
            // main-thread handler.
            InlineCarouselCardMediaView carouselView = new InlineCarouselCardMediaView(context);
            ViewGroup.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup adMediaParent = (ViewGroup) adMedia.getParent();
            adMediaParent.addView(carouselView);
            carouselView.setLayoutParams(iconParams);
            carouselView.setSdk(sdk);
            carouselView.setAd(currentAd);
            InlineCarouselCardState cardState = new InlineCarouselCardState();
            carouselView.setCardState(cardState);
            carouselView.setUiHandler(new Handler(Looper.getMainLooper()));
            carouselView.setUpView();

            // Keeps the ad label above the carousel that was just added.
            adTextView.bringToFront();
        }catch (Exception e){


        }


        // Any failure above is swallowed, so a partly filled card can be returned; a null
        // currentAd gives the bare layout.
        return adView;
    }

}
