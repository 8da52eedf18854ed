/*
 * Stand-in for Google Mobile Ads' (AdMob's) RewardedAdCallback: what happens to a shown rewarded ad.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
