/*
 * AdChannelControl passes it the type and amount of an earned AdMob reward.
 */
package com.adListener;

/**
 * Implemented by the game: receives the reward of a watched reward video.
 */
public interface RewardedVideoListener {
    void onRewarded(String rewardType, int amount);
}
