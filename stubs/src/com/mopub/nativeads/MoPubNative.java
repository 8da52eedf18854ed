/*
 * Stand-in for MoPub's MoPubNative. The ad service is not rebuilt: a request answers on the main
 * thread with one plain ad (a title, a button word, solid-colour images) that the registered
 * renderer draws; with no renderer it fails, as the real one does.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
    private MoPubNativeNetworkListener listener;
    private MoPubStaticNativeAdRenderer renderer;

    /**
     * The context and ad unit id are ignored, so every request gets the same plain ad.
     */
    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (renderer == null) listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
                else listener.onNativeLoad(new NativeAd(renderer, "MoPub ad", "Get"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
