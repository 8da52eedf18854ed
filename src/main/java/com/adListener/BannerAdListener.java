/*
 * Receives, for each channel name, whether its banner loaded or its error code.
 */
package com.adListener;

/**
 * Implemented by the game: hears how each AdMob channel's banner load ended.
 */
public interface BannerAdListener {
    void onBannerAdLoaded(String channel);

    void onBannerAdFailed(String channel, int errorCode);
}
