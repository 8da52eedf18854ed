/*
 * AdMob advanced native source that loads either an app-install or a content ad into nextAd.
 * getAdView moves nextAd into currentAd and builds the matching native ad view around the shared
 * card layout.
 */
package com.talvelor.screen.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.talvelor.screen.R;
import com.talvelor.screen.data.AdInfo;

import java.util.List;

public class NativeAdViewAdvanced extends NativeAdViewBase {
    public NativeAdViewAdvanced(AdInfo info) {
        super(info);
    }

     /**
      * currentAd is the ad last bound to a view; nextAd is set by the load listeners, and isReady
      * reports true only while it is non-null.
      */
     private NativeAd currentAd;
     NativeAd nextAd;

    @Override
    boolean isReady() {
        return nextAd != null;
    }

    private AdLoader adLoader;


    @Override
    void loadAd(Context context) {
        // The loader is built once with the first context and routes install ads, content ads and
        // load events to separate listeners.
        if(null == adLoader) {
            adLoader = new AdLoader.Builder(context, adInfo.getAdId())
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(3)
                                    .build())
                    .forAppInstallAd(new NativeAppInstallAdLoadedListener(this))
                    .forContentAd(new NativeContentAdLoadedListener(this))
                    .withAdListener(new NativeAdAdvancedListener(this))
                    .build();
        }
        // No new request is made while the loader is busy.
        if(!adLoader.isLoading()){
            AdRequest.Builder  builder = new AdRequest.Builder();
                builder.addTestDevice("807DAFF0A942809A125AB66939F00A6F");
            adLoader.loadAd( builder.build());
        }

    }


    @Override
    public View getAdView(Context context, ViewGroup parent) {
        // Taking nextAd clears readiness; with nothing loaded, null is returned.
        currentAd = nextAd;
        nextAd = null;
        View result = null;
        if(null == currentAd){
            return result;
        }
        else if(currentAd instanceof NativeAppInstallAd){

            NativeAppInstallAd nai = (NativeAppInstallAd) currentAd;

            // Set its view
            NativeAppInstallAdView installView = new NativeAppInstallAdView(context);
            // The card is inflated with the native ad view as parent for its layout params, then
            // added explicitly.
            View card = LayoutInflater.from(context).inflate(R.layout.lock_screen_ad_mopub, installView,false);
            installView.addView(card);

            // Binding and filling use separate try blocks, so a failure in either leaves some
            // fields empty but setNativeAd still runs.
            try {
                installView.setHeadlineView(installView.findViewById(R.id.native_ad_title));
                installView.setCallToActionView(installView.findViewById(R.id.native_ad_btn));
                installView.setIconView(installView.findViewById(R.id.native_ad_icon));
                installView.setImageView(installView.findViewById(R.id.native_ad_media));
            } catch (Exception e) {
            }
            try{
                ((TextView) installView.getHeadlineView()).setText(nai.getHeadline());
                ((TextView) installView.getCallToActionView()).setText(nai.getCallToAction());
                ((ImageView) installView.getIconView()).setImageDrawable(nai.getIcon().getDrawable());
                List<NativeAd.Image> images = nai.getImages();

                // The main image is filled and made visible only when the ad has at least one
                // image and the image view was bound.
                if (images.size() > 0 && installView.getImageView() != null) {
                    installView.getImageView().setVisibility(View.VISIBLE);
                    ((ImageView) installView.getImageView()).setImageDrawable(
                            images.get(0).getDrawable());
                }
            }
            catch (Exception e){
            }

            // The ad is registered only after all asset views are bound and filled.
            installView.setNativeAd(nai);
            result = installView;
        } else {
            NativeContentAd nca= (NativeContentAd) currentAd;

            NativeContentAdView contentView = new NativeContentAdView(context);
            View card = LayoutInflater.from(context).inflate(R.layout.lock_screen_ad_mopub, contentView, false);
            contentView.addView(card);

            try {
                contentView.setHeadlineView(contentView.findViewById(R.id.native_ad_title));
                contentView.setCallToActionView(contentView.findViewById(R.id.native_ad_btn));
                // Content ads put their logo in the icon slot; the logo is optional and is skipped
                // when null.
                contentView.setLogoView(contentView.findViewById(R.id.native_ad_icon));
                contentView.setImageView(contentView.findViewById(R.id.native_ad_media));
            } catch (Exception e) {
            }
            try {
                ((TextView) contentView.getHeadlineView()).setText(nca.getHeadline());
                ((TextView) contentView.getCallToActionView()).setText(nca.getCallToAction());

                List<NativeAd.Image> images = nca.getImages();
                if (images.size() > 0) {
                    ((ImageView) contentView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                NativeAd.Image logoImage = nca.getLogo();
                if (logoImage != null) {
                    ((ImageView) contentView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                }
            } catch (Exception e) {
            }
            contentView.setNativeAd(nca);

            result = contentView;
        }
        return result;
    }
}
