/*
 * Stand-in for the AppLovin demo app's InlineCarouselCardMediaView: shows the ad's media, here a
 * solid colour, as the stand-in ad has no image or video.
 */
package com.applovin.demoapp.nativeads.carouselui.cards;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;

public class InlineCarouselCardMediaView extends FrameLayout {
    private AppLovinSdk sdk;
    private AppLovinNativeAd ad;
    private InlineCarouselCardState cardState;
    private Handler uiHandler;

    public InlineCarouselCardMediaView(Context context) {
        super(context);
    }

    public void setSdk(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setAd(AppLovinNativeAd ad) {
        this.ad = ad;
    }

    public void setCardState(InlineCarouselCardState cardState) {
        this.cardState = cardState;
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void setUpView() {
        setBackgroundColor(Color.rgb(178, 223, 219));
    }
}
