/*
 * Stand-in for Facebook Audience Network's NativeAd. The ad service is not rebuilt: a load answers
 * on the main thread with one plain ad (a title, a button word, solid-colour images); a tap on the
 * registered view reports a click. Its images are colours, so downloadAndDisplayImage shows the
 * colour and downloads nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private AdListener adListener;
    private String title;
    private String callToAction;
    private Image icon;
    private Image coverImage;
    private View registeredView;

    /**
     * Both arguments are ignored here; Audience Network loads the ad for the given placement id.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Never calls onError or onLoggingImpression, which Audience Network's ad sends on a failed
     * load and on an impression.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                title = "Facebook ad";
                callToAction = "Learn more";
                icon = new Image(Color.rgb(59, 89, 152));
                coverImage = new Image(Color.rgb(141, 160, 203));
                if (adListener != null) adListener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) adListener.onAdClicked(NativeAd.this);
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) registeredView.setOnClickListener(null);
        registeredView = null;
    }

    public void destroy() {
        adListener = null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(image.color));
    }

    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }
    }
}
