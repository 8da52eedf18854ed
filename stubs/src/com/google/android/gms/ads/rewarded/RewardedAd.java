/*
 * Stand-in for Google Mobile Ads' (AdMob's) RewardedAd. The ad service is not rebuilt: a load
 * answers on the main thread with one plain ad, or, like the real service, fails with an
 * invalid-request error when the ad unit id is empty. Showing the loaded ad reports a reward of 1
 * "reward", then closed, and uses it up.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    /**
     * The context is ignored.
     */
    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(adUnitId);
                if (loaded) callback.onRewardedAdLoaded();
                else callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    /**
     * The activity is ignored and nothing appears on screen; the real show opens a full-screen ad
     * and reports its opening before any reward.
     */
    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUserEarnedReward(new RewardItem() {
                    @Override
                    public String getType() {
                        return "reward";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
