/*
 * Facebook native ad source that loads one ad into nextAd, moves it to shownAd when a view is
 * built, and unregisters and destroys ads when they are released.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.talvelor.screen.R;
import com.talvelor.screen.data.AdInfo;

public class NativeAdViewFacebook extends NativeAdViewBase {
    public NativeAdViewFacebook(AdInfo info) {
        super(info);
    }

    private NativeAd shownAd;
    private NativeAd nextAd;


    /**
     * Null-safe; the view is unregistered before the ad is destroyed.
     */
    private void destroyAd(NativeAd ad) {
        if (ad != null) {
            ad.unregisterView();
            ad.destroy();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        destroyAd(shownAd);
        shownAd = null;

        destroyAd(nextAd);
        nextAd = null;
    }

    @Override
    public void releaseShownAd() {
        super.releaseShownAd();

        destroyAd(shownAd);
        shownAd = null;
    }

    /**
     * While requested is true, loadAd makes no request; ready drives isReady and is cleared by
     * getAdView.
     */
    boolean requested = false;
    boolean ready = false;

    @Override
    boolean isReady() {
        return ready;
    }

    @Override
    void loadAd(Context context) {
        if (!requested) {
            // The listener is built on this source and receives the load result for the new ad.
            nextAd = new NativeAd(context, adInfo.getAdId());
            nextAd.setAdListener(new NativeAdFacebookListener(this));
            requested = true;
            nextAd.loadAd();
        }
    }

    @Override
    public View getAdView(Context context, ViewGroup parent) {
        // The pending ad becomes the shown one, so releaseShownAd and destroy can free it later.
        shownAd = nextAd;
        nextAd = null;
        View adView = LayoutInflater.from(context).inflate(R.layout.lock_screen_ad_mopub, parent, false);
        // 广告的小图标
        ImageView adIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
        // 广告的标题、内容
        TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView adButton = (TextView) adView.findViewById(R.id.native_ad_btn);
        // 广告的主图
        ImageView adMedia = (ImageView) adView.findViewById(R.id.native_ad_media);


        try {
            // Icon and cover image are optional, and each is downloaded only when present.
            if (shownAd.getAdIcon() != null) {
                NativeAd.downloadAndDisplayImage(shownAd.getAdIcon(), adIcon);
            }

            if (shownAd.getAdCoverImage() != null) {
                NativeAd.downloadAndDisplayImage(shownAd.getAdCoverImage(), adMedia);
            }

            adTitle.setText(shownAd.getAdTitle());

            adButton.setText(shownAd.getAdCallToAction());

            // Registers the whole card, so a tap anywhere on it counts as an ad click.
            shownAd.registerViewForInteraction(adView);
        }catch (Exception e){
        }
        // Cleared outside the try block, so readiness drops even when binding fails.
        ready = false;
        return adView;
    }


}
