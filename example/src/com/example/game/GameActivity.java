/*
 * Builds a game screen whose only view is a RelativeLayout and hooks it up to the ad,
 * cross-promotion, native interstitial and lock screen facades. onCreate passes the layout and the
 * activity (as listener) to each facade, and sets each one up before starting it or asking it for
 * data. onLevelEnd and onExitPressed are the two points where the game asks the facades to show
 * something. The listener methods only print what they receive.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.adListener.RewardedVideoListener;
import com.evreNix.EvreNix;
import com.qualalor.crosspromotion.CrossPromotion;
import com.qualalor.crosspromotion.CrossPromotionListener;
import com.qualalor.nativeInterstitial.NativeInterstitial;
import com.talvelor.screen.LockScreen;

/**
 * The game's part only: a game screen with a RelativeLayout that calls the libraries' facades.
 */
public class GameActivity extends Activity implements CrossPromotionListener, RewardedVideoListener {
    RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        setContentView(layout);

        EvreNix.init(this, layout, true);
        EvreNix.setRewardedAdListener(this);
        EvreNix.start();
        CrossPromotion.getInstance().init(this, this);
        CrossPromotion.getInstance().requestData(this);
        NativeInterstitial.init(this);
        NativeInterstitial.start(this);
        // LockScreen.startService asks the system to start the lock screen's service; RunExample
        // creates that service from the recorded start intent.
        LockScreen.startService(this);
    }

    /** Between two levels. */
    void onLevelEnd() {
        EvreNix.showBottomADBannar("");
        EvreNix.showInterstitialAD();
        EvreNix.showRewardVideo();
        NativeInterstitial.show(this, true);
    }

    /** The player asks to leave the game. */
    void onExitPressed() {
        System.out.println("promoted apps: " + CrossPromotion.getInstance().getAppInfoList().size());
        CrossPromotion.getInstance().showPromotion(this, "en", "true");
    }

    @Override
    public void onRequestSuccess() {
        System.out.println("cross promotion: app list loaded");
    }

    @Override
    public void onRequestFailed(int statusCode) {
        System.out.println("cross promotion: request failed " + statusCode);
    }

    @Override
    public void onRewarded(String rewardType, int amount) {
        System.out.println("reward video: rewarded " + amount + " " + rewardType);
    }
}
