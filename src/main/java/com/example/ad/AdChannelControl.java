/*
 * Every ad kind follows the same pattern. Its view or ad object is created on the UI thread at the
 * first load and never replaced. A volatile load time is set by AdMob's callbacks on load and
 * reset to -1 on failure or when the ad is shown, and readyState turns that time into "false",
 * "true" or "overTimer". Banner and native banner are added to and removed from the game's layout
 * but stay loaded, while the interstitial and the reward video reload after they close. ADManager
 * makes one control per channel; listeners are read from ADManager or passed in.
 */
package com.example.ad;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adListener.BannerAdListener;
import com.adListener.RewardedVideoListener;
import com.example.ad.ad.AdmobNativeMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The ads of one AdMob channel: a banner, an interstitial, a native banner, a native menu and a
 * reward video, each loaded once and kept. Loads and view changes run on the UI thread (EvreNix's
 * timer calls from its own thread); the ready states may be read from any thread.
 */
public class AdChannelControl {
    // AdMob ads expire: one loaded longer ago than this reads "overTimer".
    static final long AD_TIME_LIMIT = 60 * 60 * 1000;

    private final Activity activity;
    private final RelativeLayout layout;
    private final String channel;
    private AdView bannerView = null;
    /**
     * The load times are written by callbacks on the UI thread and read by state queries on other
     * threads, hence volatile; the view and ad fields are only touched on the UI thread.
     */
    private volatile long bannerLoadTime = -1;
    private InterstitialAd interstitialAd = null;
    private volatile long interstitialLoadTime = -1;
    private NativeExpressAdView nativeView = null;
    private volatile long nativeLoadTime = -1;
    private AdmobNativeMenu nativeMenu = null;
    private RewardedAd rewardedAd = null;
    /**
     * Kept so loadRewardedAd can build the next ad, with the same unit id, after a close.
     */
    private String rewardAdId = null;
    private volatile long rewardLoadTime = -1;

    AdChannelControl(Activity activity, RelativeLayout layout, String channel) {
        this.activity = activity;
        this.layout = layout;
        this.channel = channel;
    }

    // A load time of -1 means no loaded ad.
    private static String readyState(long loadTime) {
        if (loadTime < 0) return "false";
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. Example:
        // for an ad loaded at 1,000,000 ms, at 4,600,000 it is exactly 3,600,000 old and still
        // "true"; one millisecond later it reads "overTimer".
        return SystemClock.elapsedRealtime() - loadTime > AD_TIME_LIMIT ? "overTimer" : "true";
    }

    private static AdRequest newRequest() {
        return new AdRequest.Builder().build();
    }

    private void addToLayout(View view, int verb) {
        // A view not made yet, or already in a parent, is skipped, so repeated shows never add it
        // twice; the verb places it at the top or the bottom, centered horizontally.
        if (view != null && view.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(verb);
            layout.addView(view, params);
        }
    }

    private static void removeFromParent(View view) {
        // Removes the view from whatever parent holds it, which can be a container other than the
        // game's layout.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    String getBannerState() {
        return readyState(bannerLoadTime);
    }

    String getInterstitialState() {
        return readyState(interstitialLoadTime);
    }

    String getNativeState() {
        return readyState(nativeLoadTime);
    }

    String getRewardVideoState() {
        return readyState(rewardLoadTime);
    }

    void loadBanner(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call creates and loads; later calls, even with another adId,
                // leave the banner as it is.
                if (bannerView != null) return;
                bannerView = new AdView(activity);
                bannerView.setAdUnitId(adId);
                bannerView.setAdSize(AdUtil.getBannerSize());
                bannerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        bannerLoadTime = SystemClock.elapsedRealtime();
                        // The listener is read when the callback fires, so one set after
                        // loadBanner still hears it.
                        BannerAdListener listener = ADManager.bannerLoadListener;
                        if (listener != null) listener.onBannerAdLoaded(channel);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        bannerLoadTime = -1;
                        BannerAdListener listener = ADManager.bannerLoadListener;
                        if (listener != null) listener.onBannerAdFailed(channel, errorCode);
                    }
                });
                bannerView.loadAd(newRequest());
            }
        });
    }

    /**
     * Puts the banner at the bottom of the game's layout, loading it first if it never was. param
     * is the game's value; AdMob banners take none.
     */
    public void showBanner(final String adId, String param) {
        // loadBanner posts its runnable first, so bannerView exists when addToLayout runs: from a
        // non-UI thread both are queued in order, and on the UI thread each runs at once.
        loadBanner(adId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view goes on screen even before its ad has loaded.
                addToLayout(bannerView, RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        });
    }

    public void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeFromParent(bannerView);
            }
        });
    }

    void loadNativeBanner(final String adId, final String nativeExtra) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with the banner, only the first call's adId and nativeExtra are used.
                if (nativeView != null) return;
                nativeView = new NativeExpressAdView(activity);
                nativeView.setAdUnitId(adId);
                nativeView.setAdSize(AdUtil.getNativeAdSize(nativeExtra));
                nativeView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        nativeLoadTime = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        nativeLoadTime = -1;
                    }
                });
                nativeView.loadAd(newRequest());
            }
        });
    }

    /**
     * Puts the native banner at the top of the game's layout, loading it first if it never was.
     */
    public void showNativeBanner(final String adId, String param, String nativeExtra) {
        loadNativeBanner(adId, nativeExtra);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addToLayout(nativeView, RelativeLayout.ALIGN_PARENT_TOP);
            }
        });
    }

    public void hideNativeBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeFromParent(nativeView);
            }
        });
    }

    /**
     * The first call makes the menu and loads its ad. A container shows it there.
     */
    void showNativeMenu(final String adId, final float y, final ViewGroup container, final String nativeExtra) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call's adId and nativeExtra are used; later calls only show the
                // same menu again.
                if (nativeMenu == null) {
                    nativeMenu = new AdmobNativeMenu(activity, adId, AdUtil.getNativeAdSize(nativeExtra));
                    nativeMenu.loadNextAd();
                }
                if (container != null) nativeMenu.show(container, y);
            }
        });
    }

    /**
     * Shows the loaded interstitial, or loads one when none is loaded or loading. A closed one is
     * followed by the next load.
     */
    void showInterstitial(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The InterstitialAd and its listener are made once; the adId of later calls is
                // ignored.
                if (interstitialAd == null) {
                    interstitialAd = new InterstitialAd(activity);
                    interstitialAd.setAdUnitId(adId);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitialLoadTime = SystemClock.elapsedRealtime();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            interstitialLoadTime = -1;
                        }

                        @Override
                        public void onAdClosed() {
                            // Closing starts the next load, and onAdLoaded sets the time again
                            // when it finishes.
                            interstitialAd.loadAd(newRequest());
                        }
                    });
                }
                // The time is reset before show, so the state reads "false" while this ad is in
                // use. Example: the first call finds nothing loaded or loading and only starts a
                // load; a call after onAdLoaded shows it.
                if (interstitialAd.isLoaded()) {
                    interstitialLoadTime = -1;
                    interstitialAd.show();
                } else if (!interstitialAd.isLoading()) {
                    interstitialAd.loadAd(newRequest());
                }
            }
        });
    }

    void loadRewardVideo(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first adId is kept; later calls, including a channel named again by
                // ADManager's lists, do nothing.
                if (rewardedAd != null) return;
                rewardAdId = adId;
                loadRewardedAd();
            }
        });
    }

    // A rewarded ad shows once, so each load takes a new one.
    private void loadRewardedAd() {
        // Each load replaces the field with a new RewardedAd, so showRewardVideo always uses the
        // most recent one.
        rewardedAd = new RewardedAd(activity, rewardAdId);
        rewardedAd.loadAd(newRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                rewardLoadTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                rewardLoadTime = -1;
            }
        });
    }

    /**
     * Shows the loaded reward video and hands its reward to listener. Closing it loads the next.
     */
    void showRewardVideo(final RewardedVideoListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd == null || !rewardedAd.isLoaded()) return;
                // Reset before show, so ADManager's ranking skips this channel while the video is
                // on screen.
                rewardLoadTime = -1;
                rewardedAd.show(activity, new RewardedAdCallback() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // With a null listener the reward is dropped.
                        if (listener != null) listener.onRewarded(reward.getType(), reward.getAmount());
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Every close, whether rewarded or not, starts a new load with rewardAdId.
                        loadRewardedAd();
                    }
                });
            }
        });
    }

    void onPause() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the banner view is paused and resumed; the other ad kinds get no lifecycle
                // call.
                if (bannerView != null) bannerView.pause();
            }
        });
    }

    void onResume() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) bannerView.resume();
            }
        });
    }

    void destroy() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views leave their parent before they are destroyed; ADManager forgets the
                // control after calling this.
                removeFromParent(bannerView);
                removeFromParent(nativeView);
                if (bannerView != null) bannerView.destroy();
                if (nativeView != null) nativeView.destroy();
                if (nativeMenu != null) nativeMenu.destroy();
            }
        });
    }
}
