package com.example.ad;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdSize;

/**
 * Sizes of the AdMob views and the ad event log.
 */
public class AdUtil {
    private static final String TAG = "AdUtil";
    private static boolean smallBannerEnable = false;

    public static void setSmallBannerEnable(boolean enable) {
        smallBannerEnable = enable;
    }

    // 320x50 dp when the game asks for small banners, else 320x100 dp
    public static AdSize getBannerSize() {
        return smallBannerEnable ? new AdSize(320, 50) : new AdSize(320, 100);
    }

    /**
     * nativeExtra may give the native ad's size in dp as "width x height", e.g. "320x150".
     * Anything else gives 320x150.
     */
    public static AdSize getNativeAdSize(String nativeExtra) {
        try {
            String[] size = nativeExtra.toLowerCase().split("x");
            return new AdSize(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
        } catch (Exception e) {
            return new AdSize(320, 150);
        }
    }

    /**
     * Writes one ad event with its ad unit id to the log. "a4": the user left the app through an ad.
     */
    public static void sendAdEvent(Context context, String event, String adUnitId) {
        Log.i(TAG, context.getPackageName() + " " + event + " " + adUnitId);
    }
}
