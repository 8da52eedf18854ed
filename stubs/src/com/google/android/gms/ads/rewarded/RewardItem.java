/*
 * Stand-in for Google Mobile Ads' (AdMob's) RewardItem: the reward a watched ad gives.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
